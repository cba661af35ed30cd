/*
 * Holds one synthesis job's settings and audio metadata as public serializable fields, and derives
 * paths and display strings from them. The work and export paths join a CommonConfig base directly
 * with alsPrefix, and the lyrics path joins the work directory with a file name taken from lrcName
 * or language. Duration is stored as fractional milliseconds and is shown either as unit-labelled
 * text or as zero-padded hours, minutes and seconds passed to a string resource.
 */
package com.bl.twd.anchor;

import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.utils.CommonConfig;

import java.io.Serializable;

/**
 * 合成摘要
 */
public class SynthesisTask implements Serializable {

    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 3178760972923313283L;

    public String title;
    public String fileName;
    public int sortIndex;
    public String alPrefix;
    public String alsPrefix;
    public String xzsPrefix;
    public String yzsPrefix;
    public String language;
    public String mandarinName;
    public String englishLabel;
    public String bilingualLabel;
    public String xgCode;//粤
    public String jpCode;//日
    public String japaneseLabel;
    public int sourceId;
    public int trackId;
    public boolean enabled;
    public int bitrate;
    public double durationMs;//音频时长
    public String lrcName;//歌词名称
    public int offset = 0;
    public boolean txEnabled = false;
    public boolean sbcEnabled = false;
    public boolean softEnabled = false;
    public String lyricCode;

    /**
     * Rounds to the nearest millisecond, e.g. 1500.5 becomes 1501, and returns it boxed.
     */
    public Long getDurationMs() {
        return Math.round(this.durationMs);
    }

    public String getWorksPath() {
        // The base and the prefix are joined with no separator added.
        return String.format("%s%s", CommonConfig.getWorksPath(), alsPrefix);
    }

    public String getExportMp3Path() {
        return String.format("%s%s", CommonConfig.getExportMp3Path(), alsPrefix);
    }


    public String getLrcFileName() {
        // Null or empty lrcName falls back to the language, e.g. "en" gives "en.lrc".
        String defaultName = String.format("%s.lrc", this.language);
        if (lrcName == null || lrcName.isEmpty()) {
            return defaultName;
        } else {
            return String.format("%s.lrc", lrcName);
        }
    }

    public String getLrcPath() {
        return String.format("%s%s", CommonConfig.getWorksPath(), this.getLrcFileName());
    }

    // 格式化音频时长
    public String formatDuration() {

        // Example: 3725000 ms is 3725 s, then 62 min 5 s, then 1 h 2 min, giving "1时2分 5秒"; zero
        // gives an empty string.
        long second = (long) this.durationMs / 1000;//秒
        long minute = 0;//分
        long hour = 0;//小时
        if (second > 60) {
            minute = second / 60;//分
            second = second % 60;//秒
        }
        if (minute > 60) {
            hour = minute / 60;//小时
            minute = minute % 60;//分
        }

        String timestr = "";
        if (hour == 0 && minute == 0 && second != 0) {
            timestr = second + "秒";
        }
        if (hour == 0 && minute != 0) {
            timestr = minute + "分" + " " + second + "秒";
        }
        if (hour != 0) {
            timestr = hour + "时" + minute + "分" + " " + second + "秒";
        }
        return timestr;

    }

    // 格式化音频时间，用于显示*时*分*秒，如：00:00:00
    public String formatClock() {

        // Example: 3725000 ms gives "01", "02" and "05" for du_format, and anything under one
        // second gives "00:00:00".
        int second = (int) (this.durationMs / 1000);
        if (second <= 0) {
            return "00:00:00";
        }
        int _sec = 0;
        if (second >= 60) {
            _sec = second % 60;
        } else {
            _sec = second;
        }
        int _min2 = second / 60;
        int _hour2 = 0;
        if (_min2 >= 60) {
            _hour2 = _min2 / 60;
            _min2 = _min2 - (_hour2 * 60);
        }

        String du_sec = _sec < 10 ? "0" + _sec : String.valueOf(_sec);
        String du_min = _min2 < 10 ? "0" + _min2 : String.valueOf(_min2);
        String du_hour = _hour2 < 10 ? "0" + _hour2 : String.valueOf(_hour2);
        return String.format(BaseApplication.getInstance().getString(R.string.du_format), du_hour, du_min, du_sec);

    }
}

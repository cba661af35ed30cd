package com.bl.twd.network.bean;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bl.twd.utils.CommonConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A video work: its settings (server data of 1036/1042 plus local choices), its state and the files
 * made for it. Status: "1" generating on the server, "2".."5" local steps, "8" failed, "9" done.
 */
public class DBWorkInfo implements Serializable {
    public int workID = -1;
    public String status;
    public String title;
    public String txt;
    public String mainIdea;
    public String userId;
    public String anchorId;
    public String anchorName;
    public String anchorSpeed;
    public String anchorVolume;
    public String bgmVolume;
    public String bgmPath;
    public String bgmTemplate;
    public String srtUrl;
    public String mp3Url;
    public String imagesUrl;
    public String resolution;
    public float videoRatio;
    public String videoSubtitle;
    public String videoSubtitleColor;
    public String videoSubtitlePosition;
    public String videoSubtitleSize;
    public int type;
    public long timeStamp;
    public int frameRate = 25;
    public String key;
    public String field;
    public String error;
    public String videoLocal;
    public String imageSavePath;
    public String ttsSavePath;
    public String mp4CachePath;
    public String mp4ExportPath;

    public String getTitle() {
        return title;
    }

    public boolean isError() {
        return "8".equals(status);
    }

    /** True while the work is not finished yet (neither failed nor done). */
    public boolean isGenerating() {
        return !"8".equals(status) && !"9".equals(status);
    }

    /** Image urls, kept comma-joined in imagesUrl. */
    public List<String> getImages() {
        if (imagesUrl == null || imagesUrl.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(imagesUrl.split(",")));
    }

    public void setImages(List<String> images) {
        imagesUrl = String.join(",", images);
    }

    /**
     * Directory of this work, named by its server key, else (works made without a server task, as emoji works) by
     * its row id; the settings preview (type 0) has one of its own: its pictures, voice and cover.
     */
    private String getWorkDirPath() {
        String name = key != null && !key.isEmpty() ? key : type > 0 ? "w" + workID : "preview";
        String dir = CommonConfig.getTmpPath() + "works/" + name + "/";
        new File(dir).mkdirs();
        return dir;
    }

    /** What is made from them (videos, mixes, frames); the editor empties it before a new generation. */
    public String getWorksCacheDirPath() {
        String dir = getWorkDirPath() + "cache/";
        new File(dir).mkdirs();
        return dir;
    }

    /** Local copies of the images: image i is "<dir>/i.jpg". */
    public String getSaveImagePath() {
        return getWorkDirPath() + "images";
    }

    public List<String> getSaveImagePathAsList() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < getImages().size(); i++) {
            paths.add(getSaveImagePath() + "/" + i + ".jpg");
        }
        return paths;
    }

    public String getSaveImageTempPath() {
        return getWorksCacheDirPath() + "temp/";
    }

    public String getSaveVideoPath() {
        String dir = getWorksCacheDirPath() + "videos/";
        new File(dir).mkdirs();
        return dir;
    }

    public String getSaveTtsPath() {
        return getWorkDirPath() + "tts/";
    }

    public String getSaveTtsMp3Path() {
        return getSaveTtsPath() + "tts.mp3";
    }

    public String getSaveTtsSrtPath() {
        return getSaveTtsPath() + "tts.srt";
    }

    public String getSaveTtsMp3CombineStrPath() {
        return getWorksCacheDirPath() + "tts_combine.mp3";
    }

    public String getMixPath() {
        return getWorksCacheDirPath() + "mix.mp3";
    }

    public String getWorksCacheTransferPath() {
        return getWorksCacheDirPath() + "transfer.mp4";
    }

    public String getWorksCacheConcat() {
        return getWorksCacheDirPath() + "concat.mp4";
    }

    public String getWorksCacheTTS() {
        return getWorksCacheDirPath() + "tts.mp4";
    }

    public String getWorksCacheMp4Path() {
        return getWorksCacheDirPath() + "video.mp4";
    }

    public String getWorksCacheSrtMp4Path() {
        return getWorksCacheDirPath() + "video_srt.mp4";
    }

    public String getWorksCacheVideoBackdropMp4Path() {
        return getWorksCacheDirPath() + "video_backdrop.mp4";
    }

    /**
     * The work's video: the last finished stage (backdrop, else subtitles, else the plain video),
     * since those steps write beside their input.
     */
    public String getWorksCachePath() {
        if (new File(getWorksCacheVideoBackdropMp4Path()).isFile()) {
            return getWorksCacheVideoBackdropMp4Path();
        }
        if (new File(getWorksCacheSrtMp4Path()).isFile()) {
            return getWorksCacheSrtMp4Path();
        }
        return getWorksCacheMp4Path();
    }

    /** Export target in the public works directory. */
    public String getWorksPath() {
        return CommonConfig.getWorksPath() + "work_" + timeStamp + ".mp4";
    }

    public String getCoverUrl() {
        return getWorkDirPath() + "cover.jpg";
    }

    /** Saves the first frame of the work's video as its cover. */
    public String getCoverUrlAndSave() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getWorksCachePath());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                try (FileOutputStream out = new FileOutputStream(getCoverUrl())) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return getCoverUrl();
    }

    /** Deletes the videos made for this work, so the next composition starts clean. */
    public void deleteFile() {
        for (String path : new String[]{getWorksCacheMp4Path(), getWorksCacheSrtMp4Path(), getWorksCacheVideoBackdropMp4Path(),
                getWorksCacheTransferPath(), getWorksCacheConcat(), getWorksCacheTTS(), getMixPath(), getSaveTtsMp3CombineStrPath()}) {
            new File(path).delete();
        }
    }
}

/*
 * Reads and writes settings in the private SharedPreferences file "common_setting" through one
 * lazily created instance. Each getter returns a fixed default until its setter has run. Each
 * setter commits with apply(), so the next get sees the new value at once while the disk write
 * happens in the background. The application object must exist before the first call, because the
 * constructor asks it for the preferences.
 */
package com.bl.twd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bl.twd.BaseApplication;

/**
 * The user's persisted creation settings (subtitles, background music, video ratio, voice) and
 * a few app-state markers.
 */
public class CommonSetting {
    /**
     * Created on first use inside the synchronized accessor, so concurrent first calls still build
     * only one instance.
     */
    private static CommonSetting instance;
    private final SharedPreferences sp;

    private CommonSetting() {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = BaseApplication.getInstance().getSharedPreferences("common_setting", Context.MODE_PRIVATE);
    }

    public static synchronized CommonSetting instance() {
        if (instance == null) {
            instance = new CommonSetting();
        }
        return instance;
    }

    public boolean getIsSrt() {
        // Subtitles are on until the user turns them off.
        return sp.getBoolean("is_srt", true);
    }

    public void setIsSrt(boolean isSrt) {
        sp.edit().putBoolean("is_srt", isSrt).apply();
    }

    public int getSrtColor() {
        // An ARGB int; the default is opaque white.
        return sp.getInt("srt_color", 0xFFFFFFFF);
    }

    public void setSrtColor(int color) {
        sp.edit().putInt("srt_color", color).apply();
    }

    public int getSrtSize() {
        return sp.getInt("srt_size", 30);
    }

    public void setSrtSize(int size) {
        sp.edit().putInt("srt_size", size).apply();
    }

    /** Index of the subtitle font. */
    public int getSrtPosition() {
        return sp.getInt("srt_position", 0);
    }

    public void setSrtPosition(int position) {
        sp.edit().putInt("srt_position", position).apply();
    }

    /** Index into DataManager.getVideoRatios(). */
    public int getVideoRadioPosition() {
        // The default 0 selects the first ratio.
        return sp.getInt("video_ratio_position", 0);
    }

    public void setVideoRadioPosition(int position) {
        sp.edit().putInt("video_ratio_position", position).apply();
    }

    public boolean getIsBackgroundMusic() {
        // Background music is off until the user turns it on.
        return sp.getBoolean("is_background_music", false);
    }

    public void setIsBackgroundMusic(boolean on) {
        sp.edit().putBoolean("is_background_music", on).apply();
    }

    public int getBackgroundMusicVolume() {
        return sp.getInt("background_music_volume", 50);
    }

    public void setBackgroundMusicVolume(int volume) {
        sp.edit().putInt("background_music_volume", volume).apply();
    }

    /** The variable-speed tool's slider position at its last release. */
    public void setVideoSpeed(int speed) {
        sp.edit().putInt("video_speed", speed).apply();
    }

    /** The chosen music as "name;path". */
    public String getBackgroundMusicPath() {
        return sp.getString("background_music_path", "");
    }

    public String getBackgroundMusicName() {
        return sp.getString("background_music_name", "");
    }

    /** Stores the picked music (MusicItemFragment): its name and "name;path". */
    public void setBackgroundMusic(String name, String path) {
        // For name "Rain" and path "/m/rain.mp3" this stores "Rain" and "Rain;/m/rain.mp3"; both
        // keys go in one apply, so they change together.
        sp.edit().putString("background_music_name", name).putString("background_music_path", name + ";" + path).apply();
    }

    public boolean getIsPaintingSettingsLocal() {
        return sp.getBoolean("is_painting_settings_local", false);
    }

    public void setIsPaintingSettingsLocal(boolean local) {
        sp.edit().putBoolean("is_painting_settings_local", local).apply();
    }

    /** Day (yyyy-MM-dd) the daily counters were last reset. */
    public String getIsTodayFirst() {
        // Empty until the first reset, so it differs from any yyyy-MM-dd day string it is compared
        // with.
        return sp.getString("is_today_first", "");
    }

    public void setIsTodayFirst(String date) {
        sp.edit().putString("is_today_first", date).apply();
    }

    /** Day of the last retention record; "0" until the first launch has been recorded. */
    public String getIsRetainFirst() {
        return sp.getString("is_retain_first", "0");
    }

    public void setIsRetainFirst(String date) {
        sp.edit().putString("is_retain_first", date).apply();
    }

    /** "1" for a VIP member. */
    public String getVipStatus() {
        return sp.getString("vip_status", "0");
    }

    /** Membership end, "yyyy-MM-dd ...". */
    public String getVipEndTime() {
        return sp.getString("vip_end_time", "");
    }

    public void setConsumeNums(int nums) {
        sp.edit().putInt("consume_nums", nums).apply();
    }

    public String getVoicePersonId() {
        // Empty until setVoicePersonId has run.
        return sp.getString("voice_person_id", "");
    }

    public void setVoicePersonId(String id) {
        sp.edit().putString("voice_person_id", id).apply();
    }

    public String getVoicePersonName() {
        return sp.getString("voice_person_name", "");
    }

    public int getAnchorDetailVersion() {
        // Version of the stored anchor list, 0 before any has been saved; the type list's version
        // is kept separately under anchor_type_detail_version.
        return sp.getInt("anchor_detail_version", 0);
    }

    public void setAnchorDetailVersion(int version) {
        sp.edit().putInt("anchor_detail_version", version).apply();
    }

    public int getAnchorTypeDetailVersion() {
        return sp.getInt("anchor_type_detail_version", 0);
    }

    public void setAnchorTypeDetailVersion(int version) {
        sp.edit().putInt("anchor_type_detail_version", version).apply();
    }
}

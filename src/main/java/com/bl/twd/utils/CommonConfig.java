/*
 * Builds every storage path as a string from the application's directories; nothing here creates a
 * folder, so writers must create it first. Durable data goes through files() and scratch data
 * through cache(). File paths are a folder path plus a fixed name: getAnchorsFilePath, for
 * example, gives "<external files>/conf2/anchors.data".
 */
package com.bl.twd.utils;

import com.bl.twd.BaseApplication;

/**
 * Where the app keeps its files: user-visible data under the app's external files directory,
 * scratch data under its cache directory. Directory paths end with "/".
 */
public class CommonConfig {

    private static String files(String name) {
        // getExternalFilesDir(null) is the app's own top-level folder on shared storage, and it is
        // removed with the app.
        return BaseApplication.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/" + name + "/";
    }

    private static String cache(String name) {
        // The system may clear the cache directory when space is low, so anything under it can
        // vanish between runs.
        return BaseApplication.getInstance().getCacheDir().getAbsolutePath() + "/" + name + "/";
    }

    /** Exported works. */
    public static String getWorksPath() {
        return files("works");
    }

    public static String getExportMp3Path() {
        return files("mp3");
    }

    public static String getMaterialPath() {
        return files("material");
    }

    public static String getMusicPath() {
        return files("music");
    }

    public static String getFontPath() {
        return files("font");
    }

    /** Silence clips (".delay/<tenths>.mp3") and other voice building blocks. */
    public static String getSignPath() {
        return files("sign");
    }

    public static String getVoiceDataPath() {
        return files("voice");
    }

    public static String getFilesAudioMixPath() {
        return files("audio_mix");
    }

    public static String getFilesRecordPath() {
        return files("record");
    }

    /** Downloaded configuration; its absence marks a first start. */
    public static String getConfPath() {
        return files("conf");
    }

    /** Voice anchor data. */
    public static String getConfPath2() {
        return files("conf2");
    }

    public static String getAnchorsFilePath() {
        // Both anchor files share the conf2 folder, apart from the conf folder whose absence marks
        // a first start.
        return getConfPath2() + "anchors.data";
    }

    public static String getAnchorsTypesFilePath() {
        return getConfPath2() + "type.data";
    }

    public static String getRoleLeftImagePath() {
        return getConfPath() + "role_left.jpg";
    }

    public static String getRoleRightImagePath() {
        return getConfPath() + "role_right.jpg";
    }

    public static String getTmpPath() {
        return cache("tmp");
    }

    /** HTTP cache. */
    public static String getCachePath() {
        return cache("http");
    }

    /** Output of the image cropper. */
    public static String getCropPath() {
        // These are fixed names under tmp, so each new crop or chat-tweet image overwrites the
        // previous one.
        return getTmpPath() + "crop.jpg";
    }

    public static String getChatTweetImagePath() {
        return getTmpPath() + "chat_tweet.png";
    }

    public static String getChatTweetImageBgPath() {
        return getTmpPath() + "chat_tweet_bg.png";
    }

    public static String getCacheTempImageBackgroundVideoPath() {
        return cache("backdrop");
    }

    public static String getCacheTempImageBackgroundVideoFilePath() {
        // The backdrop video and its cut version share one cache folder, e.g.
        // "<cache>/backdrop/backdrop_cut.mp4".
        return getCacheTempImageBackgroundVideoPath() + "backdrop.mp4";
    }

    public static String getCacheTempImageBackgroundVideoCutFilePath() {
        return getCacheTempImageBackgroundVideoPath() + "backdrop_cut.mp4";
    }
}

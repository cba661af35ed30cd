package com.bl.twd.settings;

import com.bl.twd.ApiConfig;
import com.bl.twd.utils.Logger;

/**
 * App limits and links. The callers request no config from the server, so these are the
 * built-in values and the config is ready from the start.
 */
public class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    public interface FinishCallback {
        void finish();
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    public void setFinishCallback(FinishCallback callback) {
        callback.finish();
    }

    public void checkVersion() {
        Logger.log("config version " + getVersion());
    }

    public int getVersion() {
        return 1;
    }

    // Time in the background after which the app counts as idle.
    public long getIdleTimeout() {
        return 30 * 60 * 1000L;
    }

    public String getDeviceToken() {
        return "";
    }

    // Entries kept in each extraction history.
    public int getHistoryLimit() {
        return 10;
    }

    public long getMaxDurationMs() {
        return 10 * 60 * 1000L;
    }

    public long getMaxFileSize() {
        return 50 * 1024 * 1024L;
    }

    public int getMaxImageCount() {
        return 9;
    }

    public int getMaxTextLength() {
        return 2000;
    }

    // Longest video in seconds for subtitle removal: 720p, then any other size.
    public Long[] durationLimits() {
        return new Long[]{600L, 300L};
    }

    public boolean isCutEnabled() {
        return false;
    }

    public boolean isSubtitleRemovalEnabled() {
        return true;
    }

    public String getLink() {
        return ApiConfig.host;
    }

    public String getMakeMoneyImgUrl() {
        return ApiConfig.host + "/conf/make_money.png";
    }

    public String getPowerImageUrl() {
        return ApiConfig.host + "/conf/power.png";
    }

    public String getAnchorDetailUrl() {
        return ApiConfig.host + "/conf/anchors.data";
    }

    public int getAnchorDetailUrlCode() {
        return 0;
    }

    public int getAnchorDetailVersion() {
        return 0;
    }
}

package com.bl.twd;

import android.os.Build;

import com.bl.twd.utils.Utils;

import java.util.Locale;

/**
 * Identity of this device and app as sent with requests, and the server clock.
 */
public class DeviceInfoManager {
    private static DeviceInfoManager instance;

    public String token;
    public String platform;
    public String language;
    public String deviceModelInfo;
    public String getAiCreateNum;
    public String appVersion;
    public long serverTime;
    // Server clock minus local clock, in seconds.
    private long offsetSeconds;

    public static synchronized DeviceInfoManager getInstance() {
        if (instance == null) {
            instance = new DeviceInfoManager();
        }
        return instance;
    }

    public void init() {
        platform = Utils.getAppChannel();
        language = Locale.getDefault().toString();
        deviceModelInfo = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        appVersion = Utils.getVersionName();
    }

    /** Stores the server time (seconds); later time stamps follow the server clock. */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        offsetSeconds = serverTime - System.currentTimeMillis() / 1000;
    }

    /** Current server time in seconds. */
    public long getTimestamp() {
        return System.currentTimeMillis() / 1000 + offsetSeconds;
    }
}

// Stand-in for the app maker's common SDK: holds the app's SdkConfig, answers device info from it and hands the
// configured oaid to the oaid listener (there is no device-identifier service here).
package com.fenvero.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvero.common.config.SdkConfig;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class CommonSdk {
    private static final CommonSdk instance = new CommonSdk();
    private SdkConfig config;

    public static CommonSdk getInstance() {
        return instance;
    }

    public void setConfig(String appCode, SdkConfig config) {
        this.config = config;
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo(config.getAppVersion());
    }

    public void setOaidListener(Context context, OnGetOaidListener listener) {
        // Answered later, like a real identifier lookup, with the oaid the app configured.
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(config.getOaid()));
    }

    public static class DeviceInfo {
        private final String appVersion;

        DeviceInfo(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppVersion() {
            return appVersion;
        }
    }
}

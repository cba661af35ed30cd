// Stand-in for the app maker's common SDK configuration: the values the app sets.
package com.fenvero.common.config;

public class SdkConfig {
    private String appKey;
    private String platform;
    private String userId;
    private String deviceToken;
    private String channel;
    private String language;
    private long serverTime;
    private String deviceModel;
    private String aiCreateNum;
    private String networkType;
    private String appCode;
    private String appVersion;
    private String strategy;
    private String host;
    private String extra;
    private String oaid;
    private String cacheKey;
    private String androidId;
    private String deviceId;

    public String getAppVersion() {
        return appVersion;
    }

    public String getOaid() {
        return oaid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setAiCreateNum(String aiCreateNum) {
        this.aiCreateNum = aiCreateNum;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

package com.bl.twd.network.bean;

/**
 * An online subtitle font; url is relative to the list's prefixUrl.
 */
public class FontBean {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

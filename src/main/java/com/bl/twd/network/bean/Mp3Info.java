package com.bl.twd.network.bean;

/**
 * A local audio file picked by the user; duration in ms.
 */
public class Mp3Info {
    private String url;
    private String title;
    private long duration;

    public Mp3Info(String url, String title, long duration) {
        this.url = url;
        this.title = title;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }
}

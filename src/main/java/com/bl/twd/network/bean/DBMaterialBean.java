/*
 * Describes one video material, with localPath for its location on the device. id, title and
 * corverurl are public and also have accessors. type, sampleurl and duration can only be read.
 */
package com.bl.twd.network.bean;

import java.io.Serializable;

/**
 * A video material (1173), also kept locally.
 */
public class DBMaterialBean implements Serializable {
    public int id;
    public String title;
    public String corverurl;
    private String type;
    private String videourl;
    private String sampleurl;
    private String duration;
    /**
     * Has a setter, so it can be filled in once the material is stored on the device.
     */
    private String localPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCorverurl() {
        return corverurl;
    }

    public void setCorverurl(String corverurl) {
        this.corverurl = corverurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSampleurl() {
        return sampleurl;
    }

    public String getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }
}

/*
 * Read-only pair of urls, one for a subtitle file and one for an mp3 audio file.
 */
package com.bl.twd.network.bean;

public class TTSBean {
    private String srtUrl;
    private String ossMp3Url;

    public String getSrtUrl() {
        return srtUrl;
    }

    public String getOssMp3Url() {
        return ossMp3Url;
    }
}

/*
 * Reads the video url from a nested data object; getData returns null when that object is absent.
 */
package com.bl.twd.network.bean;

/**
 * Parsed share link {"data":{"url":"<video url>"}}.
 */
public class VideoParseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

/*
 * Holds a drawing reply, with code and message beside the payload. The picture url is read through
 * getData().getResults().
 */
package com.bl.twd.network.bean;

/**
 * Drawing reply {"code":200,"message":"…","data":{"results":"<image url>"}}.
 */
public class AIDrawBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String results;

        public String getResults() {
            return results;
        }
    }
}

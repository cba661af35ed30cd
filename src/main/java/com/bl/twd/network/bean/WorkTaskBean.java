/*
 * A read-only view of a task state. Its fields are package-private so that WorkTaskBean2, in the
 * same package, can fill them when it converts.
 */
package com.bl.twd.network.bean;

/**
 * Task state of 1028: {"code":200,"message":"已完成","data":{"picUrl":"a.jpg,b.jpg","mp3Url":"…","srtUrl":"…"}}.
 */
public class WorkTaskBean {
    int code;
    String message;
    Data data;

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
        /**
         * Several urls joined by commas in one string; split on commas to get each one.
         */
        String picUrl;
        String mp3Url;
        String srtUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public String getMp3Url() {
            return mp3Url;
        }

        public String getSrtUrl() {
            return srtUrl;
        }
    }
}

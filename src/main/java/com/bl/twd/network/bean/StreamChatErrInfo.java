/*
 * Typed view of one stream frame: a status code, a message and a nested data object holding a list
 * of result strings.
 */
package com.bl.twd.network.bean;

import java.util.List;

/**
 * Stream frame {"code":200,"message":"…","data":{"results":[…]}}.
 */
public class StreamChatErrInfo {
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

    /**
     * Nested object for the data key; null when the key is absent.
     */
    public static class Data {
        private List<String> results;

        public List<String> getResults() {
            return results;
        }
    }
}

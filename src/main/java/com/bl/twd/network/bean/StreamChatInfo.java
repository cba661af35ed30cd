/*
 * Stream frame with public code and message fields and a chatInfo text read through its getter.
 */
package com.bl.twd.network.bean;

/**
 * Stream frame {"code":200,"message":"…","chatInfo":"…"}.
 */
public class StreamChatInfo {
    public int code;
    public String message;
    private String chatInfo;

    public String getChatInfo() {
        return chatInfo;
    }
}

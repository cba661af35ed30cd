/*
 * The same class serves as both envelope and payload. The reply's data object is itself a ChatInfo
 * that carries outputContent and illegalTexts.
 */
package com.bl.twd.network.bean;

import java.util.List;

/**
 * Chat reply {"code":200,"message":"…","data":{"illegalTexts":[…],"outputContent":"…"}}.
 */
public class ChatInfo {
    public int code;
    public String message;
    public ChatInfo data;
    public String outputContent;
    private List<String> illegalTexts;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }
}

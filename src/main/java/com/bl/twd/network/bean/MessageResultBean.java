/*
 * Wraps a single result string; getter only, and null until filled.
 */
package com.bl.twd.network.bean;

public class MessageResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}

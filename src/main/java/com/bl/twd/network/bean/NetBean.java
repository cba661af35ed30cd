package com.bl.twd.network.bean;

/**
 * Reply whose "data" is JSON text sent as a string; callers parse it again.
 */
public class NetBean {
    private String data;

    public String getData() {
        return data;
    }
}

/*
 * A reply wrapper whose data is a plain ArrayList of T, with the reply's code and message beside
 * it.
 */
package com.bl.twd.network.bean;

import java.util.ArrayList;

public class BaseNetListBean2<T> {
    private int code;
    private String message;
    private ArrayList<T> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<T> getData() {
        return data;
    }
}

package com.bl.twd.network.bean;

/**
 * A saved text record.
 */
public class PersonalInfo {
    public String time;
    public String content;
    public String timestamp;
}

package com.bl.twd.manager.bean;

/**
 * Ban state of a user; state "1" is banned.
 */
public class BanInfo {
    public String state;
}

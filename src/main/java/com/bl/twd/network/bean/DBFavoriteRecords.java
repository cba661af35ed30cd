package com.bl.twd.network.bean;

/**
 * A favourite chat answer to store.
 */
public class DBFavoriteRecords {
    public String record;
}

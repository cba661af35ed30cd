package com.bl.twd.db.entity;

/**
 * A stored record: content, its settings text (configMap) and the time in ms.
 */
public class HistoryRecord {
    public int id;
    public String content;
    public String configMap;
    public long time;
}

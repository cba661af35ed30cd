package com.bl.twd.settings;

/**
 * Analytics event ids.
 */
public class EventKeys {
    // A tool was used; the label names the tool, the value the result.
    public static final String EVENT_ID = "tool_use";
}

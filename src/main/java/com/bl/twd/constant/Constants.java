package com.bl.twd.constant;

public class Constants {
    // Status text of a work that is being downloaded or composed.
    public static final String DEFAULT_STATUS_TEXT = "合成中...";
}

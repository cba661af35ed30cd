package com.bl.twd.net;

import android.app.Activity;

import com.bl.twd.utils.GsonUtils;

import java.util.Collections;

/**
 * Resolves a short-video share link to its video (server code "1214"), replied as
 * {"data":{"url"}}.
 */
public class LinkParser {
    private final Activity activity;

    public LinkParser(Activity activity) {
        this.activity = activity;
    }

    public void parse(String link, ApiCallbacks.HttpCallback callback) {
        ChatApi.requestStatus(activity, "1214",
                GsonUtils.beanToJson(Collections.singletonMap("url", link)), callback);
    }
}

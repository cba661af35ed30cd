package com.bl.twd.net;

import android.app.Activity;

import com.bl.twd.utils.GsonUtils;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves a short-video share link to its video (server code "1214"), replied as
 * {"data":{"url"}}. The link is taken out of the pasted share text; text without one is refused.
 */
public class LinkParser {
    private static final Pattern LINK = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    private final Activity activity;

    public LinkParser(Activity activity) {
        this.activity = activity;
    }

    public void parse(String link, ApiCallbacks.HttpCallback callback) {
        Matcher matcher = LINK.matcher(link);
        if (!matcher.find()) {
            callback.onFailed("请粘贴正确的分享链接");
            return;
        }
        ChatApi.requestStatus(activity, "1214",
                GsonUtils.beanToJson(Collections.singletonMap("url", matcher.group())), callback);
    }
}

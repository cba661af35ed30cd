package com.bl.twd.utils;

import android.app.Activity;

import com.bl.twd.net.ApiCallbacks.CheckTextListener;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ChatApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server check of a text for sensitive words (command CHECK_CMD, param {text}). The server flags
 * a text like any request: a reply whose message carries illegalTexts.
 */
public class SensitivityCheckUtils {
    private static final String CHECK_CMD = "1216";

    /** onSuccess when clean, onFailed("200", words) when flagged, onFailed(msg) on errors. */
    public static void tweetSensitivityCheck(Activity activity, String text, HttpCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("text", text);
        ChatApi.postTuiwenObject(activity, CHECK_CMD, param, callback);
    }

    /** The same check as checkText(1, [], text) when clean, else once checkText(0, words, text). */
    public static void sensitivityCheck(Activity activity, String text, CheckTextListener listener) {
        tweetSensitivityCheck(activity, text, new HttpCallback() {
            // ChatApi follows a flagged reply with a plain failure; only the first one counts.
            private boolean reported;

            @Override
            public void onSuccess(String result) {
                report(1, new ArrayList<>());
            }

            @Override
            public void onFailed(String msg) {
                report(0, new ArrayList<>());
            }

            @Override
            public void onFailed(String code, List<String> illegalTexts) {
                report(0, illegalTexts);
            }

            private void report(int isPass, List<String> words) {
                if (!reported) {
                    reported = true;
                    listener.checkText(isPass, words, text);
                }
            }
        });
    }
}

package com.bl.twd.settings;

import android.app.Activity;

import com.bl.twd.net.ApiCallbacks.DataCallback;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetListBean;
import com.bl.twd.network.bean.FontBean;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Subtitle fonts: the online list (server code "1210"), its downloads, and the font new works
 * are subtitled with.
 */
public class ApiService {
    private static final String KEY_FONT = "subtitle_font";
    private static final ApiService instance = new ApiService();
    private BaseNetListBean<FontBean> fonts;

    public static ApiService getInstance() {
        return instance;
    }

    public void fetchFonts(Activity activity, DataCallback<BaseNetListBean<FontBean>> callback) {
        ChatApi.requestStatus(activity, "1210", "{}", new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                fonts = new Gson().fromJson(result, new TypeToken<BaseNetListBean<FontBean>>() {
                }.getType());
                callback.onSuccess(fonts);
            }

            @Override
            public void onFailed(String msg) {
                callback.onError(msg);
            }
        });
    }

    // Saved as "<font dir>/<name>.ttf", where the subtitle step looks for it.
    public void downloadFont(String fontId, String fontName, DownloadCallback callback) {
        String url = "";
        if (fonts != null) {
            for (FontBean font : fonts.getData().getRecord()) {
                if (font.getId().equals(fontId)) {
                    url = fonts.getData().getPrefixUrl() + font.getUrl();
                }
            }
        }
        DownloadManager.getInstance().download(url, CommonConfig.getFontPath(), fontName + ".ttf", callback);
    }

    // Picks the subtitle font by its url; a url not in the online list means the bundled default.
    public void setFontPath(String fontUrl) {
        String name = "";
        if (fonts != null && fontUrl != null && !fontUrl.isEmpty()) {
            for (FontBean font : fonts.getData().getRecord()) {
                if (fontUrl.endsWith(font.getUrl())) {
                    name = font.getName();
                }
            }
        }
        SPUtils.put(KEY_FONT, name);
    }

    // Name of the subtitle font of new works.
    public String getFontId() {
        String name = (String) SPUtils.get(KEY_FONT, "");
        return name.isEmpty() ? TextFontManager.getInstance().getCachedTexts().get(0).title : name;
    }
}

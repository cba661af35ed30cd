package com.bl.twd.net;

import android.content.Context;

import com.bl.twd.network.bean.BaseNetBean2;
import com.bl.twd.network.bean.BgMusicItems;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

/**
 * The online background-music categories (server code "1215"), replied as
 * {"data":[{"typeid","typename"}]}, kept after the first load.
 */
public class MusicTypeRepository {
    private static ArrayList<BgMusicItems> cache;

    public interface Callback {
        void onFail();

        void onSuccess(ArrayList<BgMusicItems> result);
    }

    // refresh = ask the server even when the list is already loaded.
    public void loadMusicList(boolean refresh, Callback callback, Context context) {
        if (!refresh && cache != null) {
            callback.onSuccess(cache);
            return;
        }
        ChatApi.requestStatus(context, "1215", "{}", new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                BaseNetBean2<ArrayList<BgMusicItems>> bean = GsonUtils.buildGson().fromJson(result,
                        new TypeToken<BaseNetBean2<ArrayList<BgMusicItems>>>() {
                        }.getType());
                if (bean == null || bean.getData() == null) {
                    callback.onFail();
                } else {
                    cache = bean.getData();
                    callback.onSuccess(cache);
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFail();
            }
        });
    }

    // Makes sure the directory the chosen music is saved to exists.
    public void checkStatus(Context context) {
        new File(CommonConfig.getMusicPath()).mkdirs();
    }
}

/*
 * Loads the VIP price list through ChatApi.requestStatus and passes it to its own two-method
 * Callback. The reply string is parsed with GsonUtils' Gson into a BaseNetBean2 holding ChargeInfo
 * items; both request failures and unusable replies end in onFailed, so the caller has a single
 * failure path.
 */
package com.bl.twd.net;

import android.app.Activity;

import com.bl.twd.manager.bean.ChargeInfo;
import com.bl.twd.network.bean.BaseNetBean2;
import com.bl.twd.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The VIP price list from the server (code "1213"), replied as {"data":[ChargeInfo]}. An empty
 * list counts as a failure, so the caller falls back to the bundled one.
 */
public class ChargeListLoader {
    private final Activity activity;

    public interface Callback {
        void onSuccess(List<ChargeInfo> list);

        void onFailed(String error);
    }

    public ChargeListLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(Callback callback) {
        ChatApi.requestStatus(activity, "1213", "{}", new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                BaseNetBean2<List<ChargeInfo>> bean = GsonUtils.buildGson().fromJson(result,
                        new TypeToken<BaseNetBean2<List<ChargeInfo>>>() {
                        }.getType());
                // A null bean (empty reply), a missing data field or a zero-length list all go to
                // onFailed, so onSuccess only ever receives a non-empty list.
                if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                    callback.onFailed("empty price list");
                } else {
                    callback.onSuccess(bean.getData());
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}

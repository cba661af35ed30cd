/*
 * Sends a coin-consumption request on a new background thread and reports the outcome through
 * ResultCallback. consume puts the three strings in a map, serializes it to JSON with Gson, and
 * sends it with request code "1043" through ChatApi.requestStatus. The response's "status" field
 * decides which callback method runs and with what text.
 */
package com.bl.twd.net;

import android.content.Context;

import com.bl.twd.R;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *消耗钻石帮助类 （已废弃）
 */
@Deprecated

public class CoinConsumeHelper {
    /**
     * onSuccess receives the server's "coins" field as a string, and onFailed receives a message
     * that can be shown to the user.
     */
    public interface ResultCallback{
        void onSuccess(String coins);
        void onFailed(String error);
    }

    Context context;
    public CoinConsumeHelper(Context context){
        this.context = context;
    }

    public void consume( final ResultCallback callback, final String coins,final String descInfo,final String consumeType){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap();
                    params.put("consumecoins",coins);
                    params.put("descinfo",descInfo);
                    params.put("consumetype",consumeType);
                    ChatApi.requestStatus(context, "1043", new Gson().toJson(params), new HttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("status");
                                // Status "0" returns "coins", status "100027" gets a fixed
                                // message, and any other status passes on the server's "descinfo"
                                // text.
                                if (status.equals("0")) {
                                    callback.onSuccess(jsonObject.getString("coins"));
                                } else if (status.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                }else {
                                    callback.onFailed(jsonObject.getString("descinfo"));
                                }

                            } catch (JSONException e) {
                                // A response that is not valid JSON or lacks a field is only
                                // logged, so neither callback runs.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String result) {
                        }
                    });

                } catch (Exception e) {
                    // Any exception thrown while building or sending the request is reported as
                    // the generic network-error string, on the worker thread.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}

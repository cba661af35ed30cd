package com.bl.twd.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bl.twd.ApiConfig;
import com.bl.twd.net.ApiCallbacks.RecordTransCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Speech-to-text of a video's or audio's sound on the server (command TRANS_CMD): a local file is
 * uploaded as "file", a web video is passed as "url". The reply {code, message, data: {text}}
 * comes back on the main thread as onResult(2, text), a refusal as onResult(3, message) and a
 * transport failure as onResult(4, message).
 */
public class ServerRecordTrans {
    private static final String TRANS_CMD = "1217";
    private final Activity activity;
    private final RecordTransCallback callback;

    public ServerRecordTrans(Activity activity, RecordTransCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startRecordTrans(String source, boolean isLocalFile) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (isLocalFile) {
            File file = new File(source);
            body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        } else {
            body.addFormDataPart("url", source);
        }
        Request request = new Request.Builder()
                .url(ApiConfig.host + "/tuiwen/tts/api/c=" + TRANS_CMD + "&v=3.0&a=yjscsp")
                .post(body.build())
                .build();
        ApiConfig.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                result(4, "网络异常，请重试");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    if (reply.optInt("code") == 200) {
                        result(2, reply.getJSONObject("data").getString("text"));
                    } else {
                        result(3, reply.optString("message", "提取失败"));
                    }
                } catch (JSONException e) {
                    result(3, "提取失败");
                }
            }
        });
    }

    private void result(int status, String text) {
        activity.runOnUiThread(() -> callback.onResult(status, text));
    }
}

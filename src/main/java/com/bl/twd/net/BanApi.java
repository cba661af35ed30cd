package com.bl.twd.net;

import com.bl.twd.BaseApplication;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.GsonUtils;

import java.util.Collections;

/**
 * Asks the server (code "1211") whether the signed-in user is banned; the reply is
 * {"users":[{"status":"0"}]}, "0" meaning not banned.
 */
public class BanApi {

    public void queryBan(ApiCallbacks.HttpCallback callback) {
        ChatApi.requestStatus(BaseApplication.getInstance(), "1211",
                GsonUtils.beanToJson(Collections.singletonMap("userid", UserManager.userId)), callback);
    }
}

// Stand-in for the Qiyu customer-service SDK entry point: there is no customer-service connection, so init does nothing.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
    }
}

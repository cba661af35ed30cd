// Replaces the Hawk 1.x key-value store's set-up API (the app only initialises it): the built settings are kept here.
package com.orhanobut.hawk;

import android.content.Context;

public class Hawk {
    static HawkBuilder settings;

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }
}

package com.bl.twd.settings;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network, from ConnectivityManager.
 */
public class NetworkChecker {
    private final ConnectivityManager manager;
    // The check mode the screen runs in; the check is the same for each.
    private int mode;

    public NetworkChecker(Activity activity) {
        manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}

// Stand-in for the Xiaomi game-center SDK alert callback.
package com.xiaomi.gamecenter.appjoint;

public interface OnAlertListener {
    void onAlert(int code, String msg, String ext);
}

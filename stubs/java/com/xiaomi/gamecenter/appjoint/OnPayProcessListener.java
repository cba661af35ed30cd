// Stand-in for the Xiaomi game-center SDK pay callback.
package com.xiaomi.gamecenter.appjoint;

public interface OnPayProcessListener {
    void finishPayProcess(int code, String msg);
}

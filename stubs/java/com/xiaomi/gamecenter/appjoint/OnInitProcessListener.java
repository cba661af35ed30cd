// Stand-in for the Xiaomi game-center SDK init callback.
package com.xiaomi.gamecenter.appjoint;

public interface OnInitProcessListener {
    void finishInitProcess(int result, String err);
}

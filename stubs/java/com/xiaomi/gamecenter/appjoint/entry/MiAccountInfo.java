// Stand-in for the Xiaomi game-center SDK account info (never handed out: nobody signs in).
package com.xiaomi.gamecenter.appjoint.entry;

public class MiAccountInfo {
    private String uid;

    public String getUid() {
        return uid;
    }
}

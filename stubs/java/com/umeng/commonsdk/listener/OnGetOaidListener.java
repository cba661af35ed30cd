// Stand-in for Umeng's OAID callback interface (also used by the maker's CommonSdk stand-in).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}

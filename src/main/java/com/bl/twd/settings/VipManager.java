package com.bl.twd.settings;

import com.bl.twd.manager.bean.ChargeInfo;
import com.bl.twd.utils.CommonSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP state. It follows the status the server has stored for the user ("1" = VIP); nothing in
 * the app grants it.
 */
public class VipManager {
    private static final VipManager instance = new VipManager();
    private String token = "";
    private List<ChargeInfo> chargeList = new ArrayList<>();

    public static VipManager getInstance() {
        return instance;
    }

    public boolean isVip() {
        return "1".equals(CommonSetting.instance().getVipStatus());
    }

    // The payment token of the current session; cleared at start-up.
    public void setToken(String token) {
        this.token = token;
    }

    // The price list last loaded in the VIP centre.
    public void setChargeList(List<ChargeInfo> chargeList) {
        this.chargeList = chargeList;
    }
}

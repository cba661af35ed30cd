/*
 * Read-only holder of a name, a QR code string and a tips text; fields have getters only, no
 * setters.
 */
package com.bl.twd.network.bean;

public class MakeMoneyStrategyBean {
    private String name;
    private String qrcode;
    private String tips_text;

    public String getName() {
        return name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getTips_text() {
        return tips_text;
    }
}

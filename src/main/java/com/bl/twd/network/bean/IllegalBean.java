/*
 * Holds a result string together with a list of illegal texts, both read through getters.
 */
package com.bl.twd.network.bean;

import java.util.List;

public class IllegalBean {
    private List<String> illegalTexts;
    private String result;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public String getResult() {
        return result;
    }
}

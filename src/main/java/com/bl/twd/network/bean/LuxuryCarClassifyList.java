/*
 * Wraps a list of car categories in record; the getter returns null when it was never filled.
 */
package com.bl.twd.network.bean;

import java.util.List;

public class LuxuryCarClassifyList {
    private List<LuxuryCarClassify> record;

    public List<LuxuryCarClassify> getRecord() {
        return record;
    }
}

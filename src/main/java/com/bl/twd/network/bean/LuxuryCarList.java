/*
 * Wraps a list of cars in recordList; the getter returns null when it was never filled.
 */
package com.bl.twd.network.bean;

import java.util.List;

public class LuxuryCarList {
    private List<LuxuryCar> recordList;

    public List<LuxuryCar> getRecordList() {
        return recordList;
    }
}

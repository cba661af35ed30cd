/*
 * One car category, a type code paired with its display name; getters only, no setters.
 */
package com.bl.twd.network.bean;

public class LuxuryCarClassify {
    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }
}

/*
 * Read-only id and type name for one sample paint type; getters only.
 */
package com.bl.twd.network.bean;

public class SampleModelPaintTypeBean {
    private String id;
    private String type_name;

    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }
}

/*
 * Read-only pair of an id and a name for one material type.
 */
package com.bl.twd.network.bean;

public class MaterialTypeBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

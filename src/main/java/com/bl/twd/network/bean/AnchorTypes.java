/*
 * Holds the parsed anchor categories: a status, a description and a list of items, each with an
 * id, name, type and tag.
 */
package com.bl.twd.network.bean;

import java.util.List;

/**
 * Anchor categories (1179, asset type.data). Saved again with fastjson, which writes what the getters return.
 */
public class AnchorTypes {
    /**
     * Every field needs its getter, because a field without one would be dropped when the object
     * is saved again.
     */
    private String status;
    private String descinfo;
    private List<Item> items;

    public String getStatus() {
        return status;
    }

    public String getDescinfo() {
        return descinfo;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String id;
        private String name;
        private String type;
        private String tag;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getTag() {
            return tag;
        }
    }
}

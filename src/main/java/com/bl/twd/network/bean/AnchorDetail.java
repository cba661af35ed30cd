/*
 * Wraps one voice anchor. Both the wrapper and the anchor have value equality over all ten anchor
 * strings, so two objects parsed separately compare equal and hash alike. clone copies the wrapper
 * and, through the anchor's own clone, the anchor too, so the copy does not share its AnchorBean
 * with the original.
 */
package com.bl.twd.network.bean;

import java.util.Objects;

/**
 * One voice anchor: {"anchor":{"id":"al_sijia","name":"…","type":"1,9","lg":"ZH","gender":"0","vaild":"1",…}}.
 * Equal by content, so anchors re-read from JSON match the catalogue entries.
 */
public class AnchorDetail implements Cloneable {
    private AnchorBean anchor;

    public AnchorBean getAnchor() {
        return anchor;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the anchor reference, and the step below replaces it so the copy
        // gets its own AnchorBean.
        AnchorDetail cloned = (AnchorDetail) super.clone();
        // A null anchor stays null in the copy.
        if (anchor != null) {
            cloned.anchor = (AnchorBean) anchor.clone();
        }
        return cloned;
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when both anchors are null or their AnchorBeans are equal.
        // Because the check is instanceof AnchorDetail, a subclass instance such as AnchorsBean
        // with the same anchor also compares equal.
        return this == o || o instanceof AnchorDetail && Objects.equals(anchor, ((AnchorDetail) o).anchor);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the anchor, and Objects.hashCode gives 0 when it is null.
        return Objects.hashCode(anchor);
    }

    public static class AnchorBean implements Cloneable {
        private String id;
        private String name;
        private String type;
        private String lg;
        private String gender;
        private String vaild;
        private String price;
        private String icon;
        private String character;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getLg() {
            return lg;
        }

        public String getGender() {
            return gender;
        }

        public String getVaild() {
            return vaild;
        }

        public String getPrice() {
            return price;
        }

        public String getIcon() {
            return icon;
        }

        public String getCharacter() {
            return character;
        }

        public String getUrl() {
            return url;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AnchorBean)) return false;
            AnchorBean b = (AnchorBean) o;
            // Compares all ten fields with Objects.equals, so two nulls count as equal, and a
            // difference in any single field, such as price, makes the anchors unequal.
            return Objects.equals(id, b.id) && Objects.equals(name, b.name) && Objects.equals(type, b.type)
                    && Objects.equals(lg, b.lg) && Objects.equals(gender, b.gender) && Objects.equals(vaild, b.vaild)
                    && Objects.equals(price, b.price) && Objects.equals(icon, b.icon)
                    && Objects.equals(character, b.character) && Objects.equals(url, b.url);
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares, so equal anchors always hash alike.
            // A field added to one method must be added to the other.
            return Objects.hash(id, name, type, lg, gender, vaild, price, icon, character, url);
        }
    }
}

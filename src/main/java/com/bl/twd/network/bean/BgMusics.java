/*
 * Nests the track type two levels deep, as BgMusics.ItemsBean.ItemBean. Neither outer class has
 * fields or methods of its own.
 */
package com.bl.twd.network.bean;

import java.io.Serializable;

public class BgMusics {

    public static class ItemsBean {

        /** One background music track. */
        public static class ItemBean implements Serializable {
            /**
             * Only name and url have getters. id, score and size can be set but are not read back
             * through this class. All five fields are Strings, so the whole track can be written
             * with Java serialization.
             */
            private String id;
            private String name;
            private String score;
            private String size;
            private String url;

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}

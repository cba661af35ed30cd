/*
 * A read-only example entry: a title, its example text and a style id string.
 */
package com.bl.twd.network.bean;

public class VideoTextExampleBean {
    private String title;
    private String example_text;
    private String style_id;

    public String getTitle() {
        return title;
    }

    public String getExample_text() {
        return example_text;
    }

    public String getStyle_id() {
        return style_id;
    }
}

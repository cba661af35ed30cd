/*
 * Describes one car video template by url, number, name and length. The length is the only numeric
 * field and the rest are strings, and being Serializable lets the template travel whole.
 */
package com.bl.twd.network.bean;

import java.io.Serializable;

/**
 * A car video template (1059); duration in seconds.
 */
public class LuxuryCar implements Serializable {
    private String templateUrl;
    private String templateNo;
    private String templateName;
    private int duration;

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTemplateNo() {
        return templateNo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getDuration() {
        return duration;
    }
}

/*
 * Holds one filled-in example through public fields. The examples field nests more ExampleBeans of
 * the same shape, so one example can carry its own list.
 */
package com.bl.twd.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A filled-in example of a creation form.
 */
public class ExampleBean implements Serializable {
    public String title;
    public String subtitle;
    public String content;
    public String mark;
    public String size;
    public String target;
    public String degree;
    public int type;
    public int promptIndex;
    public List<ExampleBean> examples;
}

/*
 * Groups the home examples of one category: cat_id names the category and list holds its
 * HomeExampleBean entries.
 */
package com.bl.twd.network.bean;

import java.util.List;

/**
 * One category of home examples (1184).
 */
public class HomeExampleResult {
    private String cat_id;
    private List<HomeExampleBean> list;

    public String getCat_id() {
        return cat_id;
    }

    public List<HomeExampleBean> getList() {
        return list;
    }
}

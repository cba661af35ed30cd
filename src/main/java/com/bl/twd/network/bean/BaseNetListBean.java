/*
 * Unwraps a paged reply in two steps. getData() returns the Page, which holds the items under list
 * or record together with a prefixUrl.
 */
package com.bl.twd.network.bean;

import java.util.List;

/**
 * Paged reply {"code":200,"data":{"list":[…],"record":[…],"prefixUrl":"…"}}.
 */
public class BaseNetListBean<T> {
    private int code;
    private Page<T> data;

    public int getCode() {
        return code;
    }

    public Page<T> getData() {
        return data;
    }

    public static class Page<T> {
        private List<T> list;
        private List<T> record;
        /**
         * A shared prefix for the items' relative urls, such as FontBean.url.
         */
        private String prefixUrl;

        public List<T> getList() {
            return list;
        }

        public List<T> getRecord() {
            return record;
        }

        public String getPrefixUrl() {
            return prefixUrl;
        }
    }
}

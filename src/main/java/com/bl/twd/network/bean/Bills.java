/*
 * Holds the consumption records reply. The entries are reached through getData().getList(), and
 * each has a description, a coin amount and a time, all kept as strings.
 */
package com.bl.twd.network.bean;

import java.util.List;

/**
 * Consumption records (1182): {"data":{"list":[{"descinfo":"…","coins":"…","time":"…"}]}}.
 */
public class Bills {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<HistoryBean> list;

        public List<HistoryBean> getList() {
            return list;
        }
    }

    public static class HistoryBean {
        private String descinfo;
        /**
         * Kept as the string it was sent as, so it must be parsed before any arithmetic.
         */
        private String coins;
        private String time;

        public String getDescinfo() {
            return descinfo;
        }

        public String getCoins() {
            return coins;
        }

        public String getTime() {
            return time;
        }
    }
}

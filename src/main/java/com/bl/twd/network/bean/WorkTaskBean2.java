package com.bl.twd.network.bean;

import java.util.List;

/**
 * The other shape of the 1028 task state, where picUrl is a JSON array of urls.
 */
public class WorkTaskBean2 {
    private int code;
    private String message;
    private Data data;

    public WorkTaskBean toWorkTaskBean() {
        WorkTaskBean bean = new WorkTaskBean();
        bean.code = code;
        bean.message = message;
        if (data != null) {
            bean.data = new WorkTaskBean.Data();
            bean.data.picUrl = data.picUrl == null ? null : String.join(",", data.picUrl);
            bean.data.mp3Url = data.mp3Url;
            bean.data.srtUrl = data.srtUrl;
        }
        return bean;
    }

    static class Data {
        List<String> picUrl;
        String mp3Url;
        String srtUrl;
    }
}

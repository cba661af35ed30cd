/*
 * Read-only quota values, all kept as strings, so callers must parse any number before comparing
 * it or doing arithmetic.
 */
package com.bl.twd.network.bean;

/**
 * Remaining quota of the user (1180).
 */
public class UserPolicyInfo {
    /**
     * Some fields use snake_case and others camelCase; each getter mirrors its field's exact name.
     */
    private String able_remain_video_duration;
    private String remainVideoDurationStr;
    private String remainAiImgNum;
    private String remainOilVideoDurationStr;
    private String remain_oil_aiimg_num;

    public String getAble_remain_video_duration() {
        return able_remain_video_duration;
    }

    public String getRemainVideoDurationStr() {
        return remainVideoDurationStr;
    }

    public String getRemainAiImgNum() {
        return remainAiImgNum;
    }

    public String getRemainOilVideoDurationStr() {
        return remainOilVideoDurationStr;
    }

    public String getRemain_oil_aiimg_num() {
        return remain_oil_aiimg_num;
    }
}

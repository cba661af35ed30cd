/*
 * Wraps one anchor's AnchorDetail together with a list position and reads fields of its nested
 * anchor record, such as the language code, gender and comma-separated type list. A static lookup
 * maps language codes to Chinese display labels. Equality and hashing depend only on the wrapped
 * detail, so the index is ignored when these objects are compared or used as keys.
 */
package com.bl.twd.anchor;

import com.bl.twd.network.bean.AnchorDetail;

import java.util.Arrays;
import java.util.Objects;

import com.bl.twd.utils.Logger;

/**
 * Wraps an AnchorDetail, plus a position index.
 */
public class AnchorInfo implements Cloneable {

    private static final String TAG = AnchorInfo.class.getSimpleName();
    private AnchorDetail detail;
    private int index;

    public AnchorInfo(AnchorDetail detail) {
        this.detail = detail;
    }

    /**
     * isMale compares against this value, so any other gender value, including null, counts as not
     * male.
     */
    private static final String GENDER_MALE = "1";

    public static final String ALS_PREFIX = "als_";
    public static final String BD_PREFIX = "bd_";
    public static final String SBC_PREFIX = "sbc_";
    public static final String TX_PREFIX = "tx_";
    public static final String SOFT_PREFIX = "soft_";
    public static final String AL_PREFIX = "al_";
    public static final String XZS_PREFIX = "xzs_";
    public static final String YZS_PREFIX = "yzs_";

    public static final String CODE_ZH = "ZH";
    public static final String CODE_ZH_EN = "ZH_EN";
    public static final String CODE_EN = "EN";
    public static final String CODE_ZH_XG = "ZH_XG";
    public static final String CODE_JP = "JP";

    public static final String LANG_MANDARIN = "普通话";
    public static final String LANG_BILINGUAL = "中英双语";
    public static final String LANG_ENGLISH = "英语";
    public static final String LANG_CANTONESE = "粤语";
    public static final String LANG_JAPANESE = "日语";

    /**
     * 将语种代码转换为对应的语种名称，未知代码返回空字符串
     */
    public static String toLanguageLabel(String code) {
        // Uppercasing makes the match case-insensitive, so "zh_en" gives the bilingual label; code
        // must not be null, and an unmatched code gives "".
        String languageCode = code.toUpperCase();
        if (CODE_ZH.equals(languageCode)) {
            return LANG_MANDARIN;
        } else if (CODE_ZH_EN.equals(languageCode)) {
            return LANG_BILINGUAL;
        } else if (CODE_EN.equals(languageCode)) {
            return LANG_ENGLISH;
        } else if (CODE_ZH_XG.equals(languageCode)) {
            return LANG_CANTONESE;
        } else if (CODE_JP.equals(languageCode)) {
            return LANG_JAPANESE;
        } else {
            return "";
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Copies the fields shallowly, then replaces detail with its own clone so the copy does
        // not share the AnchorDetail; if cloning throws CloneNotSupportedException, the trace is
        // printed and null is returned.
        AnchorInfo cloned = null;
        try {
            cloned = (AnchorInfo) super.clone();
            cloned.setDetail((AnchorDetail) cloned.getDetail().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloned;
    }

    /**
     * Equality and hashing use only detail. Two tokens at different indexes still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnchorInfo token = (AnchorInfo) o;
        return detail.equals(token.detail);
    }

    @Override
    public int hashCode() {
        return Objects.hash(detail);
    }

    /**
     * 判断主播类型中是否包含9
     */
    public boolean isTypeNine() {
        try {
            // Splits the type list on commas and looks for an exact "9" element, so "1,9" matches
            // but "19" does not; any exception, such as a null anchor or type, is logged and gives
            // false.
            return Arrays.asList(detail.getAnchor().getType().split(",")).contains("9");
        } catch (Exception e) {
            Logger.log("type is null");
            return false;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 是否英文主播
     */
    public boolean isEnglish() {
        // Compares the uppercased lg code with "EN", so "en" also counts as English; lg must not
        // be null.
        return detail.getAnchor().getLg().toUpperCase().equals(CODE_EN) ? true : false;
    }

    /**
     * 判断是不是6类型的主播
     */
    public boolean isTypeSix() {
        // Unlike isTypeNine, this compares the whole type string, so "6" matches but "1,6" does
        // not.
        return "6".equals(detail.getAnchor().getType());
    }

    public void setDetail(AnchorDetail detail) {
        this.detail = detail;
    }

    public boolean isMale() {
        return GENDER_MALE.equals(this.detail.getAnchor().getGender());
    }

    public AnchorDetail getDetail() {
        return detail;
    }

    /**
     * Use when the position is already known; the one-argument constructor leaves index at 0.
     */
    public AnchorInfo(AnchorDetail detail, int index) {
        this.detail = detail;
        this.index = index;
    }
}

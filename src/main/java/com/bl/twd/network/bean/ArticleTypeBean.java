/*
 * Carries one article type between Android components as a Parcelable, holding its label and the
 * icons for its selected and unselected states.
 */
package com.bl.twd.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article type (1018 "articleType") with its two icons.
 */
public class ArticleTypeBean implements Parcelable {
    private String content;
    private String selectIcon;
    private String unSelectIcon;

    /**
     * This is the only constructor, and it reads content, selectIcon and unSelectIcon in the order
     * writeToParcel writes them. The two methods must change together, or the strings land in the
     * wrong fields.
     */
    protected ArticleTypeBean(Parcel in) {
        content = in.readString();
        selectIcon = in.readString();
        unSelectIcon = in.readString();
    }

    public String getContent() {
        return content;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getUnSelectIcon() {
        return unSelectIcon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(selectIcon);
        dest.writeString(unSelectIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild single objects and arrays of them from a parcel.
     */
    public static final Creator<ArticleTypeBean> CREATOR = new Creator<ArticleTypeBean>() {
        @Override
        public ArticleTypeBean createFromParcel(Parcel in) {
            return new ArticleTypeBean(in);
        }

        @Override
        public ArticleTypeBean[] newArray(int size) {
            return new ArticleTypeBean[size];
        }
    };
}

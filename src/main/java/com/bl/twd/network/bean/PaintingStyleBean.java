/*
 * Carries one painting style between components through a Parcel: a numeric id, a style id string,
 * its name and an icon. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them, and CREATOR rebuilds instances from that stream.
 */
package com.bl.twd.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A painting style (1018 "tuiWenImgStyle", 1197 styles); sent as "style" in 1042.
 */
public class PaintingStyleBean implements Parcelable {
    private int id;
    private String styleId;
    private String styleName;
    private String icon;

    public PaintingStyleBean() {
    }

    /**
     * For locally built styles; styleId and icon stay null here.
     */
    public PaintingStyleBean(int id, String styleName) {
        this.id = id;
        this.styleName = styleName;
    }

    /**
     * Order must match writeToParcel: the int id, then styleId, styleName and icon. Reordering
     * either side swaps the restored values.
     */
    protected PaintingStyleBean(Parcel in) {
        id = in.readInt();
        styleId = in.readString();
        styleName = in.readString();
        icon = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(styleId);
        dest.writeString(styleName);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no special content flags are reported.
        return 0;
    }

    public static final Creator<PaintingStyleBean> CREATOR = new Creator<PaintingStyleBean>() {
        @Override
        public PaintingStyleBean createFromParcel(Parcel in) {
            return new PaintingStyleBean(in);
        }

        @Override
        public PaintingStyleBean[] newArray(int size) {
            return new PaintingStyleBean[size];
        }
    };
}

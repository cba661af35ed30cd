/*
 * Carries one home example between Android components as a Parcelable. The parcel constructor and
 * writeToParcel move the four strings in the same order, and CREATOR rebuilds instances from the
 * parcel.
 */
package com.bl.twd.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home example video with its text (1184).
 */
public class HomeExampleBean implements Parcelable {
    private String cat_id;
    private String example_text;
    private String resource_name;
    private String video_url;

    /**
     * Allows an empty instance to be created without a parcel.
     */
    public HomeExampleBean() {
    }

    /**
     * Reads cat_id, example_text, resource_name and video_url in the order writeToParcel writes
     * them. A field added to one method must be added at the same place in the other.
     */
    protected HomeExampleBean(Parcel in) {
        cat_id = in.readString();
        example_text = in.readString();
        resource_name = in.readString();
        video_url = in.readString();
    }

    public String getCat_id() {
        return cat_id;
    }

    /**
     * This is the only setter, so cat_id is the one field that can be changed after the object is
     * built.
     */
    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getExample_text() {
        return example_text;
    }

    public String getResource_name() {
        return resource_name;
    }

    public String getVideo_url() {
        return video_url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cat_id);
        dest.writeString(example_text);
        dest.writeString(resource_name);
        dest.writeString(video_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild single objects and arrays of them from a parcel.
     */
    public static final Creator<HomeExampleBean> CREATOR = new Creator<HomeExampleBean>() {
        @Override
        public HomeExampleBean createFromParcel(Parcel in) {
            return new HomeExampleBean(in);
        }

        @Override
        public HomeExampleBean[] newArray(int size) {
            return new HomeExampleBean[size];
        }
    };
}

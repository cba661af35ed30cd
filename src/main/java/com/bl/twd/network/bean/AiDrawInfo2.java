/*
 * Carries one drawn picture between Android components as a Parcelable. The parcel constructor
 * reads the six strings in the order writeToParcel writes them, and CREATOR rebuilds instances
 * from that parcel.
 */
package com.bl.twd.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A drawn picture (1195 list item, or the result of 1083).
 */
public class AiDrawInfo2 implements Parcelable {
    private String id;
    private String pic_url;
    private String thumb_url;
    private String prompt;
    private String resolution;
    private String style_id;

    /**
     * Lets an entry be created empty and then filled through the setters.
     */
    public AiDrawInfo2() {
    }

    /**
     * Reads id, pic_url, thumb_url, prompt, resolution and style_id in exactly the order
     * writeToParcel writes them. A field added to one method must be added at the same place in
     * the other, or every later field is read into the wrong slot.
     */
    protected AiDrawInfo2(Parcel in) {
        id = in.readString();
        pic_url = in.readString();
        thumb_url = in.readString();
        prompt = in.readString();
        resolution = in.readString();
        style_id = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getResolution() {
        return resolution;
    }

    public String getStyle_id() {
        return style_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so fields missing from the reply come back as null after the
        // round trip.
        dest.writeString(id);
        dest.writeString(pic_url);
        dest.writeString(thumb_url);
        dest.writeString(prompt);
        dest.writeString(resolution);
        dest.writeString(style_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field, and Android uses it to rebuild single instances and typed
     * arrays from a parcel.
     */
    public static final Creator<AiDrawInfo2> CREATOR = new Creator<AiDrawInfo2>() {
        @Override
        public AiDrawInfo2 createFromParcel(Parcel in) {
            return new AiDrawInfo2(in);
        }

        @Override
        public AiDrawInfo2[] newArray(int size) {
            return new AiDrawInfo2[size];
        }
    };
}

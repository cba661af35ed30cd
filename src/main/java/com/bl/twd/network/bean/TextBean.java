/*
 * A shared list-item model whose public fields are filled as each screen needs. Each constructor
 * sets only the fields named in its parameters and leaves the others null, zero or false. It is
 * Parcelable and can nest itself, both as a list in roleList and as a single child in mTextBean,
 * so a whole tree travels in one Parcel. The Parcel constructor and writeToParcel keep one field
 * order, and both sides must match.
 */
package com.bl.twd.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The general list item of the app: menus, options, ratios, colours, fonts, watermark styles, questions.
 */
public class TextBean implements Parcelable {
    public int id;
    public String title;
    public String text;
    public String content;
    public String firstContent;
    /**
     * Nested items of the same type, written with writeTypedList and read back with
     * createTypedArrayList.
     */
    public List<TextBean> roleList;
    public int imgId;
    public int imgId2;
    public String imgUrl;
    public float radio;
    public String resolution;
    public boolean selected;
    /**
     * A single nested item, parceled with writeParcelable; may be null.
     */
    public TextBean mTextBean;
    public String colorStr;
    public String fontColorStr;
    public String fontPath;
    public int fontSize;
    public int fontInterval;
    public int lineInterval;
    public int left;
    public int top;
    public int right;
    public float alpha;
    public float time;
    public int ttfId;

    public TextBean() {
    }

    public TextBean(String title) {
        this.title = title;
    }

    public TextBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public TextBean(int id, String title, int imgId) {
        this(id, title);
        this.imgId = imgId;
    }

    public TextBean(int id, String title, int imgId, int imgId2) {
        this(id, title, imgId);
        this.imgId2 = imgId2;
    }

    /**
     * Chains through the three-argument constructor, so id, title and imgId are set before radio
     * and resolution.
     */
    public TextBean(int id, String title, int imgId, float radio, String resolution) {
        this(id, title, imgId);
        this.radio = radio;
        this.resolution = resolution;
    }

    public TextBean(int id, String title, String text) {
        this(id, title);
        this.text = text;
    }

    public TextBean(int id, String title, String text, int imgId) {
        this(id, title, text);
        this.imgId = imgId;
    }

    public TextBean(int id, String title, String content, String firstContent, List<TextBean> roleList) {
        this(id, title);
        this.content = content;
        this.firstContent = firstContent;
        this.roleList = roleList;
    }

    /**
     * Title comes before id here; it delegates to TextBean(int, String) and then sets selected.
     */
    public TextBean(String title, int id, boolean selected) {
        this(id, title);
        this.selected = selected;
    }

    /**
     * Gives the same result as TextBean(int, String, String, int), with title and text moved to
     * the front.
     */
    public TextBean(String title, String text, int id, int imgId) {
        this(id, title, text, imgId);
    }

    protected TextBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        text = in.readString();
        content = in.readString();
        firstContent = in.readString();
        // Uses this class's own CREATOR to rebuild each nested role item.
        roleList = in.createTypedArrayList(CREATOR);
        imgId = in.readInt();
        imgId2 = in.readInt();
        imgUrl = in.readString();
        radio = in.readFloat();
        resolution = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, matching writeByte below.
        selected = in.readByte() != 0;
        // Passes this class's loader so that readParcelable can find the nested item's class.
        mTextBean = in.readParcelable(TextBean.class.getClassLoader());
        colorStr = in.readString();
        fontColorStr = in.readString();
        fontPath = in.readString();
        fontSize = in.readInt();
        fontInterval = in.readInt();
        lineInterval = in.readInt();
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        alpha = in.readFloat();
        time = in.readFloat();
        ttfId = in.readInt();
    }

    /**
     * Field order here must stay identical to the Parcel constructor; a new field has to be added
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(content);
        dest.writeString(firstContent);
        dest.writeTypedList(roleList);
        dest.writeInt(imgId);
        dest.writeInt(imgId2);
        dest.writeString(imgUrl);
        dest.writeFloat(radio);
        dest.writeString(resolution);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(mTextBean, flags);
        dest.writeString(colorStr);
        dest.writeString(fontColorStr);
        dest.writeString(fontPath);
        dest.writeInt(fontSize);
        dest.writeInt(fontInterval);
        dest.writeInt(lineInterval);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeFloat(alpha);
        dest.writeFloat(time);
        dest.writeInt(ttfId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel in) {
            return new TextBean(in);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };
}

/*
 * Carries one assistant tool between components as a Parcelable: title and contents, a type
 * number, name, sub-name, description, system prompt text and a list of question items. The only
 * constructor takes a Parcel, and CREATOR calls it.
 */
package com.bl.twd.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An assistant tool (1018 "secondCategoryXzy", asset sort_assistant.data) with its system prompt and sample questions.
 */
public class ToolsBean implements Parcelable {
    public String title;
    public int type;
    public String firstContent;
    public String secondContent;
    private String name;
    private String subName;
    private String desc;
    private String system;
    private List<TextBean> questionList;

    /**
     * Reads in the same order writeToParcel writes. The question list is rebuilt with TextBean's
     * CREATOR, so its items must have been written as TextBeans.
     */
    protected ToolsBean(Parcel in) {
        title = in.readString();
        type = in.readInt();
        firstContent = in.readString();
        secondContent = in.readString();
        name = in.readString();
        subName = in.readString();
        desc = in.readString();
        system = in.readString();
        questionList = in.createTypedArrayList(TextBean.CREATOR);
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getDesc() {
        return desc;
    }

    public String getSystem() {
        return system;
    }

    public List<TextBean> getQuestionList() {
        return questionList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(firstContent);
        dest.writeString(secondContent);
        dest.writeString(name);
        dest.writeString(subName);
        dest.writeString(desc);
        dest.writeString(system);
        // Paired with createTypedArrayList in the constructor; a null list is written, and read
        // back, as null.
        dest.writeTypedList(questionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ToolsBean> CREATOR = new Creator<ToolsBean>() {
        @Override
        public ToolsBean createFromParcel(Parcel in) {
            return new ToolsBean(in);
        }

        @Override
        public ToolsBean[] newArray(int size) {
            return new ToolsBean[size];
        }
    };
}

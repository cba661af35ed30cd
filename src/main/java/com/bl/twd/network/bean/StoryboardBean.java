/*
 * Holds one shot's narration words, image prompt, role description, role description list and
 * picture url, and moves it between components as a Parcelable. The Parcel constructor reads
 * fields in writeToParcel's order. copy makes a second bean whose fields can be reassigned without
 * touching the first.
 */
package com.bl.twd.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One storyboard shot (1023/1034, sent back in 1023/1042 as contentList).
 */
public class StoryboardBean implements Parcelable {
    private String screenWords;
    private String screenPrompt;
    private String roleDesc;
    private List<String> roleDesclist;
    /**
     * Url of this shot's picture; null until set.
     */
    private String picUrl;

    public StoryboardBean() {
    }

    /**
     * Must read in the same order writeToParcel writes: screenWords, screenPrompt, roleDesc,
     * roleDesclist, picUrl.
     */
    protected StoryboardBean(Parcel in) {
        screenWords = in.readString();
        screenPrompt = in.readString();
        roleDesc = in.readString();
        // Pairs with writeStringList below; a null list that is written comes back as null.
        roleDesclist = in.createStringArrayList();
        picUrl = in.readString();
    }

    /**
     * Shallow copy: the role description list object is shared, so adding to or removing from it
     * through either bean changes both. Reassigning a field through a setter affects only one
     * bean.
     */
    public StoryboardBean copy() {
        StoryboardBean bean = new StoryboardBean();
        bean.screenWords = screenWords;
        bean.screenPrompt = screenPrompt;
        bean.roleDesc = roleDesc;
        bean.roleDesclist = roleDesclist;
        bean.picUrl = picUrl;
        return bean;
    }

    public String getScreenWords() {
        return screenWords;
    }

    public void setScreenWords(String screenWords) {
        this.screenWords = screenWords;
    }

    public String getScreenPrompt() {
        return screenPrompt;
    }

    public void setScreenPrompt(String screenPrompt) {
        this.screenPrompt = screenPrompt;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public List<String> getRoleDesclist() {
        return roleDesclist;
    }

    public void setRoleDesclist(List<String> roleDesclist) {
        this.roleDesclist = roleDesclist;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screenWords);
        dest.writeString(screenPrompt);
        dest.writeString(roleDesc);
        dest.writeStringList(roleDesclist);
        dest.writeString(picUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoryboardBean> CREATOR = new Creator<StoryboardBean>() {
        @Override
        public StoryboardBean createFromParcel(Parcel in) {
            return new StoryboardBean(in);
        }

        @Override
        public StoryboardBean[] newArray(int size) {
            return new StoryboardBean[size];
        }
    };
}

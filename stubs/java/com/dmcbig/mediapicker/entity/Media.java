// Replaces the MediaPicker library's Media entry (the app's modified form): one picked image or video file.
package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class Media implements Parcelable {
    public String path;
    public String name;
    public long size;
    /** MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO */
    public int mediaType;
    /** The app's addition: where a cut copy of this media was written. */
    public String cutPath;

    public Media(String path, String name, long size, int mediaType) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.mediaType = mediaType;
    }

    /** A media entry for a file path; the size is the file's current length. */
    public Media(String path) {
        this(path, new File(path).getName(), new File(path).length(), 0);
    }

    protected Media(Parcel in) {
        this(in.readString(), in.readString(), in.readLong(), in.readInt());
        cutPath = in.readString();
    }

    public Media copy() {
        Media copy = new Media(path, name, size, mediaType);
        copy.cutPath = cutPath;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(mediaType);
        dest.writeString(cutPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}

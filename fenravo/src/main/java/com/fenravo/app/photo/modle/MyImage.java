/*
 * One gallery image with its id, name, file path and selection flag. It is Parcelable, so lists of
 * it can be passed between screens in an Intent and rebuilt on arrival through CREATOR.
 */
package com.fenravo.app.photo.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片，选择结果以"images"放入Intent返回
 */
public class MyImage implements Parcelable {
    public long id;
    public String name;
    public String path;
    public boolean isSelected;

    public MyImage(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing the order on only
     * one side would misread every field after the change.
     */
    protected MyImage(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        // The flag travels as a single byte, 1 for true and 0 for false.
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyImage> CREATOR = new Creator<MyImage>() {
        @Override
        public MyImage createFromParcel(Parcel in) {
            return new MyImage(in);
        }

        @Override
        public MyImage[] newArray(int size) {
            return new MyImage[size];
        }
    };
}

// Stand-in for the maker's photo picker: the pictures picked.
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoPickerResult implements Parcelable {
    private final ArrayList<String> mPathList;
    private final boolean mIsOriginal;

    public PhotoPickerResult(ArrayList<String> pathList, boolean isOriginal) {
        mPathList = pathList;
        mIsOriginal = isOriginal;
    }

    public ArrayList<String> getPathList() {
        return mPathList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mPathList);
        dest.writeInt(mIsOriginal ? 1 : 0);
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            ArrayList<String> list = new ArrayList<>();
            in.readStringList(list);
            return new PhotoPickerResult(list, in.readInt() == 1);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}

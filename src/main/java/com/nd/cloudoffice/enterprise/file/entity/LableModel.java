/*
 * Carries one tag between screens as a Parcelable and also serves as a database row. writeToParcel
 * and the Parcel constructor must write and read the four fields in the same order (id,
 * fileModelId, labId, labName). CREATOR rebuilds instances through that constructor. The full
 * constructor sets every field at once.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag (labId, labName). Stored by greenDAO in labelModel, tied to the file in fileModelId.
 */
public class LableModel implements Parcelable {

    /**
     * Row key of this record, separate from labId, which is the tag's own id.
     */
    private long id;
    private long fileModelId;
    private long labId;
    private String labName;

    public LableModel() {
    }

    public LableModel(long id, long fileModelId, long labId, String labName) {
        this.id = id;
        this.fileModelId = fileModelId;
        this.labId = labId;
        this.labName = labName;
    }

    /**
     * Reads in exactly the order that writeToParcel writes; changing one without the other mixes
     * up the fields.
     */
    protected LableModel(Parcel in) {
        id = in.readLong();
        fileModelId = in.readLong();
        labId = in.readLong();
        labName = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFileModelId() {
        return fileModelId;
    }

    public void setFileModelId(long fileModelId) {
        this.fileModelId = fileModelId;
    }

    public long getLabId() {
        return labId;
    }

    public void setLabId(long labId) {
        this.labId = labId;
    }

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(fileModelId);
        dest.writeLong(labId);
        dest.writeString(labName);
    }

    /**
     * Required by Parcelable: the platform looks up this static field by name to rebuild
     * LableModel objects and arrays.
     */
    public static final Creator<LableModel> CREATOR = new Creator<LableModel>() {
        @Override
        public LableModel createFromParcel(Parcel in) {
            return new LableModel(in);
        }

        @Override
        public LableModel[] newArray(int size) {
            return new LableModel[size];
        }
    };
}

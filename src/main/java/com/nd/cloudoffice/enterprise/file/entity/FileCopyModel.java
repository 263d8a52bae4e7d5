/*
 * Holds an id, a name, two int flags and three sameFile* values, and moves between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: id, name, isNewName, type, sameFileName, sameFileSize, then the time as a long.
 * A Parcel stores no field names, so changing one side's order without the other puts values into
 * the wrong fields. Android rebuilds instances through CREATOR, which calls the Parcel
 * constructor.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class FileCopyModel implements Parcelable {

    private long id;
    private String name;
    private int isNewName;
    private int type;
    private String sameFileName;
    private String sameFileSize;
    /**
     * May be null; in a Parcel it travels as its epoch milliseconds, with -1 standing for null.
     */
    private Date sameFileTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsNewName() {
        return isNewName;
    }

    public void setIsNewName(int isNewName) {
        this.isNewName = isNewName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSameFileName() {
        return sameFileName;
    }

    public void setSameFileName(String sameFileName) {
        this.sameFileName = sameFileName;
    }

    public String getSameFileSize() {
        return sameFileSize;
    }

    public void setSameFileSize(String sameFileSize) {
        this.sameFileSize = sameFileSize;
    }

    public Date getSameFileTime() {
        return sameFileTime;
    }

    public void setSameFileTime(Date sameFileTime) {
        this.sameFileTime = sameFileTime;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in the Parcel constructor.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.isNewName);
        dest.writeInt(this.type);
        dest.writeString(this.sameFileName);
        dest.writeString(this.sameFileSize);
        // -1 marks a missing time
        dest.writeLong(this.sameFileTime != null ? this.sameFileTime.getTime() : -1);
    }

    public FileCopyModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the values back in the order writeToParcel wrote them; CREATOR is the normal caller.
     */
    protected FileCopyModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.isNewName = in.readInt();
        this.type = in.readInt();
        this.sameFileName = in.readString();
        this.sameFileSize = in.readString();
        long tmpSameFileTime = in.readLong();
        // Any value other than -1 becomes a Date at that many milliseconds after the epoch, for
        // example 0 gives the epoch itself.
        this.sameFileTime = tmpSameFileTime == -1 ? null : new Date(tmpSameFileTime);
    }

    /**
     * Android looks up this public static final field named CREATOR when it unparcels the type.
     */
    public static final Parcelable.Creator<FileCopyModel> CREATOR = new Parcelable.Creator<FileCopyModel>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public FileCopyModel createFromParcel(Parcel source) {
            return new FileCopyModel(source);
        }

        @Override
        public FileCopyModel[] newArray(int size) {
            // Every slot in the returned array is null until the platform fills it.
            return new FileCopyModel[size];
        }
    };
}

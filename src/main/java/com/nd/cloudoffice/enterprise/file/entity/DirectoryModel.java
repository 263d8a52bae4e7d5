/*
 * Represents a directory node that fastjson maps from JSON by the names in its JSONField
 * annotations, and that Android can pass between components as a Parcelable. Child directories sit
 * in items, so one object can hold a whole subtree. writeToParcel and the Parcel constructor must
 * write and read the same fields in the same order. CREATOR is what the platform calls to rebuild
 * an instance.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DirectoryModel implements Parcelable{

    private String dirName;
    private long dirNo;
    private long parDirNo;
    private String dirPath;
    private int ord;
    private Date addTime;
    private Date updTime;
    private List<DirectoryModel> items;

    /**
     * Each JSONField name equals its field name, so JSON keys match the property names exactly.
     */
    @JSONField(name="dirName")
    public String getDirName() {
        return dirName;
    }

    @JSONField(name="dirName")
    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    @JSONField(name="dirNo")
    public long getDirNo() {
        return dirNo;
    }

    @JSONField(name="dirNo")
    public void setDirNo(long dirNo) {
        this.dirNo = dirNo;
    }

    @JSONField(name="parDirNo")
    public long getParDirNo() {
        return parDirNo;
    }

    @JSONField(name="parDirNo")
    public void setParDirNo(long parDirNo) {
        this.parDirNo = parDirNo;
    }

    @JSONField(name="dirPath")
    public String getDirPath() {
        return dirPath;
    }

    @JSONField(name="dirPath")
    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    @JSONField(name="ord")
    public int getOrd() {
        return ord;
    }

    @JSONField(name="ord")
    public void setOrd(int ord) {
        this.ord = ord;
    }

    @JSONField(name="addTime")
    public Date getAddTime() {
        return addTime;
    }

    @JSONField(name="addTime")
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    @JSONField(name="updTime")
    public Date getUpdTime() {
        return updTime;
    }

    @JSONField(name="updTime")
    public void setUpdTime(Date updTime) {
        this.updTime = updTime;
    }

    @JSONField(name="items")
    public List<DirectoryModel> getItems() {
        return items;
    }

    @JSONField(name="items")
    public void setItems(List<DirectoryModel> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        // 0 means the parceled contents carry no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dirName);
        dest.writeLong(this.dirNo);
        dest.writeLong(this.parDirNo);
        dest.writeString(this.dirPath);
        dest.writeInt(this.ord);
        // Dates are written as epoch milliseconds, with -1 standing for null. A Date whose
        // getTime() is exactly -1 therefore reads back as null.
        dest.writeLong(this.addTime != null ? this.addTime.getTime() : -1);
        dest.writeLong(this.updTime != null ? this.updTime.getTime() : -1);
        // writeList writes each child as a value, so nested DirectoryModel items are parceled
        // recursively through this same method.
        dest.writeList(this.items);
    }

    public DirectoryModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected DirectoryModel(Parcel in) {
        this.dirName = in.readString();
        this.dirNo = in.readLong();
        this.parDirNo = in.readLong();
        this.dirPath = in.readString();
        this.ord = in.readInt();
        long tmpAddTime = in.readLong();
        // Turns the -1 marker written for a null Date back into null.
        this.addTime = tmpAddTime == -1 ? null : new Date(tmpAddTime);
        long tmpUpdTime = in.readLong();
        this.updTime = tmpUpdTime == -1 ? null : new Date(tmpUpdTime);
        // items always ends up as a new, non-null list here, filled from the parcel.
        this.items = new ArrayList<DirectoryModel>();
        // The class loader lets the platform find DirectoryModel when it rebuilds each nested
        // child through CREATOR.
        in.readList(this.items, DirectoryModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<DirectoryModel> CREATOR = new Parcelable.Creator<DirectoryModel>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DirectoryModel createFromParcel(Parcel source) {
            return new DirectoryModel(source);
        }

        @Override
        public DirectoryModel[] newArray(int size) {
            // Allocates an array of nulls of the requested length; filling it is left to the
            // caller.
            return new DirectoryModel[size];
        }
    };
}

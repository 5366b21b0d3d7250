/*
 * Carries one work record as thirteen public String fields that can be built from JSON with Gson,
 * passed between Android components as a Parcelable, or written with Java serialization.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR links
 * that constructor to the Android framework.
 */
package com.calderel.meeting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 工作标记
 */
public class WorkMark implements Parcelable, Serializable {

    public String KeyGUID;
    public String PrjNum;
    public String PrjName;
    public String PointX;
    public String PointY;
    public String PrjAddress;
    public String ProAppState;
    public String ProAppStateText;
    public String StartDateTime;
    public String EndDateTime;
    public String AllState;
    public String DataType;  //数据类型
    public String ColorState; //颜色类型

    public static WorkMark objectFromData(String str) {

        return new Gson().fromJson(str, WorkMark.class);
    }

    @Override
    public String toString() {
        // Prints the first ten fields, leaving out AllState, DataType and ColorState.
        return "WorkMark{" +
                "KeyGUID='" + KeyGUID + '\'' +
                ", PrjNum='" + PrjNum + '\'' +
                ", PrjName='" + PrjName + '\'' +
                ", PointX='" + PointX + '\'' +
                ", PointY='" + PointY + '\'' +
                ", PrjAddress='" + PrjAddress + '\'' +
                ", ProAppState='" + ProAppState + '\'' +
                ", ProAppStateText='" + ProAppStateText + '\'' +
                ", StartDateTime='" + StartDateTime + '\'' +
                ", EndDateTime='" + EndDateTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a String, with no file descriptor among them.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all thirteen fields in declaration order, and the Parcel constructor reads them
        // back in that exact order. Adding or moving a field means changing both at the same
        // position, or values land in the wrong fields. Null strings round-trip as null.
        dest.writeString(this.KeyGUID);
        dest.writeString(this.PrjNum);
        dest.writeString(this.PrjName);
        dest.writeString(this.PointX);
        dest.writeString(this.PointY);
        dest.writeString(this.PrjAddress);
        dest.writeString(this.ProAppState);
        dest.writeString(this.ProAppStateText);
        dest.writeString(this.StartDateTime);
        dest.writeString(this.EndDateTime);
        dest.writeString(this.AllState);
        dest.writeString(this.DataType);
        dest.writeString(this.ColorState);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one keeps new WorkMark() available, including for Gson.
     */
    public WorkMark() {
    }

    protected WorkMark(Parcel in) {
        this.KeyGUID = in.readString();
        this.PrjNum = in.readString();
        this.PrjName = in.readString();
        this.PointX = in.readString();
        this.PointY = in.readString();
        this.PrjAddress = in.readString();
        this.ProAppState = in.readString();
        this.ProAppStateText = in.readString();
        this.StartDateTime = in.readString();
        this.EndDateTime = in.readString();
        this.AllState = in.readString();
        this.DataType = in.readString();
        this.ColorState = in.readString();
    }

    /**
     * Android reads this public static CREATOR field to rebuild instances from a Parcel. newArray
     * supplies the typed array used when an array of WorkMark is read.
     */
    public static final Creator<WorkMark> CREATOR = new Creator<WorkMark>() {
        @Override
        public WorkMark createFromParcel(Parcel source) {
            return new WorkMark(source);
        }

        @Override
        public WorkMark[] newArray(int size) {
            return new WorkMark[size];
        }
    };
}

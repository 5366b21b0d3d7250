/*
 * Holds one day's record, with morning and afternoon guids, texts and task lists. It can travel
 * between Android components as a Parcelable and also be saved with Java serialization.
 * writeToParcel writes eleven strings and then the two lists, and the Parcel constructor reads
 * them back in exactly that order. Any field added to one side must be added at the same position
 * on the other.
 */
package com.calderel.meeting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class DayRecord implements Parcelable, Serializable {
    public String ID;
    public String UserID;
    public String UserName;
    public String GroupID;
    public String GroupName;
    public String Week;
    public String Work_AMGuid;
    public String Work_PMGuid;
    public String CreateDate;
    public String Work_AMText;
    public String Work_PMText;
    public String AMHasLocal;
    public String PMHasLocal;
    public ArrayList<DayTask> AMList;
    public ArrayList<DayTask> PMList;

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one; this keeps new
     * DayRecord() available, with every field starting null.
     */
    public DayRecord() {
    }

    @Override
    public String toString() {
        return "DayRecord{" +
                "ID='" + ID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", GroupID='" + GroupID + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", Week='" + Week + '\'' +
                ", Work_AMGuid='" + Work_AMGuid + '\'' +
                ", Work_PMGuid='" + Work_PMGuid + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", Work_AMText='" + Work_AMText + '\'' +
                ", Work_PMText='" + Work_PMText + '\'' +
                ", AMList=" + AMList +
                ", PMList=" + PMList +
                '}';
    }

    /**
     * Returns 0, meaning no special objects such as file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the reads in DayRecord(Parcel); a swap would silently put one
        // field's value into another.
        dest.writeString(this.ID);
        dest.writeString(this.UserID);
        dest.writeString(this.UserName);
        dest.writeString(this.GroupID);
        dest.writeString(this.GroupName);
        dest.writeString(this.Week);
        dest.writeString(this.Work_AMGuid);
        dest.writeString(this.Work_PMGuid);
        dest.writeString(this.CreateDate);
        dest.writeString(this.Work_AMText);
        dest.writeString(this.Work_PMText);
        // Parcel.writeList writes each DayTask as a Serializable value. Because DayTask is an
        // inner class, its hidden reference to the enclosing DayRecord is serialized with it.
        dest.writeList(AMList);
        dest.writeList(PMList);
    }

    protected DayRecord(Parcel in) {
        this.ID = in.readString();
        this.UserID = in.readString();
        this.UserName = in.readString();
        this.GroupID = in.readString();
        this.GroupName = in.readString();
        this.Week = in.readString();
        this.Work_AMGuid = in.readString();
        this.Work_PMGuid = in.readString();
        this.CreateDate = in.readString();
        this.Work_AMText = in.readString();
        this.Work_PMText = in.readString();
        // readList appends into an existing list, so a fresh list is created first; after
        // unparceling, AMList and PMList are never null.
        AMList = new ArrayList<DayTask>();
        // Passing DayTask's class loader lets readList resolve the element class when
        // deserializing.
        in.readList(AMList, DayTask.class.getClassLoader());
        PMList = new ArrayList<DayTask>();
        in.readList(PMList, DayTask.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild records. createFromParcel delegates to
     * the protected constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<DayRecord> CREATOR = new Parcelable.Creator<DayRecord>() {
        @Override
        public DayRecord createFromParcel(Parcel source) {
            return new DayRecord(source);
        }

        @Override
        public DayRecord[] newArray(int size) {
            return new DayRecord[size];
        }
    };

    /**
     * A non-static inner class, so each instance needs an enclosing DayRecord, as in record.new
     * DayTask().
     */
    public class DayTask implements Serializable {
        public String TaskType;
        public String SiteName;
        public String TaskID;
        public String GroupName;
        public String HasPunish;
    }
}

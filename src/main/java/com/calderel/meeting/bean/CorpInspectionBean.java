/*
 * Wraps one response as a code and msg string pair plus a single DetailsBean record, all mutable
 * with no checks. Setters store references as given and getters return them, so the DetailsBean
 * from getDetails is the same object this wrapper holds.
 */
package com.calderel.meeting.bean;

public class CorpInspectionBean {

    private String code;
    private String msg;
    /**
     * Null until setDetails is called, so callers must check it before reading any Task_ field.
     */
    private DetailsBean details;

    public String getCode() {
        return code;
    }

    /**
     * Stores any string, null included; nothing here interprets the code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the held instance, not a copy, so changes made through it change this wrapper's
     * data.
     */
    public DetailsBean getDetails() {
        return details;
    }

    public void setDetails(DetailsBean details) {
        this.details = details;
    }

    /**
     * One record of Task_ values kept exactly as set. Coordinates and times are strings, and the
     * group name and count are Object. Each int field starts at 0 when never set.
     */
    public static class DetailsBean {

        /**
         * A primitive int, so it is never null; 0 can mean unset.
         */
        private int ID;
        private int Task_WorkID;
        private String Task_WorkAPMGuid;
        private String Task_SiteName;
        private String Task_SiteAdd;
        private String Task_SiteWorkContent;
        /**
         * Task_DateTime and Task_UpDateTime are unchecked strings, to be parsed before any time
         * arithmetic or ordering.
         */
        private String Task_DateTime;
        /**
         * Task_X and Task_Y are strings, so numeric use needs parsing. Double.parseDouble throws
         * on null or non-numeric text, for example an empty string.
         */
        private String Task_X;
        private String Task_Y;
        private String Task_KeyGuid;
        private String Task_UpDateTime;
        /**
         * Typed Object, so it holds whatever was set; use an instanceof check before casting to
         * String.
         */
        private Object Task_GroupName;
        private int Task_Type;
        /**
         * Also Object rather than int, so a numeric reading needs a type check and a cast or
         * conversion, and it may be null.
         */
        private Object Task_Count;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getTask_WorkID() {
            return Task_WorkID;
        }

        public void setTask_WorkID(int Task_WorkID) {
            this.Task_WorkID = Task_WorkID;
        }

        public String getTask_WorkAPMGuid() {
            return Task_WorkAPMGuid;
        }

        public void setTask_WorkAPMGuid(String Task_WorkAPMGuid) {
            this.Task_WorkAPMGuid = Task_WorkAPMGuid;
        }

        public String getTask_SiteName() {
            return Task_SiteName;
        }

        public void setTask_SiteName(String Task_SiteName) {
            this.Task_SiteName = Task_SiteName;
        }

        public String getTask_SiteAdd() {
            return Task_SiteAdd;
        }

        public void setTask_SiteAdd(String Task_SiteAdd) {
            this.Task_SiteAdd = Task_SiteAdd;
        }

        public String getTask_SiteWorkContent() {
            return Task_SiteWorkContent;
        }

        public void setTask_SiteWorkContent(String Task_SiteWorkContent) {
            this.Task_SiteWorkContent = Task_SiteWorkContent;
        }

        public String getTask_DateTime() {
            return Task_DateTime;
        }

        public void setTask_DateTime(String Task_DateTime) {
            this.Task_DateTime = Task_DateTime;
        }

        public String getTask_X() {
            return Task_X;
        }

        public void setTask_X(String Task_X) {
            this.Task_X = Task_X;
        }

        public String getTask_Y() {
            return Task_Y;
        }

        public void setTask_Y(String Task_Y) {
            this.Task_Y = Task_Y;
        }

        public String getTask_KeyGuid() {
            return Task_KeyGuid;
        }

        public void setTask_KeyGuid(String Task_KeyGuid) {
            this.Task_KeyGuid = Task_KeyGuid;
        }

        public String getTask_UpDateTime() {
            return Task_UpDateTime;
        }

        public void setTask_UpDateTime(String Task_UpDateTime) {
            this.Task_UpDateTime = Task_UpDateTime;
        }

        public Object getTask_GroupName() {
            return Task_GroupName;
        }

        public void setTask_GroupName(Object Task_GroupName) {
            this.Task_GroupName = Task_GroupName;
        }

        public int getTask_Type() {
            return Task_Type;
        }

        public void setTask_Type(int Task_Type) {
            this.Task_Type = Task_Type;
        }

        public Object getTask_Count() {
            return Task_Count;
        }

        public void setTask_Count(Object Task_Count) {
            this.Task_Count = Task_Count;
        }
    }
}

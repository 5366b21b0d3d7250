/*
 * Holds a response with a code, a message and one DetailsBean, all private and reached through
 * getter and setter pairs with no parsing or checks.
 */
package com.calderel.meeting.bean;

public class VersionBean {

    private String code;
    /**
     * This is null until set, so callers must check it before reading any version field.
     */
    private DetailsBean details;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DetailsBean getDetails() {
        return details;
    }

    public void setDetails(DetailsBean details) {
        this.details = details;
    }

    /**
     * A static nested class, so details can be created without an outer VersionBean.
     */
    public static class DetailsBean {

        /**
         * ID and VersionType are ints and read as 0 when never set. The other four fields are
         * Strings, so this class does no numeric handling of VersionCode and leaves any ordering
         * of versions to the caller.
         */
        private int ID;
        private String VersionCode;
        private String VersionText;
        private String VersionDate;
        private String VersionUrl;
        private int VersionType;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getVersionCode() {
            return VersionCode;
        }

        public void setVersionCode(String VersionCode) {
            this.VersionCode = VersionCode;
        }

        public String getVersionText() {
            return VersionText;
        }

        public void setVersionText(String VersionText) {
            this.VersionText = VersionText;
        }

        public String getVersionDate() {
            return VersionDate;
        }

        public void setVersionDate(String VersionDate) {
            this.VersionDate = VersionDate;
        }

        public String getVersionUrl() {
            return VersionUrl;
        }

        public void setVersionUrl(String VersionUrl) {
            this.VersionUrl = VersionUrl;
        }

        public int getVersionType() {
            return VersionType;
        }

        public void setVersionType(int VersionType) {
            this.VersionType = VersionType;
        }
    }
}

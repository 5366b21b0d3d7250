/*
 * Holds a detailed reply: a code and message plus one nested record with project, user and change
 * fields and two lists of entries, one of them with a picture URL. Every class here is
 * Serializable, so the whole tree can be passed or stored as one object as long as the loosely
 * typed fields hold serializable values. Data only enters through setters, and the getters hand
 * back the stored references as they are.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes forms serialized before the change fail to read.
 */
public class FinalChangeDetail implements Serializable {

    /**
     * A string rather than a number, so a caller testing it must use string equality.
     */
    private String code;
    private String msg;
    /**
     * A single record despite the list-like name; null until set, and toString then prints
     * resultlist=null.
     */
    private ResultlistBean resultlist;

    public String getCode() {
        return code;
    }

    /**
     * Stores the value as given, with no check against known codes.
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
     * Returns the held record itself, not a copy, so edits through it change this object.
     */
    public ResultlistBean getResultlist() {
        return resultlist;
    }

    public void setResultlist(ResultlistBean resultlist) {
        this.resultlist = resultlist;
    }

    @Override
    public String toString() {
        return "FinalChangeDetail{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", resultlist=" + resultlist +
                '}';
    }

    /**
     * Static and Serializable like its parent, so it can be created alone and is written along
     * with the outer object.
     */
    public static class ResultlistBean implements Serializable {

        /**
         * Primitive ints cannot be null, so an unset ID, ProUserID, ProCorpType or any other int
         * field reads 0 and cannot be told apart from a real 0.
         */
        private int ID;
        private String ProName;
        private String PrjNum;
        private String ProGuid;
        private String ProBidName;
        /**
         * Typed Object, so any value fits; for serialization to succeed it must hold null or a
         * Serializable value, or writing throws NotSerializableException.
         */
        private Object ProBidGuid;
        private String ProAdd;
        private int ProUserID;
        private String ProUserName;
        private int ProCorpType;
        private String ProDateTime;
        private String ProContent;
        /**
         * The same Object typing and serialization rule apply here and to ProPointY.
         */
        private Object ProPointX;
        private Object ProPointY;
        /**
         * These three ints have no range check; their setters store whatever they are given.
         */
        private int ProChangeType;
        private int ProMasterChangeType;
        private int ProSetRed;
        /**
         * The element type is left open, so readers must cast each element, and every element must
         * be Serializable for this record to serialize.
         */
        private List<?> ProPicList;
        /**
         * Both lists are null until set, so callers should check before iterating.
         */
        private List<HDinfoListBean> HDinfoList;
        private List<HDinfoPicListBean> HDinfoPicList;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getProName() {
            return ProName;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        public String getPrjNum() {
            return PrjNum;
        }

        public void setPrjNum(String PrjNum) {
            this.PrjNum = PrjNum;
        }

        public String getProGuid() {
            return ProGuid;
        }

        public void setProGuid(String ProGuid) {
            this.ProGuid = ProGuid;
        }

        public String getProBidName() {
            return ProBidName;
        }

        public void setProBidName(String ProBidName) {
            this.ProBidName = ProBidName;
        }

        /**
         * Returns the stored Object; callers cast it to the type that was put in.
         */
        public Object getProBidGuid() {
            return ProBidGuid;
        }

        public void setProBidGuid(Object ProBidGuid) {
            this.ProBidGuid = ProBidGuid;
        }

        public String getProAdd() {
            return ProAdd;
        }

        public void setProAdd(String ProAdd) {
            this.ProAdd = ProAdd;
        }

        public int getProUserID() {
            return ProUserID;
        }

        public void setProUserID(int ProUserID) {
            this.ProUserID = ProUserID;
        }

        public String getProUserName() {
            return ProUserName;
        }

        public void setProUserName(String ProUserName) {
            this.ProUserName = ProUserName;
        }

        public int getProCorpType() {
            return ProCorpType;
        }

        public void setProCorpType(int ProCorpType) {
            this.ProCorpType = ProCorpType;
        }

        /**
         * The date stays raw text; nothing here parses or checks its format.
         */
        public String getProDateTime() {
            return ProDateTime;
        }

        public void setProDateTime(String ProDateTime) {
            this.ProDateTime = ProDateTime;
        }

        public String getProContent() {
            return ProContent;
        }

        public void setProContent(String ProContent) {
            this.ProContent = ProContent;
        }

        public Object getProPointX() {
            return ProPointX;
        }

        public void setProPointX(Object ProPointX) {
            this.ProPointX = ProPointX;
        }

        public Object getProPointY() {
            return ProPointY;
        }

        public void setProPointY(Object ProPointY) {
            this.ProPointY = ProPointY;
        }

        public int getProChangeType() {
            return ProChangeType;
        }

        public void setProChangeType(int ProChangeType) {
            this.ProChangeType = ProChangeType;
        }

        public int getProMasterChangeType() {
            return ProMasterChangeType;
        }

        public void setProMasterChangeType(int ProMasterChangeType) {
            this.ProMasterChangeType = ProMasterChangeType;
        }

        public int getProSetRed() {
            return ProSetRed;
        }

        public void setProSetRed(int ProSetRed) {
            this.ProSetRed = ProSetRed;
        }

        /**
         * Hands back the stored list itself, so adding to it changes this record.
         */
        public List<?> getProPicList() {
            return ProPicList;
        }

        public void setProPicList(List<?> ProPicList) {
            this.ProPicList = ProPicList;
        }

        /**
         * Returns the same list object that was set, or null.
         */
        public List<HDinfoListBean> getHDinfoList() {
            return HDinfoList;
        }

        public void setHDinfoList(List<HDinfoListBean> HDinfoList) {
            this.HDinfoList = HDinfoList;
        }

        public List<HDinfoPicListBean> getHDinfoPicList() {
            return HDinfoPicList;
        }

        public void setHDinfoPicList(List<HDinfoPicListBean> HDinfoPicList) {
            this.HDinfoPicList = HDinfoPicList;
        }

        @Override
        public String toString() {
            // Strings print inside single quotes while ints, Object fields and lists print bare.
            // Each list prints through List.toString, which calls every element's toString:
            // HDinfoListBean entries show their fields, while HDinfoPicListBean entries show
            // Object's default class-name-and-hash text.
            return "ResultlistBean{" +
                    "ID=" + ID +
                    ", ProName='" + ProName + '\'' +
                    ", PrjNum='" + PrjNum + '\'' +
                    ", ProGuid='" + ProGuid + '\'' +
                    ", ProBidName='" + ProBidName + '\'' +
                    ", ProBidGuid=" + ProBidGuid +
                    ", ProAdd='" + ProAdd + '\'' +
                    ", ProUserID=" + ProUserID +
                    ", ProUserName='" + ProUserName + '\'' +
                    ", ProCorpType=" + ProCorpType +
                    ", ProDateTime='" + ProDateTime + '\'' +
                    ", ProContent='" + ProContent + '\'' +
                    ", ProPointX=" + ProPointX +
                    ", ProPointY=" + ProPointY +
                    ", ProChangeType=" + ProChangeType +
                    ", ProMasterChangeType=" + ProMasterChangeType +
                    ", ProSetRed=" + ProSetRed +
                    ", ProPicList=" + ProPicList +
                    ", HDinfoList=" + HDinfoList +
                    ", HDinfoPicList=" + HDinfoPicList +
                    '}';
        }

        /**
         * One entry of HDinfoList; its fields are all ints and strings, so it serializes with no
         * further rule.
         */
        public static class HDinfoListBean implements Serializable {

            /**
             * ID, WorkType and UserID read 0 when unset; the strings read null.
             */
            private int ID;
            private String ProKeyGuid;
            private int WorkType;
            private String Context;
            private int UserID;
            private String UserName;
            private String CorpName;
            private String CreateDate;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getProKeyGuid() {
                return ProKeyGuid;
            }

            public void setProKeyGuid(String ProKeyGuid) {
                this.ProKeyGuid = ProKeyGuid;
            }

            public int getWorkType() {
                return WorkType;
            }

            public void setWorkType(int WorkType) {
                this.WorkType = WorkType;
            }

            /**
             * Context here is a plain string field and has no tie to Android's Context class.
             */
            public String getContext() {
                return Context;
            }

            public void setContext(String Context) {
                this.Context = Context;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getCorpName() {
                return CorpName;
            }

            public void setCorpName(String CorpName) {
                this.CorpName = CorpName;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            @Override
            public String toString() {
                // Same quoting as the outer toString: string fields in single quotes, int fields
                // bare.
                return "HDinfoListBean{" +
                        "ID=" + ID +
                        ", ProKeyGuid='" + ProKeyGuid + '\'' +
                        ", WorkType=" + WorkType +
                        ", Context='" + Context + '\'' +
                        ", UserID=" + UserID +
                        ", UserName='" + UserName + '\'' +
                        ", CorpName='" + CorpName + '\'' +
                        ", CreateDate='" + CreateDate + '\'' +
                        '}';
            }
        }

        /**
         * Same fields as HDinfoListBean plus PicUrl. It has no toString of its own.
         */
        public static class HDinfoPicListBean implements Serializable {

            /**
             * Shares no code with HDinfoListBean, so a field added to one does not appear in the
             * other.
             */
            private int ID;
            private String ProKeyGuid;
            private int WorkType;
            /**
             * Stored as given; no URL check is made.
             */
            private String PicUrl;
            private String Context;
            private int UserID;
            private String UserName;
            private String CorpName;
            private String CreateDate;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getProKeyGuid() {
                return ProKeyGuid;
            }

            public void setProKeyGuid(String ProKeyGuid) {
                this.ProKeyGuid = ProKeyGuid;
            }

            public int getWorkType() {
                return WorkType;
            }

            public void setWorkType(int WorkType) {
                this.WorkType = WorkType;
            }

            /**
             * Returns the raw string; any loading from it is up to the caller.
             */
            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public String getContext() {
                return Context;
            }

            public void setContext(String Context) {
                this.Context = Context;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getCorpName() {
                return CorpName;
            }

            public void setCorpName(String CorpName) {
                this.CorpName = CorpName;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }
        }
    }
}

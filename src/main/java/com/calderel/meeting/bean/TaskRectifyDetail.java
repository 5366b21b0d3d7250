/*
 * Holds a code, a message and one ResultlistBean, which carries a task's scalar fields plus four
 * lists of nested entry beans, all as plain serializable objects. Apart from
 * HDinfoListBean.toString, every method only reads or writes one field, so there is no shared
 * state, call order or validation. A caller fills fields through setters in any order and reads
 * them back unchanged. Fields never set keep Java defaults: null for references, 0 for int and
 * false for boolean.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization covers the whole tree reached from this object, so writing it succeeds only if
 * every list implementation and every value held in an Object or List<?> field is serializable
 * too. No serialVersionUID is declared, so the runtime derives one from the class structure.
 * Adding, removing or retyping members can change it, and copies serialized earlier then fail to
 * read back.
 */
public class TaskRectifyDetail implements Serializable {

    /**
     * Both code and msg are kept as raw text; nothing here compares code to any value or checks
     * msg, so any such test is left to the caller.
     */
    private String code;
    private String msg;
    /**
     * Despite the name, resultlist is one object, not a collection; it stays null until
     * setResultlist is called, so callers must check it before reading task fields through it.
     */
    private ResultlistBean resultlist;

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

    public ResultlistBean getResultlist() {
        return resultlist;
    }

    /**
     * Stores the reference as given, with no copy, so later changes to the passed object show
     * through this bean; null is accepted.
     */
    public void setResultlist(ResultlistBean resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * Being static, it can be created as new TaskRectifyDetail.ResultlistBean() without an outer
     * instance, and its own Serializable declaration lets it be written alone as well as inside
     * TaskRectifyDetail.
     */
    public static class ResultlistBean implements Serializable {

        /**
         * The int fields here default to 0, so a bean whose ID was never set reads back 0 exactly
         * like one set to 0; nothing in this class tells the two apart.
         */
        private int ID;
        private int Task_WorkID;
        private String Task_WorkAPMGuid;
        private String Task_SiteName;
        private String Task_SiteAdd;
        private String Task_SiteWorkContent;
        /**
         * Task_DateTime and Task_UpDateTime are plain strings with no parsing or format check, so
         * any text is stored as given.
         */
        private String Task_DateTime;
        /**
         * Task_X and Task_Y are also kept as strings, not numbers; a caller needing numeric values
         * must parse them and handle text that does not parse.
         */
        private String Task_X;
        private String Task_Y;
        private String Task_KeyGuid;
        private String Task_UpDateTime;
        private String Task_GroupName;
        private int Task_Type;
        /**
         * Fields typed Object accept a value of any type and start as null; a reader must test
         * with instanceof before casting, since a wrong cast throws ClassCastException where it is
         * read, not where it was set.
         */
        private Object Task_Count;
        private Object SubmitDate;
        private String Task_BKeyGuid;
        private String Task_BidName;
        private Object BidSiteCheckStatus;
        private Object BidSiteCheckStatusReasonCode;
        private Object BidSiteCheckStatusReasonName;
        private Object Task_GroupNameID;
        private int Task_MasterChangeType;
        /**
         * ProPicList has a wildcard element type, so its elements are only known to be Object, and
         * nothing but null can be added through a List<?> reference.
         */
        private List<?> ProPicList;
        /**
         * These lists hold the nested bean classes below; each may be null or empty, and nothing
         * here removes duplicates or orders entries.
         */
        private List<HDinfoListBean> HDinfoList;
        private List<HDinfoPicListBean> HDinfoPicList;
        private List<HistoryListBean> HistoryList;

        /**
         * Returns the stored list itself, not a copy, so adding to or clearing the result changes
         * this bean's contents.
         */
        public List<HistoryListBean> getHistoryList() {
            return HistoryList;
        }

        /**
         * Keeps the caller's list object, so the caller and this bean share it afterwards; passing
         * null clears the history.
         */
        public void setHistoryList(List<HistoryListBean> HistoryList) {
            this.HistoryList = HistoryList;
        }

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

        public String getTask_GroupName() {
            return Task_GroupName;
        }

        public void setTask_GroupName(String Task_GroupName) {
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

        public Object getSubmitDate() {
            return SubmitDate;
        }

        public void setSubmitDate(Object SubmitDate) {
            this.SubmitDate = SubmitDate;
        }

        public String getTask_BKeyGuid() {
            return Task_BKeyGuid;
        }

        public void setTask_BKeyGuid(String Task_BKeyGuid) {
            this.Task_BKeyGuid = Task_BKeyGuid;
        }

        public String getTask_BidName() {
            return Task_BidName;
        }

        public void setTask_BidName(String Task_BidName) {
            this.Task_BidName = Task_BidName;
        }

        public Object getBidSiteCheckStatus() {
            return BidSiteCheckStatus;
        }

        public void setBidSiteCheckStatus(Object BidSiteCheckStatus) {
            this.BidSiteCheckStatus = BidSiteCheckStatus;
        }

        public Object getBidSiteCheckStatusReasonCode() {
            return BidSiteCheckStatusReasonCode;
        }

        public void setBidSiteCheckStatusReasonCode(Object BidSiteCheckStatusReasonCode) {
            this.BidSiteCheckStatusReasonCode = BidSiteCheckStatusReasonCode;
        }

        public Object getBidSiteCheckStatusReasonName() {
            return BidSiteCheckStatusReasonName;
        }

        public void setBidSiteCheckStatusReasonName(Object BidSiteCheckStatusReasonName) {
            this.BidSiteCheckStatusReasonName = BidSiteCheckStatusReasonName;
        }

        public Object getTask_GroupNameID() {
            return Task_GroupNameID;
        }

        public void setTask_GroupNameID(Object Task_GroupNameID) {
            this.Task_GroupNameID = Task_GroupNameID;
        }

        public int getTask_MasterChangeType() {
            return Task_MasterChangeType;
        }

        public void setTask_MasterChangeType(int Task_MasterChangeType) {
            this.Task_MasterChangeType = Task_MasterChangeType;
        }

        /**
         * Because the element type is unknown, each element has to be read as Object and its type
         * tested before use.
         */
        public List<?> getProPicList() {
            return ProPicList;
        }

        /**
         * Accepts a list of any element type, for example a List<String> or a
         * List<HDinfoPicListBean>, with no check on what it holds.
         */
        public void setProPicList(List<?> ProPicList) {
            this.ProPicList = ProPicList;
        }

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

        /**
         * Like its sibling entry classes, this one declares Serializable on its own, so a single
         * entry can be serialized by itself.
         */
        public static class HDinfoListBean implements Serializable {

            /**
             * ID, WorkType and UserID read 0 when unset, while the String fields read null.
             */
            private int ID;
            private String ProKeyGuid;
            private int WorkType;
            private String Context;
            private int UserID;
            private String UserName;
            private String CorpName;
            private String CreateDate;
            /**
             * StartTime, EndTime and IsTime are typed Object, so their part of toString depends on
             * the runtime class of the stored value, and null prints as null.
             */
            private Object StartTime;
            private Object EndTime;
            private Object IsTime;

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

            public Object getStartTime() {
                return StartTime;
            }

            public void setStartTime(Object StartTime) {
                this.StartTime = StartTime;
            }

            public Object getEndTime() {
                return EndTime;
            }

            public void setEndTime(Object EndTime) {
                this.EndTime = EndTime;
            }

            public Object getIsTime() {
                return IsTime;
            }

            public void setIsTime(Object IsTime) {
                this.IsTime = IsTime;
            }

            @Override
            public String toString() {
                // Joins the fields by string concatenation, wrapping String fields in single
                // quotes and leaving ints and Object fields bare. A null String still appears
                // quoted, so a bean with only ID=3 set gives HDinfoListBean{ID=3,
                // ProKeyGuid='null', WorkType=0, Context='null', UserID=0, ..., StartTime=null,
                // EndTime=null, IsTime=null}.
                return "HDinfoListBean{" +
                        "ID=" + ID +
                        ", ProKeyGuid='" + ProKeyGuid + '\'' +
                        ", WorkType=" + WorkType +
                        ", Context='" + Context + '\'' +
                        ", UserID=" + UserID +
                        ", UserName='" + UserName + '\'' +
                        ", CorpName='" + CorpName + '\'' +
                        ", CreateDate='" + CreateDate + '\'' +
                        ", StartTime=" + StartTime +
                        ", EndTime=" + EndTime +
                        ", IsTime=" + IsTime +
                        '}';
            }
        }

        /**
         * Same shape as HDinfoListBean plus PicUrl. This class implements Serializable and
         * has no toString override.
         */
        public static class HDinfoPicListBean implements Serializable {

            /**
             * Unlike HDinfoListBean, this class has no StartTime, EndTime or IsTime fields; every
             * field is an int or a String, so none needs a cast when read.
             */
            private int ID;
            private String ProKeyGuid;
            private int WorkType;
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
             * PicUrl is stored as plain text; nothing checks that it is non-empty or a well-formed
             * URL.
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

        /**
         * Each history entry mixes int, String and boolean fields; when never set, ints read 0,
         * booleans false and Strings null.
         */
        public static class HistoryListBean implements Serializable {

            private int ID;
            private int Con_UserID;
            private String Con_UserName;
            private String Con_Title;
            private String Con_Content;
            private String Con_Add;
            private String Con_Date;
            private String Con_Pic;
            /**
             * Con_TaskID is held on its own; nothing here checks it against the enclosing
             * ResultlistBean's ID or Task_WorkID.
             */
            private int Con_TaskID;
            private String Con_PicUrl;
            private int Con_PicType;
            /**
             * Con_IsPunish and Con_IsSend are primitive booleans, so an unset value cannot be told
             * apart from an explicit false.
             */
            private boolean Con_IsPunish;
            /**
             * Nothing here keeps Con_PunishID and Con_PunishContent consistent with Con_IsPunish,
             * so a false flag can sit beside a non-zero punish ID.
             */
            private int Con_PunishID;
            private String Con_PunishContent;
            private boolean Con_IsSend;
            private String Con_SendDate;
            private String Img_Url;
            /**
             * Con_ChangeStart and Con_ChangeEnd are unparsed strings, so nothing ensures either is
             * present or that the start comes before the end.
             */
            private String Con_ChangeStart;
            private String Con_ChangeEnd;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getCon_UserID() {
                return Con_UserID;
            }

            public void setCon_UserID(int Con_UserID) {
                this.Con_UserID = Con_UserID;
            }

            public String getCon_UserName() {
                return Con_UserName;
            }

            public void setCon_UserName(String Con_UserName) {
                this.Con_UserName = Con_UserName;
            }

            public String getCon_Title() {
                return Con_Title;
            }

            public void setCon_Title(String Con_Title) {
                this.Con_Title = Con_Title;
            }

            public String getCon_Content() {
                return Con_Content;
            }

            public void setCon_Content(String Con_Content) {
                this.Con_Content = Con_Content;
            }

            public String getCon_Add() {
                return Con_Add;
            }

            public void setCon_Add(String Con_Add) {
                this.Con_Add = Con_Add;
            }

            public String getCon_Date() {
                return Con_Date;
            }

            public void setCon_Date(String Con_Date) {
                this.Con_Date = Con_Date;
            }

            public String getCon_Pic() {
                return Con_Pic;
            }

            public void setCon_Pic(String Con_Pic) {
                this.Con_Pic = Con_Pic;
            }

            public int getCon_TaskID() {
                return Con_TaskID;
            }

            public void setCon_TaskID(int Con_TaskID) {
                this.Con_TaskID = Con_TaskID;
            }

            public String getCon_PicUrl() {
                return Con_PicUrl;
            }

            public void setCon_PicUrl(String Con_PicUrl) {
                this.Con_PicUrl = Con_PicUrl;
            }

            public int getCon_PicType() {
                return Con_PicType;
            }

            public void setCon_PicType(int Con_PicType) {
                this.Con_PicType = Con_PicType;
            }

            /**
             * Boolean getters use the is prefix, the JavaBeans form for primitive booleans, so
             * bean tools find this property through isCon_IsPunish rather than a get method.
             */
            public boolean isCon_IsPunish() {
                return Con_IsPunish;
            }

            public void setCon_IsPunish(boolean Con_IsPunish) {
                this.Con_IsPunish = Con_IsPunish;
            }

            public int getCon_PunishID() {
                return Con_PunishID;
            }

            public void setCon_PunishID(int Con_PunishID) {
                this.Con_PunishID = Con_PunishID;
            }

            public String getCon_PunishContent() {
                return Con_PunishContent;
            }

            public void setCon_PunishContent(String Con_PunishContent) {
                this.Con_PunishContent = Con_PunishContent;
            }

            public boolean isCon_IsSend() {
                return Con_IsSend;
            }

            public void setCon_IsSend(boolean Con_IsSend) {
                this.Con_IsSend = Con_IsSend;
            }

            public String getCon_SendDate() {
                return Con_SendDate;
            }

            public void setCon_SendDate(String Con_SendDate) {
                this.Con_SendDate = Con_SendDate;
            }

            public String getImg_Url() {
                return Img_Url;
            }

            public void setImg_Url(String Img_Url) {
                this.Img_Url = Img_Url;
            }

            public String getCon_ChangeStart() {
                return Con_ChangeStart;
            }

            public void setCon_ChangeStart(String Con_ChangeStart) {
                this.Con_ChangeStart = Con_ChangeStart;
            }

            public String getCon_ChangeEnd() {
                return Con_ChangeEnd;
            }

            public void setCon_ChangeEnd(String Con_ChangeEnd) {
                this.Con_ChangeEnd = Con_ChangeEnd;
            }
        }
    }
}

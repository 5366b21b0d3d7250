/*
 * Holds one response as plain mutable data: a Code and Msg string pair plus two lists of rows, one
 * of GGListBean and one of GSListBean. Nothing here validates, copies or converts anything. Each
 * setter stores the reference it is given and each getter hands that same reference back, so
 * whoever holds the object can change it. A list taken from getGGList or getGSList is the live
 * list inside this object, so changes to it show through here. Both row types are static nested
 * classes, so rows can be built without an enclosing Collection.
 */
package com.calderel.meeting.bean;

import java.util.List;

public class Collection {

    /**
     * Field names start with a capital while the accessors follow JavaBeans form. A tool that maps
     * by field name sees Code, but JavaBeans introspection turns getCode into the property code.
     * When the first two letters are capitals the name is kept as is, so getATitle stays ATitle
     * and getBCodeClass gives BCodeClass, not the field's bCodeClass.
     */
    private String Code;
    private String Msg;
    /**
     * Stays null until setGGList is called; null and an empty list are separate states, so callers
     * that iterate it must check for null first.
     */
    private List<GGListBean> GGList;
    private List<GSListBean> GSList;

    /**
     * Returns whatever was last stored, null if never set; nothing here checks or interprets the
     * code value.
     */
    public String getCode() {
        return Code;
    }

    /**
     * Compiles without this. because the parameter code and the field Code differ in case, and
     * Java treats them as distinct names.
     */
    public void setCode(String code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this object.
     */
    public List<GGListBean> getGGList() {
        return GGList;
    }

    /**
     * Stores the given reference unchanged; passing null clears it, and getGGList then returns
     * null.
     */
    public void setGGList(List<GGListBean> GGList) {
        this.GGList = GGList;
    }

    /**
     * Same sharing rule as getGGList: the caller gets the live list, or null if none was set.
     */
    public List<GSListBean> getGSList() {
        return GSList;
    }

    public void setGSList(List<GSListBean> GSList) {
        this.GSList = GSList;
    }

    /**
     * One row of GGList, holding every value exactly as set. Dates are strings whose format
     * nothing checks, and several fields are typed Object, so they accept any value including
     * null. Each int field starts at 0, so a row whose int was never set cannot be told apart from
     * one set to 0.
     */
    public static class GGListBean {

        private String ProjectName;
        private String ATitle;
        private String ASTitle;
        private String CTitle;
        private String CorpDL;
        private String CorpZB;
        private String URL;
        /**
         * Typed Object, so its runtime type is whatever the setter received; test with instanceof
         * before casting, or a wrong cast throws ClassCastException.
         */
        private Object states;
        private int type;
        private int classid;
        private String keyguid;
        private int zbkind;
        private int zbflag;
        private String areacode;
        private String AbsAreaCode;
        private int zbKindclassid;
        /**
         * DateBidStart and DateBidEnd are plain strings; nothing here parses them or checks that
         * start comes before end, so they must be parsed before any date comparison.
         */
        private String DateBidStart;
        private String DateBidEnd;
        /**
         * A primitive int, so a row never holds a null ID; an unset ID reads as 0.
         */
        private int ID;
        private String date_fb;
        /**
         * These date-like fields are Object rather than String, unlike DateBidStart and date_fb,
         * so reading them as text needs a type check first.
         */
        private Object Date_zbfile_start;
        private Object Date_zbfile_end;
        private Object ztb_registerDate;
        private String sfile;
        private int bCodeClass;
        private Object code_zbtzs0;
        private Object code_zbtzs1;
        private Object oldDataSope;
        private Object ServerCurrentTime;
        /**
         * Held as an int, not a boolean, and stored unchanged; code testing it should compare
         * against the exact value it expects rather than treat any non-zero as one case.
         */
        private int IsFocus;
        private int UserID;

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getATitle() {
            return ATitle;
        }

        public void setATitle(String ATitle) {
            this.ATitle = ATitle;
        }

        public String getASTitle() {
            return ASTitle;
        }

        public void setASTitle(String ASTitle) {
            this.ASTitle = ASTitle;
        }

        public String getCTitle() {
            return CTitle;
        }

        public void setCTitle(String CTitle) {
            this.CTitle = CTitle;
        }

        public String getCorpDL() {
            return CorpDL;
        }

        public void setCorpDL(String CorpDL) {
            this.CorpDL = CorpDL;
        }

        public String getCorpZB() {
            return CorpZB;
        }

        public void setCorpZB(String CorpZB) {
            this.CorpZB = CorpZB;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public Object getStates() {
            return states;
        }

        public void setStates(Object states) {
            this.states = states;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getKeyguid() {
            return keyguid;
        }

        public void setKeyguid(String keyguid) {
            this.keyguid = keyguid;
        }

        public int getZbkind() {
            return zbkind;
        }

        public void setZbkind(int zbkind) {
            this.zbkind = zbkind;
        }

        public int getZbflag() {
            return zbflag;
        }

        public void setZbflag(int zbflag) {
            this.zbflag = zbflag;
        }

        public String getAreacode() {
            return areacode;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public String getAbsAreaCode() {
            return AbsAreaCode;
        }

        public void setAbsAreaCode(String AbsAreaCode) {
            this.AbsAreaCode = AbsAreaCode;
        }

        public int getZbKindclassid() {
            return zbKindclassid;
        }

        public void setZbKindclassid(int zbKindclassid) {
            this.zbKindclassid = zbKindclassid;
        }

        public String getDateBidStart() {
            return DateBidStart;
        }

        public void setDateBidStart(String DateBidStart) {
            this.DateBidStart = DateBidStart;
        }

        public String getDateBidEnd() {
            return DateBidEnd;
        }

        public void setDateBidEnd(String DateBidEnd) {
            this.DateBidEnd = DateBidEnd;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getDate_fb() {
            return date_fb;
        }

        public void setDate_fb(String date_fb) {
            this.date_fb = date_fb;
        }

        public Object getDate_zbfile_start() {
            return Date_zbfile_start;
        }

        public void setDate_zbfile_start(Object date_zbfile_start) {
            this.Date_zbfile_start = date_zbfile_start;
        }

        public Object getDate_zbfile_end() {
            return Date_zbfile_end;
        }

        public void setDate_zbfile_end(Object date_zbfile_end) {
            this.Date_zbfile_end = date_zbfile_end;
        }

        public Object getZtb_registerDate() {
            return ztb_registerDate;
        }

        public void setZtb_registerDate(Object ztb_registerDate) {
            this.ztb_registerDate = ztb_registerDate;
        }

        public String getSfile() {
            return sfile;
        }

        public void setSfile(String sfile) {
            this.sfile = sfile;
        }

        /**
         * The field is bCodeClass, but introspection keeps the capital B and names the property
         * BCodeClass, so tools using field names and tools using accessors disagree on this key.
         */
        public int getBCodeClass() {
            return bCodeClass;
        }

        public void setBCodeClass(int bCodeClass) {
            this.bCodeClass = bCodeClass;
        }

        public Object getCode_zbtzs0() {
            return code_zbtzs0;
        }

        public void setCode_zbtzs0(Object code_zbtzs0) {
            this.code_zbtzs0 = code_zbtzs0;
        }

        public Object getCode_zbtzs1() {
            return code_zbtzs1;
        }

        public void setCode_zbtzs1(Object code_zbtzs1) {
            this.code_zbtzs1 = code_zbtzs1;
        }

        public Object getOldDataSope() {
            return oldDataSope;
        }

        public void setOldDataSope(Object oldDataSope) {
            this.oldDataSope = oldDataSope;
        }

        public Object getServerCurrentTime() {
            return ServerCurrentTime;
        }

        public void setServerCurrentTime(Object ServerCurrentTime) {
            this.ServerCurrentTime = ServerCurrentTime;
        }

        public int getIsFocus() {
            return IsFocus;
        }

        public void setIsFocus(int IsFocus) {
            this.IsFocus = IsFocus;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }
    }

    /**
     * The second row type shares most of its names with GGListBean. In place of the bid and file
     * dates it has StartDate and EndDate, and it adds BidName, TreeId and GSType and spells its
     * key KeyGUID. The two classes have no common supertype, so code handling both kinds of row
     * must treat each one separately.
     */
    public static class GSListBean {

        private String AbsAreaCode;
        private String CorpZB;
        private String CorpDL;
        private String CTitle;
        private String ATitle;
        private String ASTitle;
        private String areacode;
        private String BidName;
        private String ProjectName;
        /**
         * EndDate and StartDate are unchecked strings, like the dates in GGListBean.
         */
        private String EndDate;
        private String StartDate;
        private String URL;
        private Object states;
        private int type;
        private int bCodeClass;
        private String sfile;
        private int zbflag;
        private int zbkind;
        private int zbKindclassid;
        private int classid;
        /**
         * Capitalised as KeyGUID, unlike keyguid in GGListBean.
         */
        private String KeyGUID;
        private Object ServerCurrentTime;
        private int IsFocus;
        private int UserID;
        /**
         * TreeId, ID and GSType are primitive ints, so any of them left unset reads as 0.
         */
        private int TreeId;
        private int ID;
        private int GSType;

        public String getAbsAreaCode() {
            return AbsAreaCode;
        }

        public void setAbsAreaCode(String AbsAreaCode) {
            this.AbsAreaCode = AbsAreaCode;
        }

        public String getCorpZB() {
            return CorpZB;
        }

        public void setCorpZB(String CorpZB) {
            this.CorpZB = CorpZB;
        }

        public String getCorpDL() {
            return CorpDL;
        }

        public void setCorpDL(String CorpDL) {
            this.CorpDL = CorpDL;
        }

        public String getCTitle() {
            return CTitle;
        }

        public void setCTitle(String CTitle) {
            this.CTitle = CTitle;
        }

        public String getATitle() {
            return ATitle;
        }

        public void setATitle(String ATitle) {
            this.ATitle = ATitle;
        }

        public String getASTitle() {
            return ASTitle;
        }

        public void setASTitle(String ASTitle) {
            this.ASTitle = ASTitle;
        }

        public String getAreacode() {
            return areacode;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public String getBidName() {
            return BidName;
        }

        public void setBidName(String BidName) {
            this.BidName = BidName;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public Object getStates() {
            return states;
        }

        public void setStates(Object states) {
            this.states = states;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBCodeClass() {
            return bCodeClass;
        }

        public void setBCodeClass(int bCodeClass) {
            this.bCodeClass = bCodeClass;
        }

        public String getSfile() {
            return sfile;
        }

        public void setSfile(String sfile) {
            this.sfile = sfile;
        }

        public int getZbflag() {
            return zbflag;
        }

        public void setZbflag(int zbflag) {
            this.zbflag = zbflag;
        }

        public int getZbkind() {
            return zbkind;
        }

        public void setZbkind(int zbkind) {
            this.zbkind = zbkind;
        }

        public int getZbKindclassid() {
            return zbKindclassid;
        }

        public void setZbKindclassid(int zbKindclassid) {
            this.zbKindclassid = zbKindclassid;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        /**
         * Introspection keeps this property name as KeyGUID because its first two letters are
         * capitals.
         */
        public String getKeyGUID() {
            return KeyGUID;
        }

        public void setKeyGUID(String KeyGUID) {
            this.KeyGUID = KeyGUID;
        }

        public Object getServerCurrentTime() {
            return ServerCurrentTime;
        }

        public void setServerCurrentTime(Object ServerCurrentTime) {
            this.ServerCurrentTime = ServerCurrentTime;
        }

        public int getIsFocus() {
            return IsFocus;
        }

        public void setIsFocus(int IsFocus) {
            this.IsFocus = IsFocus;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getTreeId() {
            return TreeId;
        }

        public void setTreeId(int TreeId) {
            this.TreeId = TreeId;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getGSType() {
            return GSType;
        }

        public void setGSType(int GSType) {
            this.GSType = GSType;
        }
    }
}

/*
 * Holds a response as a code, a message and a list of MsglistBean rows, each row carrying
 * twenty-seven private fields behind getter and setter pairs. Neither class parses, checks or
 * defaults anything. Neither overrides toString, so logging one prints only the class name and a
 * hash code.
 */
package com.calderel.meeting.bean;

import java.util.List;

public class WinBid {

    /**
     * These three fields start with a capital letter, unlike the lowercase code and msg of the
     * other response holders, so code that reads them by name must use this exact spelling.
     */
    private String Code;
    private String Msg;
    /**
     * This is null until set. The setter keeps the caller's list itself without copying, so later
     * changes to that list show through getMsglist.
     */
    private List<MsglistBean> Msglist;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<MsglistBean> getMsglist() {
        return Msglist;
    }

    public void setMsglist(List<MsglistBean> Msglist) {
        this.Msglist = Msglist;
    }

    /**
     * Mixes eight int fields, fifteen String fields and four Object fields. The ints read as 0
     * when never set, and the others read as null.
     */
    public static class MsglistBean {

        private int TreeId;
        private int type;
        private int classid;
        private String KeyGUID;
        private String ProjectName;
        /**
         * UserID is declared as Object, as are ServerCurrentTime, zbflag and states, so any value
         * type can be stored and a reader must check the runtime type before casting.
         */
        private Object UserID;
        /**
         * Kept as a String rather than a boolean, so any test of it is a text comparison and null
         * is possible.
         */
        private String IsFocus;
        private String URL;
        private int ID;
        private int zbKindclassid;
        private String sfile;
        private String BidName;
        private int GSType;
        private int bCodeClass;
        private String CTitle;
        private Object ServerCurrentTime;
        /**
         * StartDate and EndDate are plain Strings, so no date parsing or ordering check happens
         * here.
         */
        private String StartDate;
        /**
         * Several names differ only slightly, such as AbsAreaCode and areacode or zbkind and
         * zbKindclassid, so edits and searches must use the exact spelling and case.
         */
        private String AbsAreaCode;
        private String areacode;
        private String ATitle;
        private String ASTitle;
        private String CorpZB;
        private String CorpDL;

        private int zbkind;
        private Object zbflag;
        private Object states;

        private String EndDate;

        /**
         * The accessors follow a different order from the field list and capitalize the first
         * letter of lowercase fields, e.g. getBCodeClass returns bCodeClass and getSfile returns
         * sfile.
         */
        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public Object getUserID() {
            return UserID;
        }

        public void setUserID(Object UserID) {
            this.UserID = UserID;
        }

        public String getIsFocus() {
            return IsFocus;
        }

        public void setIsFocus(String IsFocus) {
            this.IsFocus = IsFocus;
        }

        public String getKeyGUID() {
            return KeyGUID;
        }

        public void setKeyGUID(String KeyGUID) {
            this.KeyGUID = KeyGUID;
        }

        public String getAbsAreaCode() {
            return AbsAreaCode;
        }

        public void setAbsAreaCode(String AbsAreaCode) {
            this.AbsAreaCode = AbsAreaCode;
        }

        public String getAreacode() {
            return areacode;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public String getASTitle() {
            return ASTitle;
        }

        public void setASTitle(String ASTitle) {
            this.ASTitle = ASTitle;
        }

        public String getATitle() {
            return ATitle;
        }

        public void setATitle(String ATitle) {
            this.ATitle = ATitle;
        }

        public int getBCodeClass() {
            return bCodeClass;
        }

        public void setBCodeClass(int bCodeClass) {
            this.bCodeClass = bCodeClass;
        }

        public String getBidName() {
            return BidName;
        }

        public void setBidName(String BidName) {
            this.BidName = BidName;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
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

        public String getCTitle() {
            return CTitle;
        }

        public void setCTitle(String CTitle) {
            this.CTitle = CTitle;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public int getGSType() {
            return GSType;
        }

        public void setGSType(int GSType) {
            this.GSType = GSType;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        /**
         * Returns ServerCurrentTime as an Object with no conversion, so a caller wanting a time
         * must check and convert its runtime type.
         */
        public Object getServerCurrentTime() {
            return ServerCurrentTime;
        }

        public void setServerCurrentTime(Object ServerCurrentTime) {
            this.ServerCurrentTime = ServerCurrentTime;
        }

        public String getSfile() {
            return sfile;
        }

        public void setSfile(String sfile) {
            this.sfile = sfile;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public Object getStates() {
            return states;
        }

        public void setStates(Object states) {
            this.states = states;
        }

        public int getTreeId() {
            return TreeId;
        }

        public void setTreeId(int TreeId) {
            this.TreeId = TreeId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getZbflag() {
            return zbflag;
        }

        public void setZbflag(Object zbflag) {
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

    }
}

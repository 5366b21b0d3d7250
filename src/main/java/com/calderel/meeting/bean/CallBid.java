/*
 * Holds a response-shaped object graph: code and message strings, an int count field, and two
 * lists of nested records, one of MsglistBean and one of ProjectinfoBean. All state is private and
 * reached only through getter and setter pairs that each read or write exactly one field, with no
 * validation, copying or derived values. Lists are stored and handed back by reference, so a
 * caller that changes a returned list changes this object's contents. The nested classes are
 * static, so they can be built and filled without an outer CallBid instance.
 */
package com.calderel.meeting.bean;

import java.util.List;

public class CallBid {

    private String Code;
    private String Msg;
    /**
     * Corplist is declared int, so it carries a number rather than a collection; it starts at 0
     * and its getter and setter pass the int through unchanged.
     */
    private int Corplist;
    /**
     * Null until setMsglist is called; nothing here creates an empty list, so iterating
     * getMsglist() on a fresh instance without a null check throws a NullPointerException.
     */
    private List<MsglistBean> Msglist;
    private List<ProjectinfoBean> Projectinfo;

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

    /**
     * Returns the very list object given to setMsglist, not a copy, so adding to it here is
     * visible through every later getMsglist call.
     */
    public List<MsglistBean> getMsglist() {
        return Msglist;
    }

    public void setMsglist(List<MsglistBean> Msglist) {
        this.Msglist = Msglist;
    }

    public int getCorplist() {
        return Corplist;
    }

    public void setCorplist(int Corplist) {
        this.Corplist = Corplist;
    }

    public List<ProjectinfoBean> getProjectinfo() {
        return Projectinfo;
    }

    public void setProjectinfo(List<ProjectinfoBean> Projectinfo) {
        this.Projectinfo = Projectinfo;
    }

    /**
     * A flat record of int and String fields with one getter and setter per field; ints start at 0
     * and strings at null until set. Date-like values such as IsrtDate and ReadDate are kept as
     * plain strings, and nothing in this class parses or formats them.
     */
    public static class ProjectinfoBean {

        private int AID;
        private int YwID;
        private int DogID;
        private String Title;
        private String OperateContent;
        private int BID;
        private String AuthorName;
        private int TreeID;
        private int MessageType;
        private String IsrtDate;
        private int UserDogID;
        private String UserName;
        private int ReaderCount;
        private int BCodeClass;
        private String ProjectGUID;
        private int BFlag;
        private String ReadDate;

        public int getAID() {
            return AID;
        }

        /**
         * Parameter and field are both named AID, so the this. qualifier is what makes the
         * assignment reach the field; without it the parameter would be assigned to itself and AID
         * would stay 0.
         */
        public void setAID(int AID) {
            this.AID = AID;
        }

        public int getYwID() {
            return YwID;
        }

        /**
         * The parameter ywID differs from the field YwID only by case, which is what lets the
         * unqualified assignment write the field; renaming the parameter to YwID would shadow the
         * field and leave it unchanged.
         */
        public void setYwID(int ywID) {
            YwID = ywID;
        }

        public String getProjectGUID() {
            return ProjectGUID;
        }

        public void setProjectGUID(String projectGUID) {
            ProjectGUID = projectGUID;
        }

        public String getIsrtDate() {
            return IsrtDate;
        }

        public void setIsrtDate(String isrtDate) {
            IsrtDate = isrtDate;
        }

        public int getBCodeClass() {
            return BCodeClass;
        }

        public void setBCodeClass(int BCodeClass) {
            this.BCodeClass = BCodeClass;
        }

        public String getTitle() {
            return Title;
        }

        /**
         * Same case rule as setYwID: Title is the field and title the parameter, so the plain
         * assignment stores into the field.
         */
        public void setTitle(String title) {
            Title = title;
        }

        public String getOperateContent() {
            return OperateContent;
        }

        public void setOperateContent(String operateContent) {
            OperateContent = operateContent;
        }

        public int getMessageType() {
            return MessageType;
        }

        public void setMessageType(int messageType) {
            MessageType = messageType;
        }

        public int getReaderCount() {
            return ReaderCount;
        }

        public void setReaderCount(int readerCount) {
            ReaderCount = readerCount;
        }

        public String getAuthorName() {
            return AuthorName;
        }

        public void setAuthorName(String authorName) {
            AuthorName = authorName;
        }

        public int getDogID() {
            return DogID;
        }

        public void setDogID(int dogID) {
            DogID = dogID;
        }

        public int getBID() {
            return BID;
        }

        public void setBID(int BID) {
            this.BID = BID;
        }

        public int getTreeID() {
            return TreeID;
        }

        public void setTreeID(int treeID) {
            TreeID = treeID;
        }

        public int getUserDogID() {
            return UserDogID;
        }

        public void setUserDogID(int userDogID) {
            UserDogID = userDogID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public int getBFlag() {
            return BFlag;
        }

        public void setBFlag(int BFlag) {
            this.BFlag = BFlag;
        }

        public String getReadDate() {
            return ReadDate;
        }

        public void setReadDate(String readDate) {
            ReadDate = readDate;
        }
    }

    /**
     * Several fields come in pairs whose names differ only by letter case (Pid and pid, AreaCode
     * and areacode, keyguid and KeyGUID); Java treats each pair as two independent fields with
     * separate accessors, so setting one leaves the other untouched. Fields typed Object accept
     * any value and return it as Object, so callers must test or cast the runtime type themselves.
     */
    public static class MsglistBean{

        private int ID;
        private int Aid;
        /**
         * Capital Pid is reached only through getPidLow and setPidLow; the lowercase pid field
         * declared further down has getPid and setPid.
         */
        private int Pid;
        private String title;
        /**
         * Read by getAreaCode; the lowercase areacode field is read by getAreacode, so the two can
         * hold different values at the same time.
         */
        private String AreaCode;
        private String UpdateTime;
        private String DateBidStart;
        private String DateBidEnd;
        /**
         * Typed Object, so setBidName accepts any value and getBidName returns it without
         * conversion.
         */
        private Object BidName;
        private int bCodeClass;
        private String CTitle;
        /**
         * keyguid is paired with getKeyguid and setKeyguid, while KeyGUID on the next line has
         * getKeyGUID and setKeyGUID; they are stored separately.
         */
        private String keyguid;
        private String KeyGUID;
        private String ProjectName;
        private Object ServerCurrentTime;
        private Object oldDataSope;
        private String sfile;
        /**
         * Accessed via getBid and setBid; setBid's parameter is named BID but the this.bid
         * qualifier directs the value into this lowercase field.
         */
        private int bid;
        private Object states;
        private int pid;
        private Object zbflag;
        private int zbkind;
        private int zbKindclassid;
        private Object code_zbtzs0;
        private Object code_zbtzs1;
        private String date_fb;
        private int empDogID;
        private Object Date_zbfile_end;
        private Object Date_zbfile_start;
        private int classid;
        private String CorpZB;
        private String CorpDL;
        private String RegisterDate;
        private Object ASTitle;
        private Object ATitle;
        private String aqTitle;
        private String aqContent;
        private int CreaterID;
        private int CreaterRoleID;
        private String StartDate;
        private String URL;
        private Object UserID;
        private String IsFocus;
        private String AbsAreaCode;
        private String areacode;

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

        public Object getUserID() {
            return UserID;
        }

        public void setUserID(Object UserID) {
            this.UserID = UserID;
        }

        /**
         * Kept as a String rather than a boolean; whatever string was set is returned unchanged,
         * with no parsing to true or false.
         */
        public String getIsFocus() {
            return IsFocus;
        }

        public void setIsFocus(String IsFocus) {
            this.IsFocus = IsFocus;
        }

        /**
         * A third area-code field, independent of AreaCode and areacode; each of the three has its
         * own getter and setter.
         */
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

        public String getRegisterDate() {
            return RegisterDate;
        }

        public void setRegisterDate(String RegisterDate) {
            this.RegisterDate = RegisterDate;
        }

        public String getKeyGUID() {
            return KeyGUID;
        }

        public void setKeyGUID(String KeyGUID) {
            this.KeyGUID = KeyGUID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public Object getASTitle() {
            return ASTitle;
        }

        public void setASTitle(Object ASTitle) {
            this.ASTitle = ASTitle;
        }

        public Object getATitle() {
            return ATitle;
        }

        public void setATitle(Object ATitle) {
            this.ATitle = ATitle;
        }
        /**
         * Reads the lowercase bCodeClass field of MsglistBean; ProjectinfoBean's getBCodeClass
         * belongs to a different class and reads its own BCodeClass.
         */
        public int getBCodeClass() {
            return bCodeClass;
        }

        public void setBCodeClass(int bCodeClass) {
            this.bCodeClass = bCodeClass;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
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

        public String getDate_fb() {
            return date_fb;
        }

        public void setDate_fb(String date_fb) {
            this.date_fb = date_fb;
        }

        public Object getDate_zbfile_end() {
            return Date_zbfile_end;
        }

        public void setDate_zbfile_end(Object Date_zbfile_end) {
            this.Date_zbfile_end = Date_zbfile_end;
        }

        public Object getDate_zbfile_start() {
            return Date_zbfile_start;
        }

        public void setDate_zbfile_start(Object Date_zbfile_start) {
            this.Date_zbfile_start = Date_zbfile_start;
        }

        public String getDateBidEnd() {
            return DateBidEnd;
        }

        public void setDateBidEnd(String DateBidEnd) {
            this.DateBidEnd = DateBidEnd;
        }

        public String getDateBidStart() {
            return DateBidStart;
        }

        public void setDateBidStart(String DateBidStart) {
            this.DateBidStart = DateBidStart;
        }



        /**
         * Returns lowercase keyguid only; a value stored with setKeyGUID is not visible here.
         */
        public String getKeyguid() {
            return keyguid;
        }

        public void setKeyguid(String keyguid) {
            this.keyguid = keyguid;
        }

        public Object getOldDataSope() {
            return oldDataSope;
        }

        public void setOldDataSope(Object oldDataSope) {
            this.oldDataSope = oldDataSope;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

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

        public Object getStates() {
            return states;
        }

        public void setStates(Object states) {
            this.states = states;
        }

        /**
         * Reads the field type declared after these accessors; Java lets methods use fields
         * declared later in the class body, so the order has no effect.
         */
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

        public Object getZtb_registerDate() {
            return ztb_registerDate;
        }

        public void setZtb_registerDate(Object ztb_registerDate) {
            this.ztb_registerDate = ztb_registerDate;
        }

        /**
         * Declared after the methods that use them, yet they still start at 0 and null like the
         * fields declared at the top.
         */
        private int type;
        private Object ztb_registerDate;

        /**
         * Works on capital Pid, not pid; for example setPidLow(5) followed by getPid() returns
         * whatever pid holds (0 on a fresh object), while getPidLow() returns 5.
         */
        public int getPidLow() {
            return Pid;
        }

        public void setPidLow(int Pid) {
            this.Pid = Pid;
        }

        public int getAid() {
            return Aid;
        }

        public void setAid(int Aid) {
            this.Aid = Aid;
        }

        public Object getBidName() {
            return BidName;
        }

        public void setBidName(Object BidName) {
            this.BidName = BidName;
        }


        public String getAqTitle() {
            return aqTitle;
        }

        /**
         * The parameter AQTitle differs in case from the field aqTitle, and the this. qualifier
         * states the target explicitly, so the value lands in aqTitle.
         */
        public void setAqTitle(String AQTitle) {
            this.aqTitle = AQTitle;
        }

        public String getAqContent() {
            return aqContent;
        }

        public void setAqContent(String AQContent) {
            this.aqContent = AQContent;
        }

        public int getCreaterID() {
            return CreaterID;
        }

        public void setCreaterID(int CreaterID) {
            this.CreaterID = CreaterID;
        }

        public int getCreaterRoleID() {
            return CreaterRoleID;
        }

        public void setCreaterRoleID(int CreaterRoleID) {
            this.CreaterRoleID = CreaterRoleID;
        }

        public int getEmpDogID() {
            return empDogID;
        }

        /**
         * Parameter EmpDogID is stored in the lowercase empDogID field, which getEmpDogID returns.
         */
        public void setEmpDogID(int EmpDogID) {
            this.empDogID = EmpDogID;
        }

        public int getBid() {
            return bid;
        }

        /**
         * setBid(7) stores 7 in bid and getBid then returns 7; ProjectinfoBean has its own
         * separate BID field with getBID and setBID.
         */
        public void setBid(int BID) {
            this.bid = BID;
        }

        public int getPid() {
            return pid;
        }

        /**
         * Writes lowercase pid; capital Pid keeps its value, so the two accessor pairs never
         * affect each other.
         */
        public void setPid(int Pid) {
            this.pid = Pid;
        }

        /**
         * Reads lowercase title; CTitle, aqTitle, ASTitle and ATitle are separate fields, each
         * with its own accessor.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String Title) {
            this.title = Title;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }
    }
}

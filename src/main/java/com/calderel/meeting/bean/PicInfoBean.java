/*
 * Holds a result code, a message and a list of picture records, each record a resultlistBean with
 * typed ids, flags and text. The fields are public and also have getters and setters, so both
 * routes read and write the same values. toString prints the list through each record's own
 * toString, giving one line for the whole result.
 */
package com.calderel.meeting.bean;

import com.calderel.meeting.announce.ImageUrl;

import java.util.List;

public class PicInfoBean {

    public String code;
    public String msg;
    /**
     * Null until assigned; getResultlist and setResultlist hand out and store this same reference,
     * so changes to the returned list show here.
     */
    public List<PicInfoBean.resultlistBean> resultlist;

	/**
	 * A null list prints as "null" and an empty one as "[]".
	 */
	@Override
	public String toString()
	{
		return "PicInfoBean{" +
				"code='" + code + '\'' +
				", msg='" + msg + '\'' +
				", resultlist=" + resultlist +
				'}';
	}

	public List<resultlistBean> getResultlist() {
        return resultlist;
    }

    /**
     * Any List or null may be passed; it is stored as given.
     */
    public void setResultlist(List<resultlistBean> resultlist) {
        this.resultlist = resultlist;
    }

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

    /**
     * Static, so records can be built without a PicInfoBean, as in new
     * PicInfoBean.resultlistBean().
     */
    public static class resultlistBean {

        /**
         * The int and boolean fields cannot be null: when never set, ID, Con_UserID, Con_TaskID,
         * Con_PicType and Con_PunishID read 0 and both flags read false, so a missing value looks
         * the same as a real 0 or false.
         */
        public int ID;
        public int Con_UserID;
        public String Con_UserName;
        public String Con_Title;
        public String Con_Content;
        public String Con_Add;
        public String Con_Date;
        public String Con_Pic;
        public int Con_TaskID;
        @ImageUrl
        public String Con_PicUrl;
        /**
         * An int here, whereas Photo keeps the same field as a String, so moving values between
         * the two needs a conversion.
         */
        public int Con_PicType;
        public boolean Con_IsPunish;
        public int Con_PunishID;
        public String Con_PunishContent;
        public boolean Con_IsSend;
        public String Con_SendDate;
        /**
         * Con_Filepath, Con_ChangeStart and Con_ChangeEnd have no getter or setter, so only direct
         * field access reaches them.
         */
        public String Con_Filepath;
        public String Con_ChangeStart;
        public String Con_ChangeEnd;

	    /**
	     * Leaves out Con_Filepath, Con_ChangeStart and Con_ChangeEnd; ints and booleans are
	     * printed without quotes and Strings inside single quotes.
	     */
	    @Override
	    public String toString()
	    {
		    return "resultlistBean{" +
				    "ID=" + ID +
				    ", Con_UserID=" + Con_UserID +
				    ", Con_UserName='" + Con_UserName + '\'' +
				    ", Con_Title='" + Con_Title + '\'' +
				    ", Con_Content='" + Con_Content + '\'' +
				    ", Con_Add='" + Con_Add + '\'' +
				    ", Con_Date='" + Con_Date + '\'' +
				    ", Con_Pic='" + Con_Pic + '\'' +
				    ", Con_TaskID=" + Con_TaskID +
				    ", Con_PicUrl='" + Con_PicUrl + '\'' +
				    ", Con_PicType=" + Con_PicType +
				    ", Con_IsPunish=" + Con_IsPunish +
				    ", Con_PunishID=" + Con_PunishID +
				    ", Con_PunishContent='" + Con_PunishContent + '\'' +
				    ", Con_IsSend=" + Con_IsSend +
				    ", Con_SendDate='" + Con_SendDate + '\'' +
				    '}';
	    }

	    /**
	     * The getters and setters below only read and write the matching public field; none of
	     * them checks ranges or null.
	     */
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
         * Boolean fields are read through isCon_IsPunish and isCon_IsSend, using the is prefix in
         * place of get.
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

        /**
         * Con_SendDate is plain text; nothing here parses it as a date.
         */
        public void setCon_SendDate(String Con_SendDate) {
            this.Con_SendDate = Con_SendDate;
        }


    }
}

/*
 * Holds the reply for one record: a status code, a message, a DetailsBean with ID, content, author
 * ID, author name and send date, a list of PiclistBean pictures, and a reply list. All fields are
 * private behind plain getters and setters with no checks. Unset ints read 0 and unset objects
 * read null.
 */
package com.calderel.meeting.bean;

import java.util.List;

public class RecordDetail {
    /**
     * "code": "200",
     "msg": "true",
     "details":
     {
     "ID": "ID",
     "Content ": "内容",
     "AuthorID ": "作者ID",
     "Author ": "负责人",
     "SendDate ":"发布日期"
     },
     "replist": "回复列表",
     "piclist":"图片列表"
     */

    private String code;
    private String msg;
    private DetailsBean details;
    private List<PiclistBean> piclist;
    /**
     * Has a wildcard element type: callers can read elements only as Object and must cast them,
     * while setReplist accepts a list of any element type.
     */
    private List<?> replist;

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

    public List<PiclistBean> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<PiclistBean> piclist) {
        this.piclist = piclist;
    }

    public List<?> getReplist() {
        return replist;
    }

    public void setReplist(List<?> replist) {
        this.replist = replist;
    }

    public static class DetailsBean {
        /**
         * ID : ID
         * Content  : 内容
         * AuthorID  : 作者ID
         * Author  : 负责人
         * SendDate  : 发布日期
         */

        private int ID;
        /**
         * ID and AuthorID are ints and read 0 when never set, while Content, Author and SendDate
         * read null.
         */
        private String Content;
        private int AuthorID;
        private String Author;
        private String SendDate;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getAuthorID() {
            return AuthorID;
        }

        public void setAuthorID(int AuthorID) {
            this.AuthorID = AuthorID;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public String getSendDate() {
            return SendDate;
        }

        public void setSendDate(String SendDate) {
            this.SendDate = SendDate;
        }
    }

    public static class PiclistBean {
        /**
         * "ID": "图片编号",
         "Pic_Path": "图片存放路径",
         "Pic_MID": "归属主表ID",
         "Pic_Name": "图片名称",
         "Pic_Date": "上传日期"
         */

        private int ID;
        private int Pic_MID;
        /**
         * Pic_Name and Pic_Date are typed Object, so they may hold any value and must be checked
         * and cast before use as text. String.valueOf, for instance, turns null into "null".
         */
        private Object Pic_Name;
        private String Pic_Path;
        private Object Pic_Date;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getPic_MID() {
            return Pic_MID;
        }

        public void setPic_MID(int Pic_MID) {
            this.Pic_MID = Pic_MID;
        }

        public Object getPic_Name() {
            return Pic_Name;
        }

        public void setPic_Name(Object Pic_Name) {
            this.Pic_Name = Pic_Name;
        }

        public String getPic_Path() {
            return Pic_Path;
        }

        public void setPic_Path(String Pic_Path) {
            this.Pic_Path = Pic_Path;
        }

        public Object getPic_Date() {
            return Pic_Date;
        }

        public void setPic_Date(Object Pic_Date) {
            this.Pic_Date = Pic_Date;
        }
    }
}

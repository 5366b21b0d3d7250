/*
 * Holds a response with a code, a message and a list of ResultBean records, all private and
 * reached through getter and setter pairs, with no parsing, checks or toString.
 */
package com.calderel.meeting.bean;

import java.util.List;

/**
 * 工作记录
 */
public class WorkRecordList {

    private String code;
    private String msg;
    /**
     * This is null until set. setResult keeps the caller's list itself, so later changes to that
     * list show through getResult.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A static nested class, so a record can be created on its own without an enclosing
     * WorkRecordList.
     */
    public static class ResultBean {

        /**
         * MessageID, SendGroupID, SendUserID, ReadCount and ReplyCount are ints and read as 0 when
         * never set, so a 0 cannot be told apart from an absent value.
         */
        private int MessageID;
        private int SendGroupID;
        private int SendUserID;
        private String SendUserName;
        private String Content;
        private int ReadCount;
        private int ReplyCount;
        /**
         * SendDate is a plain String, so nothing here parses it or checks its format, and it is
         * null when never set.
         */
        private String SendDate;

        public int getMessageID() {
            return MessageID;
        }

        public void setMessageID(int MessageID) {
            this.MessageID = MessageID;
        }

        public int getSendGroupID() {
            return SendGroupID;
        }

        public void setSendGroupID(int SendGroupID) {
            this.SendGroupID = SendGroupID;
        }

        public int getSendUserID() {
            return SendUserID;
        }

        public void setSendUserID(int SendUserID) {
            this.SendUserID = SendUserID;
        }

        public String getSendUserName() {
            return SendUserName;
        }

        public void setSendUserName(String SendUserName) {
            this.SendUserName = SendUserName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getReadCount() {
            return ReadCount;
        }

        public void setReadCount(int ReadCount) {
            this.ReadCount = ReadCount;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(int ReplyCount) {
            this.ReplyCount = ReplyCount;
        }

        public String getSendDate() {
            return SendDate;
        }

        public void setSendDate(String SendDate) {
            this.SendDate = SendDate;
        }
    }
}

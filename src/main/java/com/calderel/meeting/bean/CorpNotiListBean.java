/*
 * A data holder for the notice list reply. Only the list of rows can be read from outside, since
 * code and msg have no getters. Each row carries its notice's id, title, author and send date, all
 * as text.
 */
package com.calderel.meeting.bean;

import java.util.List;

/**
 * Reply of CorpMessage/GetMessageList.ashx: one page of company notices in result.
 */
public class CorpNotiListBean {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String MessageID;
        private String Title;
        private String Author;
        /**
         * This is kept as the server's text, and no date parsing happens in this class.
         */
        private String SendDate;

        public String getMessageID() {
            return MessageID;
        }

        public String getTitle() {
            return Title;
        }

        public String getAuthor() {
            return Author;
        }

        public String getSendDate() {
            return SendDate;
        }
    }
}

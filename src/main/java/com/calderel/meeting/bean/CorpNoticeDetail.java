/*
 * A data holder for one notice. The details part carries the notice's text fields, and the picture
 * list carries one server path for each picture. code and msg have no getters, so callers read
 * only these two parts.
 */
package com.calderel.meeting.bean;

import java.util.List;

/**
 * Reply of CorpMessage/GetMessageDetail.ashx: the notice in details and its pictures in piclist.
 */
public class CorpNoticeDetail {

    private String code;
    private String msg;
    private DetailsBean details;
    private List<PiclistBean> piclist;

    public DetailsBean getDetails() {
        return details;
    }

    public List<PiclistBean> getPiclist() {
        return piclist;
    }

    public static class DetailsBean {
        private String Title;
        private String Author;
        private String SendDate;
        /**
         * This is the body as the server sent it, with no change made on the client.
         */
        private String Content;

        public String getTitle() {
            return Title;
        }

        public String getAuthor() {
            return Author;
        }

        public String getSendDate() {
            return SendDate;
        }

        public String getContent() {
            return Content;
        }
    }

    public static class PiclistBean {
        /**
         * This is a path as the server gives it, not a loaded picture.
         */
        private String Pic_Path;

        public String getPic_Path() {
            return Pic_Path;
        }
    }
}

/*
 * A data holder for one page of inspection tasks. Unlike the two notice replies, it exposes code
 * and msg, so a caller can check the reply before it reads the task rows.
 */
package com.calderel.meeting.bean;

import java.util.List;

/**
 * Reply of work/GetCorpTaskList.ashx: one page of company inspection tasks in resultlist.
 */
public class CorpTaskListBean {

    private String code;
    private String msg;
    private List<ResultlistBean> resultlist;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    public static class ResultlistBean {
        /**
         * The task's id is kept as text. Each row also carries the site, creation date and group
         * name just as the server sent them.
         */
        private String ID;
        private String SiteName;
        private String CreateDate;
        private String GroupName;

        public String getID() {
            return ID;
        }

        public String getSiteName() {
            return SiteName;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getGroupName() {
            return GroupName;
        }
    }
}

/*
 * Holds the reply to a progress-list request: a status code, a message and a list of
 * ResultlistBean summaries, each with only an ID, a project name and a creation date. Both classes
 * implement Serializable, so a reply or one entry can go through Java serialization, provided the
 * list object stored in resultlist is itself serializable.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;
import java.util.List;

public class ProgressListBean implements Serializable{

    private String code;
    private String msg;
    private List<ResultlistBean> resultlist;

    @Override
    public String toString() {
        // Prints the list through its own toString, which calls ResultlistBean.toString per entry,
        // e.g. ProgressListBean{code='200', msg='ok', resultlist=[ResultlistBean{ID=5, ...}]}.
        return "ProgressListBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", resultlist=" + resultlist +
                '}';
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

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<ResultlistBean> resultlist) {
        this.resultlist = resultlist;
    }

    public static class ResultlistBean implements Serializable{

        private int ID;
        private String ProName;
        private String CreateDate;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getProName() {
            return ProName;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        @Override
        public String toString() {
            return "ResultlistBean{" +
                    "ID=" + ID +
                    ", ProName='" + ProName + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    '}';
        }
    }
}

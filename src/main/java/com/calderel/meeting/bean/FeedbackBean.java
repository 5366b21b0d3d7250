package com.calderel.meeting.bean;

import java.util.List;

/**
 * Reply of FeedBack/GetKindData.ashx: code "200" with the problem kinds or scenes in result,
 * "400" when a kind has no scenes.
 */
public class FeedbackBean {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int DataID;
        private String DataText;

        public int getDataID() {
            return DataID;
        }

        public String getDataText() {
            return DataText;
        }
    }
}

package com.calderel.meeting.bean;

import java.util.List;

/**
 * Reply of message/GetAreaOrKind.ashx for the company kinds and grades: name and value pairs in
 * resultlist.
 */
public class CorpTypeBean {

    private List<ResultlistBean> resultlist;

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    public static class ResultlistBean {
        private String typeName;
        private String typeValue;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }
    }
}

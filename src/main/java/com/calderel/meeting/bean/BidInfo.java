/*
 * Holds code, msg and type strings plus a list of ResultlistBean, each a pair of BidName and
 * BKeyGuid strings. Both classes implement Serializable, and toString on the outer object prints
 * the list, which calls each element's toString.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;
import java.util.List;

public class BidInfo implements Serializable {

    @Override
    public String toString() {
        return "BidInfo{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", type='" + type + '\'' +
                ", resultlist=" + resultlist +
                '}';
    }

    public String code;
    public String msg;
    public String type;
    public List<ResultlistBean> resultlist;

    public static class ResultlistBean implements Serializable{

        @Override
        public String toString() {
            return "ResultlistBean{" +
                    "BKeyGuid='" + BKeyGuid + '\'' +
                    ", BidName='" + BidName + '\'' +
                    '}';
        }

        public String BidName;
        public String BKeyGuid;

    }
}

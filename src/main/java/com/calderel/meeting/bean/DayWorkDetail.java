/*
 * Holds a response parsed from JSON by Gson. It carries a code and msg pair, one DetailsBean, a
 * LinkedList of PicListBean and a list of ReplistBean. Each objectFromData creates a new Gson and
 * parses the whole string into its own type, so a nested part can also be parsed on its own. The
 * toString methods print every field, and the lists print through their elements' toString.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

public class DayWorkDetail {

    public String code;
    public String msg;
    public DetailsBean details;
    /**
     * Declared as LinkedList, so Gson builds a LinkedList for it; a plain List field such as
     * replist gets Gson's default ArrayList.
     */
    public LinkedList<PicListBean> piclist;
    public List<ReplistBean> replist;

    /**
     * Passes str and this class to Gson.fromJson and returns the result unchanged.
     */
    public static DayWorkDetail objectFromData(String str) {

        // Gson matches JSON keys to field names exactly, so a key must read code, not Code. Null
        // or empty input gives null, and malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(str, DayWorkDetail.class);
    }

    public static class DetailsBean {

        public int ID;
        public String Content;
        public int AuthorID;
        public String Author;
        public String SendDate;

        /**
         * Parses a JSON object holding only the details fields, for example
         * {"ID":1,"Author":"..."}; keys not listed here are ignored.
         */
        public static DetailsBean objectFromData(String str) {

            return new Gson().fromJson(str, DetailsBean.class);
        }

        @Override
        public String toString() {
            return "DetailsBean{" +
                    "ID=" + ID +
                    ", Content='" + Content + '\'' +
                    ", AuthorID=" + AuthorID +
                    ", Author='" + Author + '\'' +
                    ", SendDate='" + SendDate + '\'' +
                    '}';
        }
    }

    public static class ReplistBean {

        public int ID;
        public int MC_MID;
        public String MC_SendName;
        public int MC_SendID;
        public String MC_Content;
        public String MC_SendDate;

        /**
         * Parses one reply object; keys must match the MC_ field names exactly, including case.
         */
        public static ReplistBean objectFromData(String str) {

            return new Gson().fromJson(str, ReplistBean.class);
        }

        @Override
        public String toString() {
            return "ReplistBean{" +
                    "ID=" + ID +
                    ", MC_MID=" + MC_MID +
                    ", MC_SendName='" + MC_SendName + '\'' +
                    ", MC_SendID=" + MC_SendID +
                    ", MC_Content='" + MC_Content + '\'' +
                    ", MC_SendDate='" + MC_SendDate + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DayWorkDetail{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", details=" + details +
                ", piclist=" + piclist +
                ", replist=" + replist +
                '}';
    }
}

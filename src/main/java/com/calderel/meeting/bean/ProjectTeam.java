/*
 * Holds a single project's team reply: a status code, a message and a list of ResultBean members
 * whose duty, name, phone, title, registration, years, rating and company are all Strings. Both
 * classes build themselves from JSON with Gson's fromJson, which fills fields by matching JSON
 * keys to these public field names exactly, case included. A key missing from the text leaves its
 * field null.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 单工程团队信息
 */
public class ProjectTeam {

    public String code;
    public String msg;
    public List<ResultBean> result;

    public static ProjectTeam objectFromData(String str) {

        // Makes a fresh Gson on each call. Malformed JSON raises Gson's JsonSyntaxException, while
        // a null or empty input returns null rather than an object.
        return new Gson().fromJson(str, ProjectTeam.class);
    }

    @Override
    public String toString() {
        return "ProjectTeam{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    public static class ResultBean {
        public String DutyCode;
        public String Duty;
        public String ManagerName;
        public String Tel;
        public String DutyDegress;
        public String RegIsOrNot;
        public String DutyLCE;
        public String KaoheLevel;
        public String KindlTitle;
        public String CorpName;
        public String Sorce;

        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "DutyCode='" + DutyCode + '\'' +
                    ", Duty='" + Duty + '\'' +
                    ", ManagerName='" + ManagerName + '\'' +
                    ", Tel='" + Tel + '\'' +
                    ", DutyDegress='" + DutyDegress + '\'' +
                    ", DutyLCE='" + DutyLCE + '\'' +
                    ", RegIsOrNot='" + RegIsOrNot + '\'' +
                    ", CorpName='" + CorpName + '\'' +
                    ", KindlTitle='" + KindlTitle + '\'' +
                    ", Sorce='" + Sorce + '\'' +
                    ", KaoheLevel='" + KaoheLevel + '\'' +
                    '}';
        }
    }
}

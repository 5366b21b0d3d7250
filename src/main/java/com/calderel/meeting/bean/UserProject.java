/*
 * Parses a code, a message and a list of ResultBean entries with Gson. The nested factory parses
 * one entry alone, while the outer parse fills list entries reflectively.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 登录人员 有几个项目组
 * 项目列表
 */
public class UserProject {

    public String code;
    public String msg;
    public List<ResultBean> result;

    public static UserProject objectFromData(String str) {

        return new Gson().fromJson(str, UserProject.class);
    }

    public static class ResultBean {

        public String ProName;
        public String Duty;

        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }
    }
}

package com.calderel.meeting.bean;

import java.util.List;

/**
 * Reply of DayWork/PhoneBook.ashx: the company address book in result. pinyin is filled on the
 * client (PinyinUtil) and gives the natural order of the rows.
 */
public class CorpContactsBean {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Comparable<ResultBean> {
        private String PersonName;
        private String PhoneNum;
        public String pinyin;

        public String getPersonName() {
            return PersonName;
        }

        public String getPhoneNum() {
            return PhoneNum;
        }

        @Override
        public int compareTo(ResultBean another) {
            return pinyin.compareTo(another.pinyin);
        }
    }
}

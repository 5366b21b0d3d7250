/*
 * Holds a reply with a status code, a message and a list of ResultBean people, each with member
 * ID, phone, name and group. ResultBean overrides equals and hashCode so entries can be compared
 * by collections such as List.contains or HashSet.
 */
package com.calderel.meeting.bean;

import java.util.List;

public class ReadUserList {

    private String code;
    private String msg;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int MemberID;
        private String PhoneNum;
        private String PersonName;
        private String GroupName;
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof ResultBean){
                // Compares memberID + phone × 5 computed as long; e.g. ID 3 with phone "100" gives
                // 3 + 500 = 503. Both phone numbers must be digit strings within long range,
                // because null or other text makes Long.parseLong throw NumberFormatException.
                long hashcode=getMemberID()+Long.parseLong(getPhoneNum())*5;
                long objhashcode=((ResultBean)obj).getMemberID()+Long.parseLong(((ResultBean)obj).getPhoneNum())*5;
                return  hashcode==objhashcode;
            }else{
                // Any object that is not a ResultBean falls back to Object.equals, which is
                // identity.
                return super.equals(obj);
            }
        }
        @Override
        public int hashCode() {
            // Uses only the member ID, so entries with the same ID share a hash bucket whatever
            // their phone.
            return getMemberID();
        }
        public int getMemberID() {
            return MemberID;
        }

        public void setMemberID(int MemberID) {
            this.MemberID = MemberID;
        }

        public String getPhoneNum() {
            return PhoneNum;
        }

        public void setPhoneNum(String PhoneNum) {
            this.PhoneNum = PhoneNum;
        }

        public String getPersonName() {
            return PersonName;
        }

        public void setPersonName(String PersonName) {
            this.PersonName = PersonName;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }
    }
}

/*
 * Wraps a response as a code and msg string pair plus a list of CorplistBean rows, each with a
 * name, user guid and type string. The accessors store and return references unchanged, so the
 * list from getCorplist is this object's live list.
 */
package com.calderel.meeting.bean;

import java.util.List;

public class CorpListBean {

    private String code;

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

    /**
     * Returns null until setCorplist is called; a null list and an empty list are separate states.
     */
    public List<CorplistBean> getCorplist() {
        return corplist;
    }

    public void setCorplist(List<CorplistBean> corplist) {
        this.corplist = corplist;
    }

    /**
     * msg and corplist are declared below the methods that use them; Java fields can appear
     * anywhere in a class, so this changes nothing at run time.
     */
    private String msg;
    private List<CorplistBean> corplist;

    /**
     * Differs from the enclosing CorpListBean only in the case of one letter, but it is a separate
     * type.
     */
    public static class CorplistBean {

        private String CorpName;
        private String CorpUserGuid;
        private String CorpType;

        public String getCorpUserGuid() {
            return CorpUserGuid;
        }

        public void setCorpUserGuid(String corpUserGuid) {
            // Compiles without this. because the parameter and the field differ in case.
            CorpUserGuid = corpUserGuid;
        }

        public String getCorpName() {
            return CorpName;
        }

        public void setCorpName(String CorpName) {
            this.CorpName = CorpName;
        }

        public String getCorpType() {
            return CorpType;
        }

        public void setCorpType(String CorpType) {
            this.CorpType = CorpType;
        }
    }
}

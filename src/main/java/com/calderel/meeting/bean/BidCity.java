/*
 * A three-level tree: BidCity holds a code, a message and a list of MsglistBean, each MsglistBean
 * holds its own code, name and list of DiQuListBean, and DiQuListBean is a leaf with two strings.
 * Every level implements Serializable and keeps its fields private behind plain getters and
 * setters, so the whole tree can go through Java serialization as long as the list objects stored
 * in it are serializable too. toString at each level calls the list's toString, which calls each
 * element's toString, so one call prints the entire tree.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;
import java.util.List;

public class BidCity implements Serializable{

    private String Code;
    private String Msg;
    private List<MsglistBean> Msglist;

    @Override
    public String toString() {
        return "BidCity{" +
                "Code='" + Code + '\'' +
                ", Msg='" + Msg + '\'' +
                ", Msglist=" + Msglist +
                '}';
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<MsglistBean> getMsglist() {
        return Msglist;
    }

    public void setMsglist(List<MsglistBean> Msglist) {
        this.Msglist = Msglist;
    }

    /**
     * Static nested, so it can be created without a BidCity; its AreaCode and AreaCodeName fields
     * are separate from the same-named fields in DiQuListBean.
     */
    public static class MsglistBean implements Serializable {

        private String AreaCode;
        private String AreaCodeName;
        private List<DiQuListBean> DiQuList;

        @Override
        public String toString() {
            return "MsglistBean{" +
                    "AreaCode='" + AreaCode + '\'' +
                    ", AreaCodeName='" + AreaCodeName + '\'' +
                    ", DiQuList=" + DiQuList +
                    '}';
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public String getAreaCodeName() {
            return AreaCodeName;
        }

        public void setAreaCodeName(String AreaCodeName) {
            this.AreaCodeName = AreaCodeName;
        }

        public List<DiQuListBean> getDiQuList() {
            return DiQuList;
        }

        public void setDiQuList(List<DiQuListBean> DiQuList) {
            this.DiQuList = DiQuList;
        }

        /**
         * Leaf of the tree: it holds no list, so its toString is where the nested printing stops.
         */
        public static class DiQuListBean implements Serializable{

            private String AreaCode;
            private String AreaCodeName;

            @Override
            public String toString() {
                return "DiQuListBean{" +
                        "AreaCode='" + AreaCode + '\'' +
                        ", AreaCodeName='" + AreaCodeName + '\'' +
                        '}';
            }

            public String getAreaCode() {
                return AreaCode;
            }

            public void setAreaCode(String AreaCode) {
                this.AreaCode = AreaCode;
            }

            public String getAreaCodeName() {
                return AreaCodeName;
            }

            public void setAreaCodeName(String AreaCodeName) {
                this.AreaCodeName = AreaCodeName;
            }
        }
    }
}

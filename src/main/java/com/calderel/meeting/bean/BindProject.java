/*
 * Holds a reply that binds a project: a code and message string plus one nested project record,
 * all read and written through getters and setters. The nested record keeps six strings, and its
 * toString text is placed inside the outer one's.
 */
package com.calderel.meeting.bean;

public class BindProject {

    /**
     * Kept as text, so any check of the code must compare strings.
     */
    private String code;
    private String msg;
    /**
     * Null until set; toString then prints Projectinfo=null, since string concatenation turns a
     * null reference into that text.
     */
    private ProjectinfoBean Projectinfo;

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
     * Returns the held record itself, so changes made through it show in this object.
     */
    public ProjectinfoBean getProjectinfo() {
        return Projectinfo;
    }

    public void setProjectinfo(ProjectinfoBean Projectinfo) {
        this.Projectinfo = Projectinfo;
    }

    @Override
    public String toString() {
        return "BindProject{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", Projectinfo=" + Projectinfo +
                '}';
    }

    /**
     * Static, so it can be built on its own without an outer instance.
     */
    public static class ProjectinfoBean {

        private String ProName;
        private String ProGuid;
        private String PrjNum;
        private String ProBidName;
        private String ProBidGuid;
        private String ProAdd;

        public String getProName() {
            return ProName;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        public String getProGuid() {
            return ProGuid;
        }

        public void setProGuid(String ProGuid) {
            this.ProGuid = ProGuid;
        }

        public String getPrjNum() {
            return PrjNum;
        }

        public void setPrjNum(String PrjNum) {
            this.PrjNum = PrjNum;
        }

        public String getProBidName() {
            return ProBidName;
        }

        public void setProBidName(String ProBidName) {
            this.ProBidName = ProBidName;
        }

        public String getProBidGuid() {
            return ProBidGuid;
        }

        public void setProBidGuid(String ProBidGuid) {
            this.ProBidGuid = ProBidGuid;
        }

        public String getProAdd() {
            return ProAdd;
        }

        public void setProAdd(String ProAdd) {
            this.ProAdd = ProAdd;
        }

        @Override
        public String toString() {
            // Each string is wrapped in single quotes, so a null field shows as 'null' inside the
            // quotes.
            return "ProjectinfoBean{" +
                    "ProName='" + ProName + '\'' +
                    ", ProGuid='" + ProGuid + '\'' +
                    ", PrjNum='" + PrjNum + '\'' +
                    ", ProBidName='" + ProBidName + '\'' +
                    ", ProBidGuid='" + ProBidGuid + '\'' +
                    ", ProAdd='" + ProAdd + '\'' +
                    '}';
        }
    }
}

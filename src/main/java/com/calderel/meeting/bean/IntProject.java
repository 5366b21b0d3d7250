/*
 * Carries a result code, a message and one nested project record, all kept as plain strings with
 * no parsing or checks. The outer object owns a single ProjectinfoBean, reached through
 * getProjectinfo and setProjectinfo, and it is null until set. Both classes implement
 * Serializable, so a whole IntProject, nested record included, can go through Java serialization.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;

/**
 * 项目信息实体
 */

public class IntProject implements Serializable{
    private String code;
    private String msg;
    /**
     * Null until setProjectinfo is called; getProjectinfo returns this same instance, so changes
     * made through it show in this object.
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
    public ProjectinfoBean getProjectinfo() {
        return Projectinfo;
    }

    public void setProjectinfo(ProjectinfoBean Projectinfo) {
        this.Projectinfo = Projectinfo;
    }
    /**
     * Static, so a record can be made and filled without an outer IntProject, as in new
     * IntProject.ProjectinfoBean().
     */
    public static class ProjectinfoBean implements Serializable {

        private String PrjName;
        private String PrjAddress;
        private String BuildCorpName;
        private String Builder;
        private String BuilderTel;
        /**
         * Kept as text like every other field here; nothing parses or checks the format, so
         * callers that need numbers must convert them.
         */
        private String PointX;
        private String PointY;
        private String CreateTime;
	    private String AreaCodeAbs;

		/**
		 * AreaCodeAbs is a separate field from the AreaCode of ModifyIntProj, and no code here
		 * copies a value between the two.
		 */
		public String getAreaCodeAbs() {
			return AreaCodeAbs;
		}

		public void setAreaCodeAbs(String areaCodeAbs) {
			AreaCodeAbs = areaCodeAbs;
		}

		public String getPrjName() {
            return PrjName;
        }

        public void setPrjName(String PrjName) {
            this.PrjName = PrjName;
        }

        public String getPrjAddress() {
            return PrjAddress;
        }

        public void setPrjAddress(String PrjAddress) {
            this.PrjAddress = PrjAddress;
        }

        public String getBuildCorpName() {
            return BuildCorpName;
        }

        public void setBuildCorpName(String BuildCorpName) {
            this.BuildCorpName = BuildCorpName;
        }

        public String getBuilder() {
            return Builder;
        }

        public void setBuilder(String Builder) {
            this.Builder = Builder;
        }

        public String getBuilderTel() {
            return BuilderTel;
        }

        public void setBuilderTel(String BuilderTel) {
            this.BuilderTel = BuilderTel;
        }

        public String getPointX() {
            return PointX;
        }

        public void setPointX(String PointX) {
            this.PointX = PointX;
        }

        public String getPointY() {
            return PointY;
        }

        public void setPointY(String PointY) {
            this.PointY = PointY;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}

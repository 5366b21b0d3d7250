/*
 * Holds a method-call string and one ProjectBean, which in turn holds a list of ProPicListBean
 * picture entries. All three levels keep plain strings behind getters and setters with no checks.
 * Each toString prints its children through their own toString, so printing a PostBean shows the
 * project and every picture entry on one line. Only the outer class implements Serializable.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;
import java.util.List;

public class PostBean implements Serializable{
	/**
	 * Project is printed with ProjectBean.toString, or as "null" when it is unset.
	 */
	@Override
	public String toString()
	{
		return "PostBean{" +
				"MethodCall='" + MethodCall + '\'' +
				", Project=" + Project +
				'}';
	}

	public  String getMethodCall() {
		return MethodCall;
	}

	public  void setMethodCall(String MethodCall) {
		this.MethodCall = MethodCall;
	}

	/**
	 * Returns the stored ProjectBean itself, so edits made through it change this PostBean.
	 */
	public  ProjectBean getProject() {
		return Project;
	}

	public  void setProject(ProjectBean Project) {
		this.Project = Project;
	}

	private String MethodCall;
	private ProjectBean Project;

	/**
	 * Static nested class, so it can be built on its own and then attached with setProject.
	 */
	public static class ProjectBean {

		public  String getID() {
			return ID;
		}

		public  void setID(String ID) {
			this.ID = ID;
		}

		/**
		 * ProPicList is printed with the list's toString, which calls ProPicListBean.toString for
		 * each entry, or as "null" when no list has been set.
		 */
		@Override
		public String toString()
		{
			return "ProjectBean{" +
					"ID='" + ID + '\'' +
					", ProName='" + ProName + '\'' +
					", PrjNum='" + PrjNum + '\'' +
					", ProGuid='" + ProGuid + '\'' +
					", ProBidName='" + ProBidName + '\'' +
					", ProBidGuid='" + ProBidGuid + '\'' +
					", ProAdd='" + ProAdd + '\'' +
					", ProUserID='" + ProUserID + '\'' +
					", ProUserName='" + ProUserName + '\'' +
					", ProCorpType='" + ProCorpType + '\'' +
					", ProContent='" + ProContent + '\'' +
					", ProPointX='" + ProPointX + '\'' +
					", ProPointY='" + ProPointY + '\'' +
					", ProPicList=" + ProPicList +
					'}';
		}

		private String ID;
		private String ProName;
		private String PrjNum;
		private String ProGuid;
		private String ProBidName;
		private String ProBidGuid;
		private String ProAdd;
		private String ProUserID;
		private String ProUserName;
		private String ProCorpType;
		private String ProContent;
		/**
		 * ProPointX and ProPointY are strings; nothing here parses or checks them as numbers.
		 */
		private String ProPointX;
		private String ProPointY;
		/**
		 * Null until setProPicList is called; the getter returns this same list, so adding entries
		 * to it changes this project.
		 */
		private List<ProPicListBean> ProPicList;

		public  String getProPointX() {
			return ProPointX;
		}

		public  void setProPointX(String ProPointX) {
			this.ProPointX = ProPointX;
		}

		public  String getProPointY() {
			return ProPointY;
		}

		public  void setProPointY(String ProPointY) {
			this.ProPointY = ProPointY;
		}

		public  String getPrjNum() {
			return PrjNum;
		}

		public  void setPrjNum(String PrjNum) {
			this.PrjNum = PrjNum;
		}

		public  String getProContent() {
			return ProContent;
		}

		public  void setProContent(String ProContent) {
			this.ProContent = ProContent;
		}

		public  String getProName() {
			return ProName;
		}

		public  void setProName(String ProName) {
			this.ProName = ProName;
		}

		public  String getProGuid() {
			return ProGuid;
		}

		public  void setProGuid(String ProGuid) {
			this.ProGuid = ProGuid;
		}

		public  String getProBidName() {
			return ProBidName;
		}

		public  void setProBidName(String ProBidName) {
			this.ProBidName = ProBidName;
		}

		public  String getProBidGuid() {
			return ProBidGuid;
		}

		public  void setProBidGuid(String ProBidGuid) {
			this.ProBidGuid = ProBidGuid;
		}

		public  String getProAdd() {
			return ProAdd;
		}

		public  void setProAdd(String ProAdd) {
			this.ProAdd = ProAdd;
		}

		public  String getProUserID() {
			return ProUserID;
		}

		public  void setProUserID(String ProUserID) {
			this.ProUserID = ProUserID;
		}

		public  String getProUserName() {
			return ProUserName;
		}

		public  void setProUserName(String ProUserName) {
			this.ProUserName = ProUserName;
		}

		public  String getProCorpType() {
			return ProCorpType;
		}

		public  void setProCorpType(String ProCorpType) {
			this.ProCorpType = ProCorpType;
		}

		public  List<ProPicListBean> getProPicList() {
			return ProPicList;
		}

		public  void setProPicList(List<ProPicListBean> ProPicList) {
			this.ProPicList = ProPicList;
		}

		/**
		 * Static and nested inside ProjectBean, so code outside names it
		 * PostBean.ProjectBean.ProPicListBean.
		 */
		public static class ProPicListBean {

			/**
			 * PicDateTime is not printed, so entries that differ only in their time print the
			 * same.
			 */
			@Override
			public String toString()
			{
				return "ProPicListBean{" +
						"PicType='" + PicType + '\'' +
						", PicContent='" + PicContent + '\'' +
						", PicUrl='" + PicUrl + '\'' +
						", PicProSingleName='" + PicProSingleName + '\'' +
						", PicProSingleGuid='" + PicProSingleGuid + '\'' +
						'}';
			}

			private String PicDateTime;
			private String PicType;
			private String PicContent;
			private String PicUrl;
			private String PicProSingleName;
			private String PicProSingleGuid;

			public String getPicDateTime() {
				return PicDateTime;
			}

			/**
			 * The parameter is lower-case, so the field is assigned without this.; the other
			 * setters here need this. because their parameter has the same name as the field.
			 */
			public void setPicDateTime(String picDateTime) {
				PicDateTime = picDateTime;
			}

			public String getPicType() {
				return PicType;
			}

			public  void setPicType(String PicType) {
				this.PicType = PicType;
			}

			public  String getPicContent() {
				return PicContent;
			}

			public  void setPicContent(String PicContent) {
				this.PicContent = PicContent;
			}

			public  String getPicUrl() {
				return PicUrl;
			}

			public  void setPicUrl(String PicUrl) {
				this.PicUrl = PicUrl;
			}

			public  String getPicProSingleName() {
				return PicProSingleName;
			}

			public  void setPicProSingleName(String PicProSingleName) {
				this.PicProSingleName = PicProSingleName;
	}

			public  String getPicProSingleGuid() {
				return PicProSingleGuid;
			}

			public  void setPicProSingleGuid(String PicProSingleGuid) {
				this.PicProSingleGuid = PicProSingleGuid;
			}
		}
	}
}

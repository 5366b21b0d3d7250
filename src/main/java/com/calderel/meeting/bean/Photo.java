/*
 * Holds one photo entry as public string fields, a picture path and URL, and an in-memory Bitmap.
 * It uses the same Con_ field names as PicInfoBean.resultlistBean, but every one here is a String
 * where that class uses int or boolean for ID, Con_UserID, Con_TaskID, Con_PicType, Con_IsPunish,
 * Con_PunishID and Con_IsSend.
 */
package com.calderel.meeting.bean;

import android.graphics.Bitmap;

import com.calderel.meeting.announce.ImageUrl;

import java.io.Serializable;

public class Photo implements Serializable{

	public String ID;//ID
	public String Con_UserID;//用户id
	public String Con_Title;//标题
	public String Con_Content;;//内容
	public String Con_Add;//地址
	public String Con_Date;;//拍摄日期
	public String Con_Pic;;//图片存储路径
	public String Con_TaskID;//预留
	@ImageUrl
	public String Con_PicUrl;//图片url
	public String Con_PicType;
	public String Con_IsPunish;
	public String Con_PunishID;
	public String Con_PunishContent;
	public String Con_IsSend;
	public String Con_SendDate;
	/**
	 * transient, so Java serialization skips it, and a deserialized Photo has bitmap null until it
	 * is set again.
	 */
	public transient Bitmap bitmap;
	public String Con_Filepath;
	public String Con_UserName;
    public String Con_ChangeStart;
    public String Con_ChangeEnd;


	/**
	 * Con_Filepath, Con_UserName, Con_ChangeStart and Con_ChangeEnd are not printed; bitmap is
	 * printed through Bitmap's own toString.
	 */
	@Override
    public String toString() {
        return "Photo{" +
		        "ID='" + ID + '\'' +
		        ", Con_UserID='" + Con_UserID + '\'' +
		        ", Con_Title='" + Con_Title + '\'' +
		        ", Con_Content='" + Con_Content + '\'' +
		        ", Con_Add='" + Con_Add + '\'' +
		        ", Con_Date='" + Con_Date + '\'' +
		        ", Con_Pic='" + Con_Pic + '\'' +
		        ", Con_TaskID='" + Con_TaskID + '\'' +
		        ", Con_PicUrl='" + Con_PicUrl + '\'' +
		        ", Con_PicType='" + Con_PicType + '\'' +
		        ", Con_IsPunish=" + Con_IsPunish +
		        ", Con_PunishID='" + Con_PunishID + '\'' +
		        ", Con_PunishContent='" + Con_PunishContent + '\'' +
		        ", Con_IsSend=" + Con_IsSend +
		        ", Con_SendDate='" + Con_SendDate + '\'' +
		        ", bitmap='" + bitmap + '\'' +
		        '}';
    }

}

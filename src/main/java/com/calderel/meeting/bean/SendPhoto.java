package com.calderel.meeting.bean;

import com.google.gson.Gson;

/**
 * Field names are the JSON keys Gson binds, with exact spelling and case.
 */
public class SendPhoto {
    /**
     * {"TaskID": "任务ID",
     "Con_PicType": "照片类型",
     "Con_PunishID": "处罚类型ID",
     "Con_UserID": "",
     "Con_Add": "施工地址",
     "Con_PicUrl": "照片相对路径",
     "Con_Date": "调查日期",
     "Con_Title ": "标题",
     "Con_Content": "内容",
     "Con_PunishContent ": "处隔离",
     "Con_IsPunish": "是否处罚",
     "Con_Pic":"照片GUId",
     "Con_IsSend "："是否提交"}*/

    public String Con_PicType;
    public String Con_PunishID;
    public String Con_UserID;
    public String Con_Add;
    public String Con_PicUrl;
    public String Con_Date;
    public String Con_Content;
    public String Con_Title;
    public String Con_PunishContent;
    public String Con_IsPunish;
    public String Con_Pic;
    public String Con_IsSend;
    /**
     * Binds the key Con_TaskID, not the TaskID shown in the sample above.
     */
    public String Con_TaskID;

    /**
     * Builds a new Gson on each call. Null input returns null, and malformed JSON throws
     * JsonSyntaxException. All values stay strings, Con_IsPunish and Con_IsSend included.
     */
    public static SendPhoto objectFromData(String str) {
        return new Gson().fromJson(str, SendPhoto.class);
    }
}

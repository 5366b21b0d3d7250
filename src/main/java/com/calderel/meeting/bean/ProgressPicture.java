/*
 * Holds one photo of an inspection entry: text fields for type, caption, URL, section name and
 * GUID and time, plus the same photo as a Bitmap, a local path and Base64 text. The class is
 * Serializable, but Bitmap is not, so PicBitmap is marked transient. After a round trip through
 * Java serialization it comes back null, while the path and Base64 text survive.
 */
package com.calderel.meeting.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 巡检内容中的照片
 */
public class ProgressPicture implements Serializable{
    /*"PicType": "类型",
            "PicContent": "备注信息",
            "PicUrl": "图片路径",
            "PicProSingleName": "施工标段Name",
            "PicProSingleGuid": "施工标段Guid"*/
    public String PicType;
    public String PicContent;
    public String PicUrl;
    public String PicProSingleName;
    public String PicProSingleGuid;
    /**
     * PicDateTime, PicBitmap, PicUrlpath and PicBase64Url have no getters or setters, so code
     * reads and writes them directly as public fields.
     */
    public String PicDateTime;
    //照片bitmap原图
    public transient Bitmap PicBitmap;
    //照片路径
    public String PicUrlpath;
    //照片base64字符编码
    public String PicBase64Url;

    public String getPicType() {
        return PicType;
    }

    public void setPicType(String picType) {
        PicType = picType;
    }

    public String getPicContent() {
        return PicContent;
    }

    public void setPicContent(String picContent) {
        PicContent = picContent;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getPicProSingleName() {
        return PicProSingleName;
    }

    public void setPicProSingleName(String picProSingleName) {
        PicProSingleName = picProSingleName;
    }

    public String getPicProSingleGuid() {
        return PicProSingleGuid;
    }

    public void setPicProSingleGuid(String picProSingleGuid) {
        PicProSingleGuid = picProSingleGuid;
    }


    /**
     * Prints only the five fields that have accessors. Time, path, Base64 text and bitmap are left
     * out, which keeps long Base64 strings out of the output.
     */
    @Override
    public String toString() {
        return "ProgressPicture{" +
                "PicType='" + PicType + '\'' +
                ", PicContent='" + PicContent + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", PicProSingleName='" + PicProSingleName + '\'' +
                ", PicProSingleGuid='" + PicProSingleGuid + '\'' +
                '}';
    }
}

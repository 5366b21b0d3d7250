/*
 * Collects editable project fields, a user id, a kind type, an area code and a key as plain
 * strings behind getters and setters. It shares the field names PrjName through PointY with
 * IntProject.ProjectinfoBean, but it has no CreateTime, uses AreaCode where that class uses
 * AreaCodeAbs, and does not implement Serializable. Nothing is validated or converted, and every
 * field stays null until its setter runs.
 */
package com.calderel.meeting.bean;

public class ModifyIntProj {
    private String PrjName;
    private String PrjAddress;
    private String BuildCorpName;
    private String Builder;
    private String BuilderTel;
    private String PointX;
    private String PointY;
    /**
     * UserID, KindType, AreaCode and KeyGuid have no counterpart in IntProject.ProjectinfoBean, so
     * they must be set here directly.
     */
    private String UserID;
    private String KindType;
    private String AreaCode;
    private String KeyGuid;
    public String getKeyGuid() {
        return KeyGuid;
    }
    public void setKeyGuid(String KeyGuid) {
        this.KeyGuid = KeyGuid;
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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getKindType() {
        return KindType;
    }

    public void setKindType(String KindType) {
        this.KindType = KindType;
    }

    public String getAreaCode()
    {
        return AreaCode;
    }

    /**
     * The parameter is lower-case, so the field is assigned without this., which works only
     * because the two names differ in case.
     */
    public void setAreaCode(String areaCode)
    {
        AreaCode = areaCode;
    }
}

/*
 * Holds one response as a status code, a message, a loosely typed type value and a list of
 * ResultlistBean rows, each row carrying its values as text. Every field is private and reached
 * through plain getter and setter pairs that store and return references without copying. Both
 * classes render their printed fields through toString for logging.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The class sets no default values, so a fresh instance has every field null until a setter or a
 * reflective filler sets it.
 */
public class SingleBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Declared as Object rather than String, so it can hold a value of any type. Code reading it
     * must check the runtime type before casting. toString prints it through its own toString,
     * without the quotes the String fields get.
     */
    private Object type;
    /**
     * This is null until set. The setter stores the caller's list itself, so later changes to that
     * list show through getResultlist.
     */
    private List<ResultlistBean> resultlist;

    @Override
    public String toString() {
        // Wraps code and msg in single quotes and prints null fields as the word null, e.g. a null
        // code gives code='null'. The list is printed through List.toString, which calls each
        // row's toString in turn.
        return "SingleBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", type=" + type +
                ", resultlist=" + resultlist +
                '}';
    }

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

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<ResultlistBean> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * A static nested class, so a row can be created without an enclosing SingleBean instance.
     */
    public static class ResultlistBean {

        /**
         * All sixteen fields from Title to AreaFlagName are Strings, as are the two type fields
         * below, so no value is parsed or checked here and any conversion falls to the caller.
         */
        private String Title;
        private String KeyGUID;
        private String PrjNum;
        private String SingleProjectCode;
        private String Costs;
        private String PrjStructureTypeNum;
        private String Area;
        private String Height;
        private String UpperNum;
        private String UnderGroundNum;
        private String FacSpan;
        private String CraneTonnage;
        private String PrjSize;
        private String ProjectLev;
        private String AreaFlag;
        private String AreaFlagName;

        /**
         * The accessors for typeName and typeValue come before their fields. Java allows this,
         * since the order of declarations in a class body does not limit access from methods.
         */
        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }

        private String typeName;  //类型中文名称
        private String typeValue; //类型名称值

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getKeyGUID() {
            return KeyGUID;
        }

        public void setKeyGUID(String KeyGUID) {
            this.KeyGUID = KeyGUID;
        }

        public String getPrjNum() {
            return PrjNum;
        }

        public void setPrjNum(String PrjNum) {
            this.PrjNum = PrjNum;
        }

        public String getSingleProjectCode() {
            return SingleProjectCode;
        }

        public void setSingleProjectCode(String SingleProjectCode) {
            this.SingleProjectCode = SingleProjectCode;
        }

        public String getCosts() {
            return Costs;
        }

        public void setCosts(String Costs) {
            this.Costs = Costs;
        }

        public String getPrjStructureTypeNum() {
            return PrjStructureTypeNum;
        }

        public void setPrjStructureTypeNum(String PrjStructureTypeNum) {
            this.PrjStructureTypeNum = PrjStructureTypeNum;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public String getHeight() {
            return Height;
        }

        public void setHeight(String Height) {
            this.Height = Height;
        }

        public String getUpperNum() {
            return UpperNum;
        }

        public void setUpperNum(String UpperNum) {
            this.UpperNum = UpperNum;
        }

        public String getUnderGroundNum() {
            return UnderGroundNum;
        }

        public void setUnderGroundNum(String UnderGroundNum) {
            this.UnderGroundNum = UnderGroundNum;
        }

        public String getFacSpan() {
            return FacSpan;
        }

        public void setFacSpan(String FacSpan) {
            this.FacSpan = FacSpan;
        }

        public String getCraneTonnage() {
            return CraneTonnage;
        }

        public void setCraneTonnage(String CraneTonnage) {
            this.CraneTonnage = CraneTonnage;
        }

        public String getPrjSize() {
            return PrjSize;
        }

        public void setPrjSize(String PrjSize) {
            this.PrjSize = PrjSize;
        }

        public String getProjectLev() {
            return ProjectLev;
        }

        public void setProjectLev(String ProjectLev) {
            this.ProjectLev = ProjectLev;
        }

        public String getAreaFlag() {
            return AreaFlag;
        }

        public void setAreaFlag(String AreaFlag) {
            this.AreaFlag = AreaFlag;
        }

        public String getAreaFlagName() {
            return AreaFlagName;
        }

        public void setAreaFlagName(String AreaFlagName) {
            this.AreaFlagName = AreaFlagName;
        }

        @Override
        public String toString() {
            // Lists the sixteen fields from Title to AreaFlagName in declaration order. typeName
            // and typeValue are not printed, so log output never shows them.
            return "ResultlistBean{" +
                    "Title='" + Title + '\'' +
                    ", KeyGUID='" + KeyGUID + '\'' +
                    ", PrjNum='" + PrjNum + '\'' +
                    ", SingleProjectCode='" + SingleProjectCode + '\'' +
                    ", Costs='" + Costs + '\'' +
                    ", PrjStructureTypeNum='" + PrjStructureTypeNum + '\'' +
                    ", Area='" + Area + '\'' +
                    ", Height='" + Height + '\'' +
                    ", UpperNum='" + UpperNum + '\'' +
                    ", UnderGroundNum='" + UnderGroundNum + '\'' +
                    ", FacSpan='" + FacSpan + '\'' +
                    ", CraneTonnage='" + CraneTonnage + '\'' +
                    ", PrjSize='" + PrjSize + '\'' +
                    ", ProjectLev='" + ProjectLev + '\'' +
                    ", AreaFlag='" + AreaFlag + '\'' +
                    ", AreaFlagName='" + AreaFlagName + '\'' +
                    '}';
        }
    }
}

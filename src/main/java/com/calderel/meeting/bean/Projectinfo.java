/*
 * Holds a project's basic-information reply: a status code and message, one ProjectinfoBean with
 * the descriptive fields, and three lists. These are Sgxklist licence-number entries, CorplistBean
 * companies, and SingleProjectContractBean section entries, each with its own InnerCorpListBean
 * contractor list. Every value is a String, so numbers, dates and codes stay as text. All classes
 * are Serializable so the whole tree can go through Java serialization. InnerCorpListBean is also
 * Parcelable, writing and reading its thirteen String fields in one fixed order.
 */
package com.calderel.meeting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 项目基本信息
 */
public class Projectinfo implements Serializable {

    /**
     * Projectinfo :项目基本信息
     * PrjName:项目名称
     * PrjNum:项目编号
     * PrjApprovalNum:立项审批文号
     * PrjType:项目类型
     * PrjApprovaLevelNum:立项审批级别
     * BuildCorpName:建设单位
     * BuildCorpCode:建设单位代码
     * BuldPlanNum:拟建规模
     * PrjectPlanNum:计划工期
     * AreaCode:所在地区
     * PrjAddress:项目地址
     * AllInvest:总投资
     * AllArea:总建筑面积
     * PrjSize:建筑物规模
     * PrjPropertyNum:建筑物性质
     * PrjFunctionNum:建筑物功能
     * BDate:计划开工日期
     * EDate:计划竣工日期
     * Builder:项目负责人
     * BuilderTel:联系人联系电话
     * SuperCorpName:监理单位
     * SuperCorpEmpName:监理单位负责人
     * SuperCorpEmpTel:监理单位负责人电话
     */

    public String Code;
    public String Msg;
    public ProjectinfoBean Projectinfo;
    public List<Sgxklist> sgxklist;

    public List<CorplistBean> Corplist;
    //单工程关键指标
    public List<SingleProjectContractBean> SingleProjectContract;

    /**
     * Groups contractor entries under a bid name and KeyGuid. The list is null until set.
     */
    public static class SingleProjectContractBean implements Serializable {
        public String BidName;
        public String KeyGuid;

        public List<InnerCorpListBean> InnerCorpList;

    }

    /**
     * Describes one contractor entry. Being Parcelable lets it pass through Android Parcels via
     * CREATOR, while being Serializable lets it travel inside the Serializable Projectinfo tree.
     */
    public static class InnerCorpListBean implements Parcelable ,Serializable{
        /**
         * "ContractorCorpName": "承包商单位名称",
         "ManagerName": "关键人员名字",
         "ManagerTel": "关键人员电话",
         "IsQDAssessment": "是否市质监站备案",
         "QualificationLevOfContractor": "单位资质",
         "ContractMoney": "合同金额（万）",
         "ContractScope": "合同工作范围",
         "QualificationOfContractor": "人员资质"*/
        public String ContractorCorpName;
        public String ManagerName;
        public String ManagerTel;
        public String IsQDAssessment;
        public String QualificationLevOfContractor;
        public String ContractMoney;
        public String ContractScope;
        public String QualificationOfContractor;
        public String KeyGuid;
        public String CorpType;
        public String CorpCode;
        public String ContractDate;

        @Override
        public String toString() {
            // Labels itself SingleProjectContractBean and prints only the first eight fields.
            // KeyGuid, CorpType, CorpCode, ContractDate and CreateDate are not shown.
            return "SingleProjectContractBean{" +
                    "ContractorCorpName='" + ContractorCorpName + '\'' +
                    ", ManagerName='" + ManagerName + '\'' +
                    ", ManagerTel='" + ManagerTel + '\'' +
                    ", IsQDAssessment='" + IsQDAssessment + '\'' +
                    ", QualificationLevOfContractor='" + QualificationLevOfContractor + '\'' +
                    ", ContractMoney='" + ContractMoney + '\'' +
                    ", ContractScope='" + ContractScope + '\'' +
                    ", QualificationOfContractor='" + QualificationOfContractor + '\'' +
                    '}';
        }

        /**
         * Declared below toString but still parcelled: it is the thirteenth and last value written
         * and read.
         */
        public String CreateDate;

        /**
         * This public no-argument constructor leaves every field null. The Parcel constructor
         * below is the other way to build one.
         */
        public InnerCorpListBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors; only Strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the thirteen fields in an order the Parcel constructor reads back one for
            // one. Adding, removing or reordering a field here without the same change there
            // shifts every later value. For example, dropping ManagerTel here would put
            // IsQDAssessment's text into ManagerTel on reading.
            dest.writeString(this.ContractorCorpName);
            dest.writeString(this.ManagerName);
            dest.writeString(this.ManagerTel);
            dest.writeString(this.IsQDAssessment);
            dest.writeString(this.QualificationLevOfContractor);
            dest.writeString(this.ContractMoney);
            dest.writeString(this.ContractScope);
            dest.writeString(this.QualificationOfContractor);
            dest.writeString(this.KeyGuid);
            dest.writeString(this.CorpType);
            dest.writeString(this.CorpCode);
            dest.writeString(this.ContractDate);
            dest.writeString(this.CreateDate);
        }

        protected InnerCorpListBean(Parcel in) {
            // Reads in exactly writeToParcel's order. Null fields come back null, since
            // writeString and readString carry null through.
            this.ContractorCorpName = in.readString();
            this.ManagerName = in.readString();
            this.ManagerTel = in.readString();
            this.IsQDAssessment = in.readString();
            this.QualificationLevOfContractor = in.readString();
            this.ContractMoney = in.readString();
            this.ContractScope = in.readString();
            this.QualificationOfContractor = in.readString();
            this.KeyGuid = in.readString();
            this.CorpType = in.readString();
            this.CorpCode = in.readString();
            this.ContractDate = in.readString();
            this.CreateDate = in.readString();
        }

        /**
         * Android looks up this field by the name CREATOR when unparcelling, so it must stay
         * public, static and so named. newArray builds typed arrays of the bean.
         */
        public static final Parcelable.Creator<InnerCorpListBean> CREATOR = new Parcelable.Creator<InnerCorpListBean>() {
            @Override
            public InnerCorpListBean createFromParcel(Parcel source) {
                return new InnerCorpListBean(source);
            }

            @Override
            public InnerCorpListBean[] newArray(int size) {
                return new InnerCorpListBean[size];
            }
        };
    }

    /**
     * Describes one participating company: type code and name, name, code, phone, plus CorpFR,
     * CorpFZR and CorpFZRTel. It holds plain Strings with no methods.
     */
    public static class CorplistBean implements Serializable {
        public String CorpType;
        public String CorpTypeName;
        public String CorpName;
        public String CorpCode;
        public String CorpTel;
        public String CorpFR;
        public String CorpFZR;
        public String CorpFZRTel;
    }

    /**
     * Declared without static, so each instance holds a hidden reference to an enclosing
     * Projectinfo and is created through one, e.g. info.new Sgxklist(). Serializing it also
     * serializes that enclosing object.
     */
    public class Sgxklist implements Serializable {

        public String BuilderLicenceNum;
    }

    @Override
    public String toString() {
        // Prints each list through its elements' own toString. sgxklist is not included.
        return "Projectinfo{" +
                "Code='" + Code + '\'' +
                ", Msg='" + Msg + '\'' +
                ", Projectinfo=" + Projectinfo +
                ", Corplist=" + Corplist +
                ", SingleProjectContract=" + SingleProjectContract +
                '}';
    }

    /**
     * Also a non-static inner class, tied to an enclosing Projectinfo the same way as Sgxklist.
     */
    public class ProjectinfoBean implements Serializable {
        public String PrjNum;//项目编号
        public String PrjName;//项目名称
        public String PrjType;//项目类型Name
        public String BuildCorpName;//建设单位
        public String BuildCorpCode;//建设单位代码
        public String AreaCode;//所在地区代码

        public String PrjApprovalNum;//立项审批文号
        public String PrjApprovaLevelNum;//立项审批级别

        public String BuldPlanNum;//拟建规模
        public String PrjectPlanNum;//计划工期
        public String AllInvest;//总投资
        public String AllArea;//总建筑面积

        public String PrjSize;//建筑物规模
        public String PrjPropertyNum;//建筑物性质
        public String PrjFunctionNum;//建筑物功能
        public String BDate;//计划开工日期
        public String EDate;//计划竣工日期

        public String PrjAddress;
        public String Builder;//项目负责人
        public String BuilderTel;
        public String SuperCorpName;
        public String SuperCorpEmpName;
        public String SuperCorpEmpTel;

        /**
         * SingleCount is text like every other field and is the only one this class's toString
         * does not print.
         */
        public String AreaCodeAbs;
        //建设单位法人
        public String BuildCorpFR;
        public String SingleCount;

        @Override
        public String toString() {
            return "ProjectinfoBean{" +
                    "PrjNum='" + PrjNum + '\'' +
                    ", PrjName='" + PrjName + '\'' +
                    ", PrjType='" + PrjType + '\'' +
                    ", BuildCorpName='" + BuildCorpName + '\'' +
                    ", BuildCorpCode='" + BuildCorpCode + '\'' +
                    ", AreaCode='" + AreaCode + '\'' +
                    ", PrjApprovalNum='" + PrjApprovalNum + '\'' +
                    ", PrjApprovaLevelNum='" + PrjApprovaLevelNum + '\'' +
                    ", BuldPlanNum='" + BuldPlanNum + '\'' +
                    ", PrjectPlanNum='" + PrjectPlanNum + '\'' +
                    ", AllInvest='" + AllInvest + '\'' +
                    ", AllArea='" + AllArea + '\'' +
                    ", PrjSize='" + PrjSize + '\'' +
                    ", PrjPropertyNum='" + PrjPropertyNum + '\'' +
                    ", PrjFunctionNum='" + PrjFunctionNum + '\'' +
                    ", BDate='" + BDate + '\'' +
                    ", EDate='" + EDate + '\'' +
                    ", PrjAddress='" + PrjAddress + '\'' +
                    ", Builder='" + Builder + '\'' +
                    ", BuilderTel='" + BuilderTel + '\'' +
                    ", SuperCorpName='" + SuperCorpName + '\'' +
                    ", SuperCorpEmpName='" + SuperCorpEmpName + '\'' +
                    ", SuperCorpEmpTel='" + SuperCorpEmpTel + '\'' +
                    ", AreaCodeAbs='" + AreaCodeAbs + '\'' +
                    ", BuildCorpFR='" + BuildCorpFR + '\'' +
                    '}';
        }
    }
}

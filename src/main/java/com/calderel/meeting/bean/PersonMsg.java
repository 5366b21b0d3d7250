/*
 * Holds one person record of organisation, kind, group and name codes as public strings, with no
 * checks.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;

public class PersonMsg implements Serializable{
    public String ID;
    public String CorpName;
    public String CorpAeraCode;//地区代码
    public String CorpKind;//身份类型代码
    public String PersonKind;//群组代码
    public String PerKindName;//群组名称
    public String PersonName;//人员名称
    public String CorpOrg;//机构代码
	public String GroupName;
	public String DeptName;
	/**
	 * GroupName and DeptName are left out of this output, so two records that differ only there
	 * print the same.
	 */
	@Override
    public String toString() {
        return "PersonMsg{" +
		        "ID='" + ID + '\'' +
		        ", CorpName='" + CorpName + '\'' +
		        ", CorpAeraCode='" + CorpAeraCode + '\'' +
		        ", CorpKind='" + CorpKind + '\'' +
		        ", PersonKind='" + PersonKind + '\'' +
		        ", PerKindName='" + PerKindName + '\'' +
		        ", PersonName='" + PersonName + '\'' +
		        ", CorpOrg='" + CorpOrg + '\'' +
		        '}';
    }
}

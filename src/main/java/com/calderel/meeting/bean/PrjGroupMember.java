/*
 * Holds one project group member's ManagerName, IDCard, Duty, certificate codes and Tel as public
 * strings, and can be read from JSON.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

public class PrjGroupMember {
	public String ManagerName;
	public String IDCard;
	public String Duty;
	public String CertTypeCode;
	public String CertificateCode;
	public String Tel;

	/**
	 * Makes a new Gson on each call. JSON keys must match the field names exactly; missing keys
	 * leave their fields null, unknown keys are ignored, and malformed text throws
	 * JsonSyntaxException.
	 */
	public static PrjGroupMember objectFromData(String str) {

		return new Gson().fromJson(str, PrjGroupMember.class);
	}

	@Override
	public String toString()
	{
		return "PrjGroupMember{" +
				"ManagerName='" + ManagerName + '\'' +
				", IDCard='" + IDCard + '\'' +
				", Duty='" + Duty + '\'' +
				", CertTypeCode='" + CertTypeCode + '\'' +
				", CertificateCode='" + CertificateCode + '\'' +
				", Tel='" + Tel + '\'' +
				'}';
	}
}

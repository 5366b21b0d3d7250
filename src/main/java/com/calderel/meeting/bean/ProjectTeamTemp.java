/*
 * Holds one team member built by hand: the constructor takes seven Strings in a fixed order and
 * stores them in public fields that callers can still change afterwards.
 */
package com.calderel.meeting.bean;

/**
 * 项目团队信息
 */
public class ProjectTeamTemp {
    /*"ManagerName": "项目经理名称",
            "Tel": "联系电话",
            "DutyDegress ": "职称 中级",
            "Duty ": "职责 丙级",
            "RegIsOrNot": "是否建造师 是",
            "DutyLCE ": "从业年限 5",
            "DutyCode ":"执业资格" */
    public String DutyCode;
    public String Duty;
    public String ManagerName;
    public String Tel;
    public String DutyDegress;
    public String DutyLCE;
    public String RegIsOrNot;

    /**
     * Takes dutyCode, duty, managerName, tel, dutyDegress, dutyLCE, regIsOrNot in that order. All
     * are Strings, so swapping two arguments still compiles.
     */
    public ProjectTeamTemp(String dutyCode, String duty, String managerName, String tel, String dutyDegress, String dutyLCE, String regIsOrNot) {
        DutyCode = dutyCode;
        Duty = duty;
        ManagerName = managerName;
        Tel = tel;
        DutyDegress = dutyDegress;
        DutyLCE = dutyLCE;
        RegIsOrNot = regIsOrNot;
    }

    @Override
    public String toString() {
        // Leaves DutyCode out and labels RegIsOrNot as IsRegister.
        return "ProjectTeamTemp{" +
                "ManagerName='" + ManagerName + '\'' +
                ", IsRegister='" + RegIsOrNot + '\'' +
                ", DutyLCE='" + DutyLCE + '\'' +
                ", DutyDegress='" + DutyDegress + '\'' +
                ", Duty='" + Duty + '\'' +
                ", Tel='" + Tel + '\'' +
                '}';
    }
}

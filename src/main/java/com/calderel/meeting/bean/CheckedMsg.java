/*
 * A flat record of sign-up and reply fields built from JSON by objectFromData. A plain new Gson()
 * matches JSON keys to these field names exactly, case included, and keys missing from the JSON
 * leave ints at 0, booleans at false and references at null.
 */
package com.calderel.meeting.bean;

import com.google.gson.Gson;

public class CheckedMsg {
    public String MU_UserMan;
    public String MU_UserCorp;
    public int SignUp_MessUserID;
    public String MU_ReplaceMan;
    public String MU_UserManTel;
    public String SignUp_CheckDate;
    public boolean SignUp_IsLate;
    public boolean SignUp_Check;
    public String SignUp_Date;
    public String SignUp_DepartureCheckDate;
    public boolean SignUp_IsDel;
    public Object SignUp_IsDepartureCheck;
    public String MU_ReplaceManTel;
    public int ID;

    /**
     * A new Gson on each call; nothing here handles null or failing input.
     */
    public static CheckedMsg objectFromData(String str) {

        return new Gson().fromJson(str, CheckedMsg.class);
    }
}

/*
 * Holds one penalty-type option as a Serializable pair of Strings, typeName and typeValue, both
 * printed by toString.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;

public class Punish implements Serializable{
    /**
     * "typeName": "PunishCode",
     "typeValue": "处罚类型代码"
     */

    public String typeName;
    public String typeValue;


    @Override
    public String toString() {
        return "Punish{" +
                "typeName='" + typeName + '\'' +
                ", typeValue='" + typeValue + '\'' +
                '}';
    }
}

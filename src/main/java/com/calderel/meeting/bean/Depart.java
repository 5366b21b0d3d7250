/*
 * A Contacts subtype holding a department's id, name and list of Person entries as public fields.
 */
package com.calderel.meeting.bean;

import java.util.ArrayList;

public class Depart extends Contacts {
    public String DeptID;
    public String DeptName;
    public ArrayList<Person> Person;

    @Override
    public String toString() {
        return "Depart{" +
                "DeptID='" + DeptID + '\'' +
                ", DeptName='" + DeptName + '\'' +
                ", Person=" + Person +
                '}';
    }

    /**
     * A non-static inner class, so each instance needs an enclosing Depart (depart.new Person()).
     * It is a different type from Group.Person even though the fields match.
     */
    public class Person {
        public String UserID;
        public String MIUserName;
        public String MIPassWord;
        public String MIPersonName;
        public String MIPhoto;
    }
}

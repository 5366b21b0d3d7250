/*
 * A Contacts subtype holding a group's id, name and list of Person entries as public fields.
 */
package com.calderel.meeting.bean;

import java.util.ArrayList;

public class Group extends Contacts {
    public String GroupID;
    public String GroupName;
    public ArrayList<Person> Person;

    @Override
    public String toString() {
        return "Group{" +
                "GroupID='" + GroupID + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", Person=" + Person +
                '}';
    }

    /**
     * A non-static inner class, so each instance needs an enclosing Group (group.new Person()). It
     * cannot be assigned to Depart.Person despite the identical fields.
     */
    public class Person {
        public String UserID;
        public String MIUserName;
        public String MIPassWord;
        public String MIPersonName;
        public String MIPhoto;
    }

}

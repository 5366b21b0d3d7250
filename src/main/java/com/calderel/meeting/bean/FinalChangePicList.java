/*
 * Holds two strings, Files_Bit and Context, set and read as given, with a toString that wraps each
 * in single quotes; unlike the other beans here it is not Serializable.
 */
package com.calderel.meeting.bean;

public class FinalChangePicList {

    private String Files_Bit;
    private String Context;

    public String getFiles_Bit() {
        return Files_Bit;
    }

    public void setFiles_Bit(String Files_Bit) {
        this.Files_Bit = Files_Bit;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    @Override
    public String toString() {
        return "FinalChangePicList{" +
                "Files_Bit='" + Files_Bit + '\'' +
                ", Context='" + Context + '\'' +
                '}';
    }
}

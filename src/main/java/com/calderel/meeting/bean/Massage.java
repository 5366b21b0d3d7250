/*
 * Holds one message record as public fields: sender and receiver ids, text, dates, a state, and
 * lists of pictures and questions. Nothing is parsed or checked, and dates and flags such as
 * IsRead stay as strings.
 */
package com.calderel.meeting.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Massage implements Serializable {

	public String MessageID;//消息编号
	public String TMUserID;//消息接收方
	public String UserID;//消息发送方
	/**
	 * Null until assigned; because State is an inner class, a value must be created from an
	 * existing Massage, as in msg.new State().
	 */
	public State state;
	public String Title;//标题
	public String Content;//内容
	public String Type;//类别
	public String TypeCode;//类别编号
	public String Author;//作者
	public String SendDate;//发送日期
	public String EndDate;//有效截止日期
	public String OpenDate;//打开日期
	public String MessAdd;
	/**
	 * The only int field, so it reads 0 when never set rather than null.
	 */
	public int id;
	public String MessX;
	public String MessY;
	public String IsRead;
	public String MU_ReplaceMan;
	public String MU_ReplaceManTel;
	public String MU_IsJoin;
	/**
	 * piclist and questlist may be null, and toString then prints "null"; otherwise it prints each
	 * element's own toString inside brackets.
	 */
	public ArrayList<Picture> piclist;
	public ArrayList<Question> questlist;
	/**
	 * state may be null here; it is then printed as "null". id and the MU_ fields are not printed.
	 */
	@Override
	public String toString()
	{
		return "Massage{" +
				", MessageID='" + MessageID + '\'' +
				", TMUserID='" + TMUserID + '\'' +
				", UserID='" + UserID + '\'' +
				", IsRead='" + IsRead + '\'' +
				", Title='" + Title + '\'' +
				", Content='" + Content + '\'' +
				", Type='" + Type + '\'' +
				", TypeCode='" + TypeCode + '\'' +
				", Author='" + Author + '\'' +
				", SendDate='" + SendDate + '\'' +
				", EndDate='" + EndDate + '\'' +
				", OpenDate='" + OpenDate + '\'' +
				", MessAdd='" + MessAdd + '\'' +
				", MessX='" + MessX + '\'' +
				", MessY='" + MessY + '\'' +
				", piclist=" + piclist +
				", State=" + state +
				", questlist=" + questlist +
				'}';
	}

	/**
	 * Non-static inner class: each instance keeps a hidden reference to its enclosing Massage, and
	 * Java serialization of a State also writes that Massage.
	 */
	public class State implements Serializable {
		public String isGo;
		public String isCome;

		@Override
		public String toString()
		{
			return "State{" +
					"isGo='" + isGo + '\'' +
					", isCome='" + isCome + '\'' +
					'}';
		}
	}
}

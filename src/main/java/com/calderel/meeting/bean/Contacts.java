/*
 * An empty abstract type that Depart and Group extend, so either can be held or passed as a
 * Contacts.
 */
package com.calderel.meeting.bean;

public abstract class Contacts {
}

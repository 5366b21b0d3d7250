package com.calderel.meeting.bean;

/**
 * 事件枚举
 */
public enum Event {
    // 通知被点击
    NOTIFICATION_CLICK
}

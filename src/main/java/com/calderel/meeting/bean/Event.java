package com.calderel.meeting.bean;

/**
 * 事件枚举
 */
public enum Event {
    // 通知被点击
    NOTIFICATION_CLICK;

    /** A single conversation was opened with targetId (of app appKey). */
    public static class StringEvent {
        private final String targetId;
        private final String appKey;

        public StringEvent(String targetId, String appKey) {
            this.targetId = targetId;
            this.appKey = appKey;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    /** The group conversation groupId was opened (flag true) or left (false). */
    public static class LongEvent {
        private final boolean flag;
        private final long groupId;

        public LongEvent(boolean flag, long groupId) {
            this.flag = flag;
            this.groupId = groupId;
        }

        public boolean getFlag() {
            return flag;
        }

        public long getGroupId() {
            return groupId;
        }
    }

    /** The draft left in a conversation: with targetId (of app appKey), or else group groupId. */
    public static class DraftEvent {
        private final String targetId;
        private final String appKey;
        private final long groupId;
        private final String draft;

        public DraftEvent(String targetId, String appKey, long groupId, String draft) {
            this.targetId = targetId;
            this.appKey = appKey;
            this.groupId = groupId;
            this.draft = draft;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getAppKey() {
            return appKey;
        }

        public long getGroupId() {
            return groupId;
        }

        public String getDraft() {
            return draft;
        }
    }
}

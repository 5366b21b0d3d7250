package cn.jpush.im.android.api.enums;

/**
 * Stand-in for the JMessage IM SDK's conversation kinds: with one user, or in a group.
 */
public enum ConversationType {
    single, group
}

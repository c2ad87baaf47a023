// Plain in-memory stand-in of the JMessage IM service: the kinds of conversation.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}

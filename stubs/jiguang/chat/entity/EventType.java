// Small working replacement of the JChat module's EventType, written from the app's callers: kinds of conversation event.
package jiguang.chat.entity;

public enum EventType {
    createConversation,
    deleteConversation
}

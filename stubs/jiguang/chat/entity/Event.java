// Small working replacement of the JChat module's Event, written from the app's callers: a conversation event posted on the JMessage EventBus.
package jiguang.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

public class Event {
    private final EventType type;
    private final Conversation conversation;

    private Event(EventType type, Conversation conversation) {
        this.type = type;
        this.conversation = conversation;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Event build() {
            return new Event(type, conversation);
        }
    }
}

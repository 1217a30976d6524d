// Stand-in for Firebase Cloud Messaging (not the real SDK): a push message that tests build.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息
 */
public final class RemoteMessage {
    /** 发送方 */
    private String from;
    /** 数据 */
    private Map<String, String> data = Collections.emptyMap();
    /** 通知，纯数据消息为 null */
    private Notification notification;

    private RemoteMessage(Builder builder) {
        from = builder.from;
        data = Collections.unmodifiableMap(new HashMap<>(builder.data));
        notification = builder.notification;
    }

    private RemoteMessage() {
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Builder {
        private String from;
        private Map<String, String> data = new HashMap<>();
        private Notification notification;

        /**
         * Takes no recipient in this stub, while the Firebase Builder needs one; the from and
         * notification setters exist only here.
         */
        public Builder() {
        }

        public Builder from(String val) {
            from = val;
            return this;
        }

        public Builder data(Map<String, String> val) {
            data = val;
            return this;
        }

        public Builder notification(Notification val) {
            notification = val;
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(this);
        }
    }

    /**
     * 消息中的通知
     */
    public static class Notification {
        /** 标题 */
        private final String title;
        /** 内容 */
        private final String body;
        /** 标签，同标签的通知相互替换 */
        private final String tag;

        /**
         * Public in this stub so tests can build one; Firebase creates notifications only from
         * received messages.
         */
        public Notification(String title, String body, String tag) {
            this.title = title;
            this.body = body;
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTag() {
            return tag;
        }
    }
}

// Stand-in for Firebase Cloud Messaging (not the real SDK): records topic subscriptions.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.CompletedTask;
import com.google.android.gms.tasks.Task;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Firebase 推送
 */
public class FirebaseMessaging {

    /** 已订阅的主题 */
    private final Set<String> topics = new CopyOnWriteArraySet<>();

    private static class FirebaseMessagingHolder {
        private static final FirebaseMessaging instance = new FirebaseMessaging();
    }

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return FirebaseMessagingHolder.instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        // Completes at once without checking the topic name, while in Firebase the task waits for
        // the server.
        return CompletedTask.forResult(null);
    }

    /**
     * 测试用：已订阅主题的副本，按名称排序
     */
    public Set<String> getSubscribedTopics() {
        return new TreeSet<>(topics);
    }
}

// Stand-in for the Unity player's Java bridge (not the real SDK): UnitySendMessage records and prints each message.
package com.unity3d.player;

import android.app.Activity;
import android.view.InputEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unity 播放器桥接：Java 层发给游戏的消息只经过 UnitySendMessage
 */
public class UnityPlayer {

    /** 当前的 Unity Activity，由 UnityPlayerActivity.onCreate 设置 */
    public static Activity currentActivity;

    /** 已发送的消息（UI 线程和后台线程都会发送） */
    private static final List<Message> messages = new CopyOnWriteArrayList<>();

    /** 交给播放器的输入事件 */
    private static final List<InputEvent> injectedEvents = new CopyOnWriteArrayList<>();

    /** 消息到达时的监听（测试或宿主示例设置） */
    private static volatile MessageListener messageListener;

    private UnityPlayer() {
    }

    /**
     * Records the message, prints it and hands it to the listener, on the caller's thread.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        // No game object receives anything here, while Unity's bridge queues the call so that the
        // engine runs the named method on the named GameObject on its own thread.
        Message message = new Message(obj, method, msg);
        messages.add(message);
        System.out.println("UnitySendMessage: " + obj + " " + method + " " + msg);
        MessageListener listener = messageListener;
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    /**
     * 测试用：已发送消息的副本，按发送顺序
     */
    public static List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * 测试用：清空已发送的消息
     */
    public static void clearMessages() {
        messages.clear();
    }

    /**
     * Records an input event handed to the player (key, touch or motion) and takes it.
     */
    public static boolean injectEvent(InputEvent event) {
        injectedEvents.add(event);
        return true;
    }

    /**
     * 测试用：交给播放器的输入事件的副本，按到达顺序
     */
    public static List<InputEvent> getInjectedEvents() {
        return new ArrayList<>(injectedEvents);
    }

    /**
     * 测试或宿主示例用：设置消息监听，null 表示取消
     */
    public static void setMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    /**
     * 消息监听
     */
    public interface MessageListener {
        void onMessage(Message message);
    }

    /**
     * 一条发给 Unity 的消息
     */
    public static final class Message {
        /** 游戏对象名 */
        private final String obj;
        /** 方法名 */
        private final String method;
        /** 消息内容 */
        private final String msg;

        public Message(String obj, String method, String msg) {
            this.obj = obj;
            this.method = method;
            this.msg = msg;
        }

        public String getMethod() {
            return method;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return obj + " " + method + " " + msg;
        }
    }
}

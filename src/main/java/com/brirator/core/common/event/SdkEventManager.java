/*
 * Wraps a single EventBus for the SDK and lets callers register subscribers and post events before
 * that bus exists. Until installEventBus runs, register() queues subscribers and postEvent()
 * queues events; installation builds the bus from the collected subscriber indexes, registers the
 * queued subscribers, then delivers the queued events in order. initEventListener drives this in
 * the needed sequence: add indexes, register the manager's own instance and the configured
 * listeners, then install. The manager's instance is itself a subscriber that reacts to lifecycle
 * events by tracking the game Activity, applying the locale, hiding the navigation bar and
 * forwarding permission results.
 */
package com.brirator.core.common.event;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.adjust.AdjustManager;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.common.util.permission.PermissionChecker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 统一的event封装
 *
 */
public class SdkEventManager {
    private SdkEventManager() {
    }

    /**
     * Holder idiom: the single instance is created the first time the holder class is used, which
     * is when initEventListener registers it.
     */
    private static class SdkEventManagerHolder {
        private static final SdkEventManager instance = new SdkEventManager();
    }

    /**
     * EventBus 对象
     */
    private static volatile EventBus eventBus;

    /**
     * 事件初始化成功标志
     */
    private static Boolean initialized = false;
    /**
     * EventBusBuilder，在完全初始化之前用于添加索引类。
     */
    private static volatile EventBusBuilder eventBusBuilder;

    /**
     * Subscribers registered before the bus is built, in arrival order; installEventBus empties it
     * from the front.
     */
    private static List<Object> pendingRegistrations = new ArrayList<>();

    /**
     * Events posted before installation finishes, delivered in arrival order once the queued
     * subscribers are registered.
     */
    private static List<Object> pendingEvents = new ArrayList<>();

    /**
     * Indexes are collected on a lazily created builder and are used when installEventBus builds
     * the bus from it, so they belong before that call.
     */
    public static void addIndex(SubscriberInfoIndex index) {
        if (eventBusBuilder == null) {
            eventBusBuilder = EventBus.builder();
        }
        eventBusBuilder.addIndex(index);
    }

    /**
     * 安装EventBus
     */
    public static void installEventBus() {
        if (eventBusBuilder == null) {
            eventBusBuilder = EventBus.builder();
        }
        // installDefaultEventBus builds the bus and makes it EventBus's default instance; the
        // library throws if a default instance already exists.
        eventBus = eventBusBuilder.installDefaultEventBus();
        // Check in case any registrations were queued early
        while (!pendingRegistrations.isEmpty()) {
            // eventBus is already set here, so register() registers directly instead of queueing
            // again; subscribers go in before the queued events so they can receive them.
            SdkEventManager.register(pendingRegistrations.remove(0));
        }
        // Deliver any events that were queued early
        while (!pendingEvents.isEmpty()) {
            // The loop re-checks the queue, so an event queued while it runs, before initialized
            // turns true, is also delivered here.
            eventBus.post(pendingEvents.remove(0));
        }
        // Set only after both queues are drained; until then postEvent keeps queueing, which keeps
        // new events behind the ones already waiting.
        initialized = true;
    }

    /**
     * 获取 EventBus 对象
     */
    private static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        return eventBus;
    }

    /**
     * 注册
     *
     * @param subscriber 注册对象
     */
    public static void register(Object subscriber) {
        // Failures from the bus, such as a subscriber class with no subscribe methods, are printed
        // rather than thrown to the caller.
        try {
            if (subscriber == null) {
                LyLog.e("subscriber订阅者不能为空");
                return;
            }
            if (eventBus != null) {
                getEventBus().register(subscriber);
            } else {
                pendingRegistrations.add(subscriber);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 反注册
     *
     * @param subscriber 注册对象
     */
    public static void unregister(Object subscriber) {
        if (subscriber != null) {
            try {
                // Before installation the subscriber is taken out of the queue, so no default bus
                // is created here and it is never registered later.
                if (eventBus != null) {
                    getEventBus().unregister(subscriber);
                } else {
                    pendingRegistrations.remove(subscriber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送事件
     *
     * @param event 事件对象
     */
    public static void postEvent(Object event) {
        // Checks initialized rather than eventBus, so events are queued for the whole installation
        // and not just until the bus object exists.
        if (initialized) {
            eventBus.post(event);
        } else {
            pendingEvents.add(event);
        }
    }

    /**
     * 发送事件
     *
     * @param sticky 事件对象
     */
    public static void postStickyEvent(Object sticky) {
        // Sticky events are not queued; posting one before installation is treated as an error.
        if (eventBus == null) {
            throw new RuntimeException("mEventBus 为空，请检查逻辑是否有误");
        }
        eventBus.postSticky(sticky);
    }

    /**
     * 取消事件传递
     *
     * @param event 事件对象
     */
    public static void cancelEventDelivery(Object event) {
        getEventBus().cancelEventDelivery(event);
    }

    /**
     * 初始化SDK事件监听者
     */
    public static void initEventListener() {
        // Order matters: every index must be on the builder and every early subscriber queued
        // before installEventBus builds the bus and drains the queues.
        addIndexByClassName("com.brirator.core.EventBusIndex");
        SdkEventManager.register(SdkEventManagerHolder.instance);
        PermissionChecker.getInstance().registerToEventManager();
        loadEventListeners();
        installEventBus();
    }

    /**
     * 加载事件监听者
     */
    private static void loadEventListeners() {
        // Reads the comma-separated listener class names from the string resource named
        // sdk_event_listeners, passed through removeWhitespace and cutLastComma; an empty result
        // stops startup with an exception.
        String eventListeners = ResourceUtil.findStringByName("sdk_event_listeners");
        String listeners = LyUtils.removeWhitespace(eventListeners);
        listeners = LyUtils.cutLastComma(listeners);
        if (TextUtils.isEmpty(listeners)) {
            throw new RuntimeException("请设置sdk_event_listeners");
        } else {
            String[] array = TextUtils.split(listeners, ",");
            for (String listener : array) {
                // Derives the listener package's index class, e.g. com.game.pay.PayListener gives
                // com.game.pay.EventBusIndex; a name without a dot gives just EventBusIndex. The
                // index is tried before the empty-name check, and a missing one is only logged.
                String index = listener.substring(0, listener.lastIndexOf(".") + 1).concat("EventBusIndex");
                addIndexByClassName(index);
                if (!TextUtils.isEmpty(listener)) {
                    try {
                        Class<?> clazz = Class.forName(listener);
                        // 所有的监听器必须要有此方法
                        Method method = clazz.getMethod("getInstance");
                        // Calls the static getInstance with a null receiver for its side effect
                        // and discards the return value; a missing class or method, or an
                        // exception from it, is logged and the loop continues with the next name.
                        method.invoke(null);
                    } catch (Exception e) {
                        Log.e("LyLog", "listener：" + listener);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 通过类名反射创建订阅者信息索引并添加
     *
     * @param indexClassName 订阅者信息索引类名
     */
    private static void addIndexByClassName(String indexClassName) {
        try {
            // The class must implement SubscriberInfoIndex and have a no-argument constructor that
            // Class.newInstance can call; any failure is logged with the class name and skipped.
            Class<?> clazz = Class.forName(indexClassName);
            SdkEventManager.addIndex((SubscriberInfoIndex) clazz.newInstance());
        } catch (Exception e) {
            Log.e("LyLog", "subscriberInfoIndexClazz：" + indexClassName);
            e.printStackTrace();
        }
    }

    /**
     * 生命周期处理
     *
     * @param lifecycleEvent 生命周期事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    public void onLifecycleEvent(LifecycleEvent lifecycleEvent) {
        // Runs on the main thread with the highest priority, so among main-thread subscribers to
        // LifecycleEvent it is called first.
        LifecycleEventType lifeType = lifecycleEvent.getLifecycleEventType();
        Activity activity = lifecycleEvent.getActivity();
        LyLog.d("lifeType:" + lifeType);
        switch (lifeType) {
            case onApplicationCreate: {
                StringBuilder builder = new StringBuilder();
                builder.append(" \n \t PackageName->").append(lifecycleEvent.getApplication().getPackageName());
                try {
                    // If the package lookup fails, the version name line is left out and the rest
                    // of the report is still logged.
                    PackageInfo packageInfo = lifecycleEvent.getApplication().getPackageManager().getPackageInfo(lifecycleEvent.getApplication().getPackageName(), 0);
                    builder.append("\n \t APK_VERSION_NAME->").append(packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                builder.append("\n \t SDK_VERSION_NAME->").append("1.3.1");
                builder.append("\n \t SHA1->").append(LyUtils.getSHA1(lifecycleEvent.getApplication()));
                builder.append("\n \t KeyHash->").append(LyUtils.getKeyHash(lifecycleEvent.getApplication()));
                Log.d("LyLog", builder.toString());
                // Logs the Google advertising id through AdjustManager only when debug logging is
                // on and that class is found at runtime.
                if (DebugUtils.getInstance().isEnableLog() && LyUtils.isClazzExist("com.brirator.adjust.AdjustManager")) {
                    AdjustManager.LogGoogleAdId(lifecycleEvent.getApplication());
                }
                break;
            }
            case onGameActivityCreate:
                ContextUtil.setGameActivity(activity);
                ResourceUtil.changeLocale(activity, null);
                break;
            case onSdkActivityCreate:
                ResourceUtil.changeLocale(activity, null);
                break;
            case onGameActivityStart:
                ContextUtil.setGameActivity(activity);
                break;
            case onGameActivityResume:
                ContextUtil.setGameActivity(activity);
                PermissionChecker.getInstance().onResume(activity);
                break;
            case onSdkActivityResume:
                PermissionChecker.getInstance().onResume(activity);
                break;
            case onGameWindowFocusChanged:
            case onSdkWindowFocusChanged:
                // Hides the navigation bar only when the window gains focus; losing focus changes
                // nothing.
                if (lifecycleEvent.isHasFocus())
                    ScreenUtil.getInstance(activity).hideNavigationBar(activity.getWindow());
                break;
            case onRequestPermissionsResult:
                PermissionChecker.getInstance().onRequestPermissionsResult(lifecycleEvent.getRequestCode(), lifecycleEvent.getPermissions(), lifecycleEvent.getGrantResults());
                break;
            default:
                break;
        }
    }
}

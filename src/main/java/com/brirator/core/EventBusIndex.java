package com.brirator.core;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Prebuilt EventBus subscriber index for the core subscribers: SdkEventManager, PermissionChecker
 * and MediaPicker. Every listed handler is delivered on the main thread.
 */
public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Highest priority, not sticky, as in the method's @Subscribe annotation: lifecycle events
        // reach SdkEventManager before any other main-thread subscriber.
        putIndex(new SimpleSubscriberInfo(com.brirator.core.common.event.SdkEventManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLifecycleEvent", com.brirator.core.common.event.LifecycleEvent.class, ThreadMode.MAIN, Integer.MAX_VALUE, false),
        }));

        // Receives both CHECK_PERMISSIONS_REQ and its own CHECK_PERMISSIONS_RES (same class) and
        // ignores the latter.
        putIndex(new SimpleSubscriberInfo(com.brirator.core.common.util.permission.PermissionChecker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckPermissionEvent", com.brirator.core.common.event.SdkCheckPermisionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.brirator.core.common.util.media.MediaPicker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLifecycleEvent", com.brirator.core.common.event.LifecycleEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not in the table get null, which leaves EventBus to its own lookup.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

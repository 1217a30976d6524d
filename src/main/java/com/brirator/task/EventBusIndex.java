/*
 * Gives EventBus a fixed table of the event handlers on TaskManager, so that each event type
 * listed here reaches the matching TaskManager method on the main thread. The static block fills
 * the map once when the class loads. After that, getSubscriberInfo only reads it. The true flag
 * passed to SimpleSubscriberInfo lets EventBus also check TaskManager's superclasses. The index
 * has an effect only once it is added to an EventBus builder.
 */
package com.brirator.task;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry must match a TaskManager method's name and single parameter type.
        // ThirdAccountResultEvent is also indexed for LySDKManager, so one post reaches both.
        putIndex(new SimpleSubscriberInfo(com.brirator.task.TaskManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLifecycleEvent", com.brirator.core.common.event.LifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginResultEvent", com.brirator.core.common.event.login.ThirdAccountResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdAccountEvent", com.brirator.core.common.event.login.ThirdAccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateOrderEvent", com.brirator.core.common.event.pay.CreateOrderEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPostDataEvent", com.brirator.core.common.event.pay.PostDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyServerEvent", com.brirator.core.common.event.pay.NotifyServerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onInitEvent", com.brirator.core.common.event.init.ReqInitEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores the info under its subscriber class. A later entry for the same class would overwrite
     * an earlier one.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * A class with no entry gets null, meaning this index has no info for it. Here that is any
     * class other than TaskManager.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

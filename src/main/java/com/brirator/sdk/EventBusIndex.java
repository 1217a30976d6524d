/*
 * Registers LySDKManager's four event handlers in a fixed table that EventBus can read through
 * getSubscriberInfo, once this index is added to an EventBus builder. The static block fills the
 * map when the class loads, so every lookup afterwards is a plain map read. Each handler is called
 * on the main thread, and the true flag lets EventBus also check LySDKManager's superclasses.
 */
package com.brirator.sdk;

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

        putIndex(new SimpleSubscriberInfo(com.brirator.sdk.LySDKManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSdkAccountEvent", com.brirator.core.common.event.login.SdkAccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginResultEvent", com.brirator.core.common.event.login.ThirdAccountResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSdkEvent", com.brirator.core.common.event.SdkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVerifiedSubsOrderEvent", com.brirator.core.common.event.ObjectUpdateEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keyed by subscriber class, so a second entry for the same class would replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns null for any class with no entry, which tells EventBus this index has nothing for
     * it.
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

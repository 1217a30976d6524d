/*
 * Gives EventBus a prebuilt table of subscriber methods, so handlers can be found without scanning
 * classes by reflection when a subscriber registers. A static block fills a map keyed by class
 * once, when the class loads, and getSubscriberInfo answers lookups from that map. Only
 * FirebaseManager is listed, with four handlers that are all delivered on the main thread.
 */
package com.brirator.firebase;

import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.UpdateRoleInfoEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        // The true flag makes EventBus also check superclasses of FirebaseManager. Each name and
        // event type must match a @Subscribe method declared there.
        register(new SimpleSubscriberInfo(FirebaseManager.class, true,
                new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRoleInfoEvent", UpdateRoleInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppEventsEvent", AppEventsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSdkEvent", SdkEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void register(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An unlisted class yields null, and EventBus then falls back to finding that class's
        // methods by reflection.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

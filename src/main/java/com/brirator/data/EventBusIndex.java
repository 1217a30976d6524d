/*
 * Precomputed EventBus subscriber index that lets the bus find DataManager's three main-thread
 * handlers from a lookup table instead of scanning the class by reflection. Each entry pairs a
 * method name with its event type and thread mode, so it has to match the @Subscribe methods in
 * DataManager.
 */
package com.brirator.data;

import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.data.TrackEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;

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

        // The true flag tells EventBus to check superclasses of DataManager for subscriber methods
        // as well.
        putIndex(new SimpleSubscriberInfo(DataManager.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onTrackEvent", TrackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRoleInfoEvent", UpdateRoleInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSdkAccountResultEvent", SdkAccountResultEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keyed by subscriber class, so a second entry for the same class replaces the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes without an entry get null, and EventBus then finds their subscriber methods on
        // its own.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

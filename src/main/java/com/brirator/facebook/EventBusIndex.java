/*
 * Supplies EventBus with a prebuilt index of FacebookManager's four subscriber methods, so
 * registration can look them up by class instead of scanning by reflection. The static block fills
 * one map when the class loads, and getSubscriberInfo only reads from it.
 */
package com.brirator.facebook;

import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.ShareEvent;
import com.brirator.core.common.event.login.ThirdAccountEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
  /**
   * This map is keyed by subscriber class and written only in the static block, so lookups after
   * class loading are read-only.
   */
  private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

  static {
    // Each entry gives a method name, its event type and MAIN, matching the @Subscribe methods on
    // FacebookManager; a renamed method or changed parameter type has to change here too.
    putIndex(new SimpleSubscriberInfo(FacebookManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdAccountEvent", ThirdAccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppEventsEvent", AppEventsEvent.class, ThreadMode.MAIN),
    }));
  }

  private static void putIndex(SubscriberInfo info) {
    subscriberInfoMap.put(info.getSubscriberClass(), info);
  }

  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    // A class without an entry yields null, which tells EventBus that no indexed info exists for
    // it.
    SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
    if (info != null) {
      return info;
    } else {
      return null;
    }
  }
}

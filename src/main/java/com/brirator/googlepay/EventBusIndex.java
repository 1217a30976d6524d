/*
 * Supplies EventBus with a prebuilt table of GooglePayManager's subscriber methods, so handlers
 * for that class are found without a reflective scan. The static block fills the map once when the
 * class loads, and getSubscriberInfo answers each lookup from it, returning null for any class not
 * in the table.
 */
package com.brirator.googlepay;

import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.pay.CreateOrderResultEvent;
import com.brirator.core.common.event.pay.NotifyServerResultEvent;
import com.brirator.core.common.event.pay.PostDataResultEvent;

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

    // Method names here must match GooglePayManager's handlers exactly, and all are delivered on
    // the main thread; SdkEvent and PostDataResultEvent each appear twice, so every such event
    // reaches both listed handlers, which filter it themselves.
    putIndex(new SimpleSubscriberInfo(GooglePayManager.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onSdkPayEvent", SdkEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onCreateOrderResultEvent", CreateOrderResultEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onNotifyServerResultEvent", NotifyServerResultEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onPostSubsStatusDataResultEvent", PostDataResultEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onPostSkuDataResultEvent", PostDataResultEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onUpdateRoleInfoEvent", UpdateRoleInfoEvent.class, ThreadMode.MAIN),
        new SubscriberMethodInfo("onSdkEvent", SdkEvent.class, ThreadMode.MAIN),
    }));

  }

  private static void putIndex(SubscriberInfo info) {
    // Keyed by subscriber class, so a second entry for the same class would replace the first.
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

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

/*
 * A request to act on a third-party account. It carries the event type, the Android Activity and
 * Fragment the call comes from, the target PlatformDef, a bound ID, a third-party ID and an
 * ignore-cache flag. It does not extend SdkEvent and keeps its own event type. All values are set
 * on the Builder and copied once into a read-only event by build.
 */
package com.brirator.core.common.event.login;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;

public class ThirdAccountEvent {

    /**
     * 事件类型
     */
    private EventType eventType;

    /**
     * activity 对象
     */
    private Activity activity;

    /**
     * fragment 对象
     */
    private Fragment fragment;

    /**
     * 登录的第三方帐号
     */
    private PlatformDef accountPlatform;

    /**
     * 用户绑定的平台 ID
     */
    private String bindId;

    /**
     * 第三方 ID
     */
    private String thirdId;


    /**
     * 是否忽略缓存
     */
    private boolean ignoreCache;

    /**
     * Copies each builder value without checks, so the Activity, the Fragment or any ID may be
     * null.
     */
    private ThirdAccountEvent(Builder builder) {
        eventType = builder.eventType;
        activity = builder.activity;
        fragment = builder.fragment;
        accountPlatform = builder.accountPlatform;
        bindId = builder.bindId;
        thirdId = builder.thirdId;
        ignoreCache = builder.ignoreCache;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public PlatformDef getAccountPlatform() {
        return accountPlatform;
    }

    public String getBindId() {
        return bindId;
    }

    public String getThirdId() {
        return thirdId;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    /**
     * Unset fields stay null, and ignoreCache stays false unless ignoreCache(true) is called.
     */
    public static final class Builder {
        private Activity activity;
        private Fragment fragment;
        private PlatformDef accountPlatform;
        private String bindId;
        private String thirdId;
        public boolean ignoreCache;
        private EventType eventType;

        /**
         * The event type is fixed here, and the builder has no method to change it later.
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder fragment(Fragment val) {
            fragment = val;
            return this;
        }

        public Builder accountPlatform(PlatformDef val) {
            accountPlatform = val;
            return this;
        }

        public Builder bindId(String val) {
            bindId = val;
            return this;
        }

        public Builder thirdId(String val) {
            thirdId = val;
            return this;
        }

        public Builder ignoreCache(boolean val){
            ignoreCache = val;
            return this;
        }

        /**
         * Returns a fresh event on each call, holding the builder's values at that moment.
         */
        public ThirdAccountEvent build() {
            return new ThirdAccountEvent(this);
        }
    }
}

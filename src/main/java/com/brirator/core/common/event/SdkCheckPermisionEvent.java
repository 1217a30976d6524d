/*
 * Carries a permission check on the event bus: the Activity involved, the permissions asked for, a
 * boolean result array and a description text. It is built through its Builder, whose constructor
 * requires the EventType that the event passes on to SdkEvent; the other values are optional and
 * stay null when not set. Only the description can be changed after building.
 */
package com.brirator.core.common.event;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;

/**
 * 检查权限
 */
public class SdkCheckPermisionEvent extends SdkEvent {

    private SdkCheckPermisionEvent() {
    }

    /**
     * The event type comes from the builder and goes to the SdkEvent constructor; the arrays are
     * stored by reference.
     */
    private SdkCheckPermisionEvent(Builder builder) {
        super(builder.eventType);
        this.activity = builder.activity;
        this.permissions = builder.permissions;
        this.results = builder.results;
        this.des = builder.des;
    }

    private Activity activity;

    private String[] permissions;

    private boolean[] results;

    private String des;

    public Activity getActivity() {
        return activity;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public boolean[] getResults() {
        return results;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * 构造器
     */
    public static final class Builder {
        private Activity activity;

        private String[] permissions;

        private boolean[] results;

        private String des;

        private EventType eventType;

        /**
         * The event type is the one required value, so it is taken here rather than through a
         * setter.
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder results(boolean[] results) {
            this.results = results;
            return this;
        }

        public Builder des(String des) {
            this.des = des;
            return this;
        }

        public SdkCheckPermisionEvent build() {
            return new SdkCheckPermisionEvent(this);
        }
    }

}

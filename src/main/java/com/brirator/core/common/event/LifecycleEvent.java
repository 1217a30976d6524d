/*
 * Describes one Application or Activity lifecycle callback as a single object that can be posted
 * on the event bus. The type field says which callback fired, and only the fields that callback
 * supplies are meaningful: focus for window focus changes, request and result codes with an Intent
 * for activity results, and permissions with grant results for permission results. The nested
 * Builder collects these values through chained setters, and build() hands them to the private
 * constructor, so the event has no setters afterwards. Fields a callback does not fill keep their
 * Java defaults of null, false or 0.
 */
package com.brirator.core.common.event;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.brirator.core.common.constant.LifecycleEventType;

/**
 * 生命周期事件
 */
public class LifecycleEvent {
    /**
     * 回调接口类型
     */
    private LifecycleEventType lifecycleEventType;

    /**
     * Application
     */
    private Application application;

    /**
     * 当前生命周期的activity实例（仅Activity类相关回调可用）
     */
    private Activity activity;

    /**
     * 当前是否有焦点（仅onWindowFocusChanged专用）
     */
    private boolean hasFocus;

    /**
     * 请求码 ,用于 onActivityResult,onRequestPermissionsResult
     */
    private int requestCode;

    /**
     * 结果码 ,用于 onActivityResult
     */
    private int resultCode;

    /**
     * Intent ,用于 onNewIntent,onActivityResult
     */
    private Intent data;

    /**
     * String[] ,用于 onRequestPermissionsResult
     */
    private String[] permissions;

    /**
     * int[] ,用于 onRequestPermissionsResult
     */
    private int[] grantResults;

    /**
     * Copies every builder field as is; the permissions and grantResults arrays and the Intent are
     * kept by reference, not copied, so a caller that later changes them changes what subscribers
     * see.
     */
    private LifecycleEvent(Builder builder) {
        this.lifecycleEventType = builder.lifecycleEventType;
        this.application = builder.application;
        this.activity = builder.activity;
        this.hasFocus = builder.hasFocus;
        this.requestCode = builder.requestCode;
        this.resultCode = builder.resultCode;
        this.data = builder.data;
        this.permissions = builder.permissions;
        this.grantResults = builder.grantResults;
    }


    public LifecycleEventType getLifecycleEventType() {
        return lifecycleEventType;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Only meaningful for the window-focus types; for any other type this returns false unless the
     * builder set it.
     */
    public boolean isHasFocus() {
        return hasFocus;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    /**
     * Appends the event type to Object's default class-and-hash text, so log lines show which
     * callback an event stands for.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString() + " Type:" + lifecycleEventType;
    }

    /**
     * 生命周期事件构造器
     */
    public static final class Builder {
        /**
         * 回调接口类型
         */
        private LifecycleEventType lifecycleEventType;

        /**
         * Application
         */
        private Application application;

        /**
         * 当前生命周期的activity实例（仅Activity类相关回调可用）
         */
        private Activity activity;
        /**
         * 当前是否有焦点（仅onWindowFocusChanged专用）
         */
        private boolean hasFocus;

        /**
         * 请求码 ,用于 onActivityResult,onRequestPermissionsResult
         */
        private int requestCode;

        /**
         * 结果码 ,用于 onActivityResult
         */
        private int resultCode;

        /**
         * Intent ,用于 onNewIntent,onActivityResult
         */
        private Intent data;

        /**
         * String[] ,用于 onRequestPermissionsResult
         */
        private String[] permissions;

        /**
         * int[] ,用于 onRequestPermissionsResult
         */
        private int[] grantResults;

        /**
         * The builder has only the implicit public constructor, so callers create it with new
         * LifecycleEvent.Builder() and may call setters in any order; each setter overwrites the
         * previous value.
         */
        public Builder lifecycleEventType(LifecycleEventType lifecycleEventType) {
            this.lifecycleEventType = lifecycleEventType;
            return this;
        }

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder hasFocus(boolean hasFocus) {
            this.hasFocus = hasFocus;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder data(Intent data) {
            this.data = data;
            return this;
        }

        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder grantResults(int[] grantResults) {
            this.grantResults = grantResults;
            return this;
        }

        /**
         * May be called more than once; each call makes a new event from the builder's current
         * values, and arrays set on the builder are shared between those events.
         */
        public LifecycleEvent build() {
            return new LifecycleEvent(this);
        }
    }
}

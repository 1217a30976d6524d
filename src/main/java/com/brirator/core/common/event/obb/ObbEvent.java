/*
 * A message about one OBB download step: the caller's Context, the step as an ObbEventType, and a
 * free-form data map. It is built through the Builder and is read-only afterwards.
 */
package com.brirator.core.common.event.obb;

import android.content.Context;

import java.util.Map;

public class ObbEvent {

    /**
     * context : 调用方的上下文变量。
     */
    private Context context;

    /**
     * obb 事件类型
     */
    private ObbEventType obbEventType;

    /**
     * Extra values for the step. The constructor assigns the builder's map reference directly, and
     * the map may be null.
     */
    private Map<String,Object> data;

    private ObbEvent(Builder builder) {
        context = builder.context;
        obbEventType = builder.obbEventType;
        data = builder.data;
    }

    public Context getContext() {
        return context;
    }

    public ObbEventType getObbEventType() {
        return obbEventType;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public static final class Builder {
        private Context context;
        private ObbEventType obbEventType;
        private Map<String,Object> data;

        public Builder() {
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder obbEventType(ObbEventType val) {
            obbEventType = val;
            return this;
        }

        public Builder data(Map<String, Object> val) {
            data = val;
            return this;
        }

        /**
         * Returns a new event on each call, with null for any field that was not set.
         */
        public ObbEvent build() {
            return new ObbEvent(this);
        }
    }

    /**
     * Each constant's typeName is the same text as its own name; for example, OBB_CLOSEDIALOG has
     * the typeName "OBB_CLOSEDIALOG".
     */
    public enum ObbEventType{

        //下载开始
        OBB_DOWNLOAD_START("OBB_DOWNLOAD_START"),
        //下载继续
        OBB_DOWNLOAD_CONTINUE("OBB_DOWNLOAD_CONTINUE"),
        //下载断开
        OBB_DISCONNECT("OBB_DISCONNECT"),
        //下载进度更新
        OBB_PROGRESSUPDATE("OBB_PROGRESSUPDATE"),
        //关闭下载页面
        OBB_CLOSEDIALOG("OBB_CLOSEDIALOG");


        private String typeName;

        ObbEventType(String typeName) {
            this.typeName = typeName;
        }
        public String getTypeName(){
            return typeName;
        }
    }
}

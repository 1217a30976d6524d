/*
 * Wraps android.util.Log under one tag and logs only while DebugUtils reports logging enabled, so
 * the first call also creates the DebugUtils singleton and triggers its debug file read. Each
 * message is prefixed with the calling thread id and the caller's class, method and line.
 */
package com.brirator.core.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * 日志级别控制工具
 *
 */
public class LyLog {
    public static final String TAG = "LyLog";
    public static void v(String msg) {
        if(DebugUtils.getInstance().isEnableLog()){
            Log.v(TAG, buildMessage(msg));
        }
    }

    public static void d(String msg) {
        if(DebugUtils.getInstance().isEnableLog()){
            Log.d(TAG, buildMessage(msg));
        }
    }
    public static void e(String msg){
        if(DebugUtils.getInstance().isEnableLog()){
            Log.e(TAG,buildMessage(msg));
        }
    }
    public static void e(Throwable t,String msg){
        if(DebugUtils.getInstance().isEnableLog()){
            Log.e(TAG, buildMessage(msg), t);
        }
    }
    public static void p(String key,String msg){
        if(DebugUtils.getInstance().isEnableLog()){
            Log.d(TAG,buildMessage(key+"="+msg));
        }
    }
    private static String buildMessage(String msg){
        String caller = "<unknown>";
        String result = "";
        if(TextUtils.isEmpty(msg)){
            msg = "null";
        }
        // Element 0 is buildMessage and element 1 the public LyLog method; the class check tests
        // the StackTraceElement object, which is never LyLog, so index 2, the caller, is always
        // chosen.
        StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace().getStackTrace();
        for (int i = 2; i < stackTraceElements.length; i++) {
            if(!stackTraceElements[i].getClass().equals(LyLog.class)){
                String className = stackTraceElements[i].getClassName();
                className = className.substring(className.lastIndexOf('.')+1);
                // Strips package and outer class, e.g. com.a.Outer$Inner becomes Inner.
                className = className.substring(className.lastIndexOf('$')+1);
                caller = className + "." + stackTraceElements[i].getMethodName() + ":" + stackTraceElements[i].getLineNumber();
                break;
            }
        }
        try {
            // E.g. "[1] <MainActivity.onCreate:42>: ---> hello".
            result = String.format(Locale.US,"[%s] <%s>: %s", String.valueOf(Thread.currentThread().getId()), caller, "---> " + msg);
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,""+e.getMessage());
        }

        return result;
    }
}

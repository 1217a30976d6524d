/*
 * Shows a full-screen loading overlay inside a popup window and keeps one current instance.
 * showDialog hides any earlier overlay, builds a new LoadingDialog whose constructor stores its
 * popup in the shared static field, and shows that popup over the given activity. The static
 * setter and isShowing act on whichever popup is current. hiddenDialog dismisses it and clears all
 * static state on the UI thread.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.brirator.core.app.SdkLaunchActivity;
import com.brirator.core.common.util.RunnableHandler;

/**
 *
 * Loading弹出
 *
 */
public class LoadingDialog {

    private static volatile LoadingDialog instance;
    private static Activity activity;
    /**
     * Static, so each new instance's popup replaces the previous one for every static method.
     */
    private static PopupWindowFactory.QqWindow popupWindow = null;
    private LoadingView loadingView;
    private OnDismissListener dismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    public LoadingDialog(Context context) {

        loadingView = new LoadingView(context);
        // Match-parent in both directions, so the loading view can center its content over the
        // whole window.
        popupWindow = PopupWindowFactory.newInstance(context, loadingView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchOutsideDismissable(false);

        popupWindow.setOnCustomDismissListener(new PopupWindowFactory.QqWindow.QqWindowDismissListener() {

            @Override
            public void onDismiss() {

                // Stops the spinner first, then notifies the listener that was passed to
                // showDialog.
                if (loadingView != null) {
                    loadingView.onDestroy();
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onRequestDismiss() {

                // A touch outside only requests a dismiss. It is carried out only when outside
                // touches are enabled, and showDialog turns them off.
                if (popupWindow != null && popupWindow.isOutsideTouchable()) {
                    popupWindow.fourceDismiss();
                }
            }
        });
    }
    /**
     * 设置点击外部空白处是否可以取消弹窗显示
     * @param touchOutsideDismissable  true:开启 false:禁止
     */
    public static void setTouchOutsideDismissable(boolean touchOutsideDismissable){

        // Does nothing before the first showDialog or after hiddenDialog, because the popup is
        // null then.
        if (popupWindow != null) {
            popupWindow.setTouchOutsideDismissable(touchOutsideDismissable);
        }
    }

    /**
     * 显示dialog
     *
     * @param content 显示内容，为空时只显示加载图标，不为空时同时显示文字
     */
    public static void showDialog(final Activity activity, String content,  OnDismissListener dismissListener) {

        try {
            LoadingDialog.activity = activity;
            // Clears any overlay still on screen, so only one loading overlay exists at a time.
            hiddenDialog();
            instance = new LoadingDialog(activity);
            // Assigned after construction. The dismiss callback reads the field when it fires, so
            // it still sees this listener.
            instance.dismissListener = dismissListener;
            instance.loadingView.setContentText(content);
            if(activity instanceof FragmentActivity||activity instanceof SdkLaunchActivity){
                setTouchOutsideDismissable(false);
            }else{
                setTouchOutsideDismissable(false);
            }

            // Any failure in these steps is printed and swallowed, so the caller gets neither an
            // error nor an overlay.
            popupWindow.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread. With nothing shown it only resets the static fields, the activity
     * among them.
     */
    public static void hiddenDialog() {

        RunnableHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (instance != null) {
                    if (popupWindow != null) {
                        try {
                            popupWindow.fourceDismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                instance = null;
                popupWindow = null;
                activity = null;
            }
        });
        }

    /**
     * dialog是否显示
     *
     * @return true:dialog显示 false:dialog未显示
     */
    public static boolean isShowing() {
        // Also false after hiddenDialog has run, because that sets the popup to null.
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }
}

/*
 * Full-screen, non-cancelable dialog that shows a PermissionView for a list of permission entries.
 * showPermissionDialog stores the data and the caller's listener in static fields, because the
 * fragment is built with no arguments, and createView reads them. When the page hides, the dialog
 * closes and the caller is notified once.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

public class PermissionDialog extends LyDialog{

    private PermissionView permissionView;

    /**
     * Shared by all instances; each call to showPermissionDialog replaces it.
     */
    private static List<Map<String, String>> permissionData;

    private static PermissionView.PageHideListener pageHideListener;

    public static void showPermissionDialog(Activity activity, List<Map<String, String>> needPermissionData, PermissionView.PageHideListener pageHideListener){
        PermissionDialog.permissionData = needPermissionData;
        PermissionDialog.pageHideListener = pageHideListener;
        PermissionDialog permissionDialog = new PermissionDialog();
        // Back presses and outside touches do not close it; only the page hiding does.
        permissionDialog.setCancelable(false);
        permissionDialog.showDialog(activity);
    }

    /**
     * Left empty so nothing is saved or restored; the dialog relies on the static fields instead.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void initWindowStyle(){
        setTransparent(true);
    }



    private PermissionView.PageHideListener localPageHideListener = new PermissionView.PageHideListener() {
        @Override
        public void onPageHide() {
            dismissDialog();
            if(PermissionDialog.pageHideListener != null){
                PermissionDialog.pageHideListener.onPageHide();
                // Cleared after the call, so a repeated hide dismisses again but does not notify
                // the caller twice.
                PermissionDialog.pageHideListener = null;
            }
        }
    };

    @Override
    protected View createView(Activity activity) {
        permissionView = new PermissionView(activity, permissionData, localPageHideListener);
        return permissionView;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change to the view, which is set in createView.
        permissionView.onConfigurationChanged(newConfig);
    }

    @Override
    protected String getDialogTag() {
        return this.getClass().getSimpleName();
    }
}

/*
 * Opaque alert dialog built from tips and button texts, with one shared current instance. The
 * static showDialog dismisses the previous alert, makes a new one and shows it. onDestroy clears
 * the shared field when this alert goes away by itself.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.view.View;

/**
 * 自定义UI Dialog
 *
 *
 */
public class LyAlertDialog extends LyDialog {

    private static volatile LyAlertDialog instance;

    /**
     * Returned by createView. It stays null unless setView is called before the dialog is shown.
     */
    private View customView;

    public static void showDialog(Activity activity, String tips, String positiveText,
                                  String negativeText, DialogListener dialogListener) {
        try {
            hiddenDialog();
            instance = LyAlertDialog.newInstance(tips, positiveText, negativeText, dialogListener);
            instance.showDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hiddenDialog() {
        if (instance != null) {
            instance.dismissDialog();
        }
        instance = null;
    }

    public static LyAlertDialog newInstance(String tips, String positiveText, String negativeText,
                                            DialogListener dialogListener) {
        LyAlertDialog dialog = new LyAlertDialog();
        dialog.setData(tips, positiveText, negativeText, dialogListener);

        return dialog;
    }

    public void setView(View view) {
        customView = view;
    }

    @Override
    protected void initWindowStyle() {
        // Called from LyDialog's constructor. false makes createDialog build an AlertDialog with
        // title, message and buttons instead of the full-screen style.
        setTransparent(false);
    }

    @Override
    protected View createView(Activity activity) {
        return customView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed by a button or a cancel: the static field lets go of it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected String getDialogTag() {
        // The simple class name serves as both the back-stack name and the fragment tag.
        return this.getClass().getSimpleName();
    }
}

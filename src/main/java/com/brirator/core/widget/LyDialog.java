/*
 * Base for the SDK's dialogs, built as platform DialogFragments. Subclasses choose a style in
 * initWindowStyle, supply content in createView and give a tag in getDialogTag. onCreateDialog
 * then builds either a transparent full-screen Dialog or an AlertDialog from the title, tips and
 * button texts. showDialog and dismissDialog post their fragment work to the UI thread, button
 * clicks and cancels go to one DialogListener, and the texts survive recreation through the
 * instance state bundle. Configuration changes reapply the window flags and report orientation
 * flips.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.widget.webview.CustomizeWebApi;

/**
 * 自定义对话框基类
 *
 * <p>可以设置透明全屏效果，并监听横竖屏切换
 *
 */
public abstract class LyDialog extends android.app.DialogFragment
        implements DialogInterface.OnClickListener, CustomizeWebApi.ICloseAble {
    private String title;
    protected String tips;
    private String positiveText;
    private String negativeText;
    /**
     * Receives both button clicks and cancels; a cancel is reported as a negative click.
     */
    private DialogListener dialogListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Kept from onCreateDialog so that getDialog and getWindow return it; dismissDialog sets it
     * back to null.
     */
    private Dialog dialog;

    /**
     * Null until the first configuration change, so the first change always reports the
     * orientation.
     */
    private Boolean landscape;
    private OrientationListener orientationListener;

    /**
     * Defaults to full-screen transparent; subclasses change it in initWindowStyle.
     */
    private boolean transparent = true;

    protected abstract View createView(Activity activity);

    protected LyDialog() {
        // Runs before the subclass's own field initializers, so an override may only set LyDialog
        // state such as transparent.
        initWindowStyle();
    }

    protected abstract void initWindowStyle();

    /**
     * 配置对话框监听器
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    /**
     * 配置对话框监听器
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    /**
     * 配置数据
     */
    public void setData(String tips, String positiveText, String negativeText,
            DialogListener dialogListener) {
        this.tips = tips;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.dialogListener = dialogListener;
    }


    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public boolean isTransparent() {
        return transparent;
    }

    protected void setTransparent(boolean transparent) {
        this.transparent = transparent;

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LyLog.d("------------onCancel-----------");
        // Dismisses first, then tells the cancel listener, then reports a negative click. As a
        // result, a back press on a cancelable alert looks to the DialogListener like the negative
        // button.
        dismissDialog();
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
        if (dialogListener != null) {
            dialogListener.onDialogNegativeClick(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LyLog.d("------------onDismiss-----------");
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on each onCreate. On recreation, the values read here replace those given to
        // setData.
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveState(outState);
    }

    protected void restoreState(Bundle savedInstanceState) {
        // A saved bundle wins over fragment arguments. With neither, the fields keep what setData
        // stored.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            tips = savedInstanceState.getString("tips");
            positiveText = savedInstanceState.getString("positiveText");
            negativeText = savedInstanceState.getString("negativeText");
            Parcelable parcelable = savedInstanceState.getParcelable("dialogListener");
            if (parcelable != null) {
                // The listener's CREATOR returns null, so after a process restart this stays null
                // and clicks reach no listener.
                dialogListener = (DialogListener) parcelable;
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                title = arguments.getString("title");
                tips = arguments.getString("tips");
                positiveText = arguments.getString("positiveText");
                negativeText = arguments.getString("negativeText");
                Parcelable parcelable = arguments.getParcelable("dialogListener");
                if (parcelable != null) {
                    dialogListener = (DialogListener) parcelable;
                }
            }
        }

        // From here on tips is never null; for example, a null tip becomes "".
        if (TextUtils.isEmpty(tips)) {
            tips = "";
        }
    }

    protected void saveState(Bundle outState) {
        // Empty strings are skipped. restoreState later reads them back as null, or as "" for
        // tips.
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(tips)) {
            outState.putString("tips", tips);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            outState.putString("positiveText", positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            outState.putString("negativeText", negativeText);
        }
        if (dialogListener != null) {
            outState.putParcelable("dialogListener", dialogListener);
        }
    }

    @Override
    public Dialog getDialog() {
        // Falls back to the framework's dialog before onCreateDialog has run and after
        // dismissDialog.
        return dialog == null ? super.getDialog() : dialog;
    }

    protected Dialog createDialog(Activity activity) {
        Dialog dialog;
        if (isTransparent()) {
            // The style is looked up by name at run time; the window itself is set up afterwards
            // in applyWindowFlags.
            int stylID = ResourceUtil.findStyleIdByName("lyFullScreenDialogStyle");
            dialog = new Dialog(activity, stylID);
        } else {
            // Each text is parsed as HTML, and an empty title, message or button is left out. For
            // example, setting only positiveText gives a single-button alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(Html.fromHtml(title));
            }

            if (!TextUtils.isEmpty(tips)) {
                builder.setMessage(Html.fromHtml(tips));
            }

            if (!TextUtils.isEmpty(negativeText)) {
                // Both buttons report to this class's onClick, which passes the choice on to the
                // DialogListener.
                builder.setNegativeButton(Html.fromHtml(negativeText), this);
            }

            if (!TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(Html.fromHtml(positiveText), this);
            }

            dialog = builder.create();
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hook that runs once the host activity's onCreate has finished.
        onContentReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Activity activity = getActivity();

        return createView(activity);
    }

    public Window getWindow() {
        // Null before onCreateDialog and after dismissDialog.
        if (dialog == null) {
            return null;
        }

        return dialog.getWindow();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = createDialog(getActivity());
        applyWindowFlags();

        return dialog;
    }

    private void applyWindowFlags() {
        // Opaque alerts keep the platform window as built.
        if (!isTransparent()) {
            return;
        }

        Window window = dialog.getWindow();

        // Full screen, a hidden navigation bar, a transparent background and match-parent size
        // together make the dialog cover the whole screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ScreenUtil.getInstance(getActivity()).hideNavigationBar(window);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 当Content准备好时的回调
     */
    protected void onContentReady() {}

    protected abstract String getDialogTag();

    public void showDialog(final Activity activity) {
        RunnableHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    // A finishing activity gets no dialog, and any exception from the fragment
                    // manager is only printed.
                    if (!activity.isFinishing()) {
                        FragmentTransaction transaction =
                                activity.getFragmentManager().beginTransaction();
                        // Putting the dialog on the back stack under its tag lets onBackPressed
                        // remove it with popBackStack.
                        transaction.addToBackStack(getDialogTag());
                        show(transaction, getDialogTag());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        RunnableHandler.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Allowing state loss lets this run even after the activity has saved its
                    // state, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog = null;
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses before notifying, so the listener runs while the dialog is already closing.
        // With no listener, the click only closes it.
        dismissDialog();

        if (dialogListener == null) {
            return;
        }

        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialogListener.onDialogNegativeClick(dialog);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialogListener.onDialogPositiveClick(dialog);
                break;
            // Other buttons, such as neutral, are never set by createDialog and are ignored here.
            default:
                break;
        }
        LyLog.d("LyDialog onClick" + which);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplied on every configuration change, so a transparent dialog keeps covering the new
        // screen size.
        applyWindowFlags();

        if (orientationListener != null) {
            Application application = getActivity().getApplication();
            // Example: on the first change to landscape, landscape is null, so it is set to true
            // and the listener receives true. A later change that stays landscape, such as a
            // keyboard change, calls nothing. getActivity() must be non-null here.
            if (landscape == null || landscape != ScreenUtil.getInstance(application)
                    .isLandscape(application)) {
                landscape = ScreenUtil.getInstance(application).isLandscape(application);
                orientationListener.onOrientationChanged(landscape);
            }
        }
    }

    public interface OrientationListener {
        void onOrientationChanged(boolean isLandscape);
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public void onBackPressed() {
        // Pops the back-stack entry added by showDialog, which removes this dialog.
        getFragmentManager().popBackStack();
    }

    @Override
    public android.content.Context getContext() {
        // Returns the application context rather than the host activity for every caller of
        // getContext.
        return ContextUtil.getApplicationContext();
    }


    @Override
    public void close() {
        // Lets the web bridge close the dialog through the same path the buttons use.
        dismissDialog();
    }

    /**
     * Parcelable so it can be put into a Bundle. Nothing is written to the parcel, so a listener
     * read back from one (after the process was killed) comes back as null.
     */
    public static abstract class DialogListener implements Parcelable {

        public static final Creator<DialogListener> CREATOR = new Creator<DialogListener>() {
            @Override
            public DialogListener createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public DialogListener[] newArray(int size) {
                return new DialogListener[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // 空实现
        }

        public abstract void onDialogNegativeClick(DialogInterface dialog);

        public abstract void onDialogPositiveClick(DialogInterface dialog);
    }
}

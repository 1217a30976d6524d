// Stand-in for the Facebook SDK (not the real SDK): a share dialog that cannot show unless a test allows it, then answers with the outcome a test picks.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

/**
 * Facebook 分享对话框
 */
public class ShareDialog {

    /** 是否能显示分享对话框（需要 Facebook 客户端），默认不能 */
    private static volatile boolean canShow;
    /** 对话框显示后用户的操作 */
    private static volatile Outcome outcome = Outcome.SUCCESS;
    /** 最近一次要显示的分享内容 */
    private static volatile ShareContent lastContent;

    /** 分享结果回调 */
    private volatile FacebookCallback<Sharer.Result> callback;
    /** 对话框所在的 Activity */
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // The content type is ignored here; the real check depends on the type and the installed
        // Facebook app.
        return canShow;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // The manager argument is ignored; the real dialog registers the callback with it.
        this.callback = callback;
    }

    /**
     * Answers the registered callback on the main looper: an error when the dialog cannot show
     * (also when its activity is destroyed), else the outcome set for the test.
     */
    public void show(final ShareContent content) {
        lastContent = content;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<Sharer.Result> cb = callback;
                if (cb == null) {
                    return;
                }
                if (!canShow || activity.isDestroyed()) {
                    cb.onError(new FacebookException("Share dialog cannot show " + content.getClass().getSimpleName()));
                    return;
                }
                switch (outcome) {
                    case CANCEL:
                        cb.onCancel();
                        break;
                    case ERROR:
                        cb.onError(new FacebookException("Share of " + content.getClass().getSimpleName() + " failed"));
                        break;
                    default:
                        cb.onSuccess(new Sharer.Result());
                        break;
                }
            }
        });
    }

    /**
     * 测试用：设置能否显示分享对话框
     */
    public static void setCanShow(boolean show) {
        canShow = show;
    }

    /**
     * 测试用：设置对话框显示后用户的操作
     */
    public static void setOutcome(Outcome shareOutcome) {
        outcome = shareOutcome;
    }

    /**
     * 测试用：最近一次要显示的分享内容，未显示过时为 null
     */
    public static ShareContent getLastContent() {
        return lastContent;
    }

    /**
     * 分享对话框的结果
     */
    public enum Outcome {
        SUCCESS, CANCEL, ERROR
    }
}

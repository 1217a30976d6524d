/*
 * Lets a caller pick one image or video with the system picker and get back its Uri or a failure.
 * pick stores the listener, subscribes to SDK lifecycle events and requests storage permission;
 * once permission is granted, it launches the picker with the MediaType code as the request code.
 * The result comes back as an activity-result lifecycle event on the main thread. It is matched to
 * a MediaType by request code, ends the subscription and is handed to the listener. All callers
 * share one listener and one subscription through the singleton, so a new pick replaces any
 * pending listener.
 */
package com.brirator.core.common.util.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.permission.PermissionChecker;
import com.brirator.core.widget.LyToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统媒体资源选择器
 */
public class MediaPicker {

    /**
     * Listener for the pick in progress. It is set by pick and cleared only when permission is
     * denied.
     */
    private MediaPickerListener listener;

    private MediaPicker() {
    }

    private static class MediaPickerHolder {
        private static MediaPicker instance = new MediaPicker();
    }

    public static MediaPicker getInstance() {
        return MediaPickerHolder.instance;
    }

    /**
     * Makes register and unregister idempotent, so repeated picks subscribe only once.
     */
    private boolean registered = false;

    private void register() {
        if (registered) {
            return;
        }
        registered = true;
        SdkEventManager.register(this);
    }

    private void unregister() {
        if (!registered) {
            return;
        }
        SdkEventManager.unregister(this);
        registered = false;
    }

    /**
     * 媒体资源选择（图片或视频）
     *
     * @param activity            Activity
     * @param mediaType           媒体类型
     * @param mediaPickerListener 选择结果回调
     */
    public void pick(final Activity activity, final MediaType mediaType, final MediaPickerListener mediaPickerListener) {
        // A null listener returns before anything is registered or requested.
        if (mediaPickerListener == null) {
            LyLog.e("mediaPickerListener is null");
            return;
        }
        MediaPicker.this.listener = mediaPickerListener;
        MediaPicker.this.register();

        //检查运行时权限
        PermissionChecker.getInstance().checkAndRequest(activity, PermissionChecker.PERMISSIONS_STORAGE, new PermissionChecker.PermissionListener() {

            @Override
            public void onCheckCallback(String[] permissions, boolean[] grantResults) {
                // Every permission must be granted. An empty result array counts as all granted.
                boolean isAllGranted = true;
                for (boolean grant : grantResults) {
                    isAllGranted = isAllGranted && grant;
                }

                if (isAllGranted) {
                    switch (mediaType) {
                        case MIME_IMAGE:
                            startImagePick(activity);
                            break;
                        case MIME_VIDEO:
                            startVideoPick(activity);
                            break;
                    }
                } else {
                    // On denial the subscription ends, a toast is shown and the listener gets
                    // onPickFail.
                    unregister();
                    LyToast.showLongTimeToast(activity, ResourceUtil.findStringByName("tips_pick_permission_storage_denied"));
                    if (listener != null) {
                        listener.onPickFail();
                        listener = null;
                    }
                }
            }
        });
    }

    /**
     * 系统默认图片选择器
     *
     * @param activity Activity
     */
    private void startImagePick(final Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The request code is the MediaType code, which handleActivityResult maps back with
        // fromTypeCode.
        activity.startActivityForResult(intent, MediaType.MIME_IMAGE.getCode());
    }

    /**
     * 系统默认视频选择器
     *
     * @param activity Activity
     */
    private void startVideoPick(final Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        // Asks the picker to offer only items already on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        activity.startActivityForResult(intent, MediaType.MIME_VIDEO.getCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        LifecycleEventType lifecycleEventType = event.getLifecycleEventType();
        Activity activity = event.getActivity();

        // Results for the game's activity and the SDK's activity are handled the same way; other
        // event types are ignored.
        switch (lifecycleEventType) {
            case onGameActivityResult:
            case onSdkActivityResult:
                int requestCode = event.getRequestCode();
                int resultCode = event.getResultCode();
                Intent data = event.getData();
                handleActivityResult(activity, requestCode, resultCode, data);
                break;
        }
    }

    private void handleActivityResult(final Activity activity, int requestCode, int resultCode,
                                      Intent data) {
        if (this.listener == null) {
            LyLog.e("mMediaPickerListener is null");
            return;
        }

        // Unknown request codes belong to other screens. They return before unregistering, so the
        // pick keeps waiting for its own result.
        MediaType mediaType = MediaType.fromTypeCode(requestCode);
        if (mediaType == null) {
            return;
        }
        unregister();

        switch (mediaType) {
            case MIME_IMAGE:
                //图片选择
                deliverImageResult(data);
                break;
            case MIME_VIDEO:
                //视频选择
                deliverVideoResult(data);
                break;
        }
    }

    /**
     * 传递图片选择结果
     *
     * @param data Intent
     */
    private void deliverImageResult(Intent data) {
        if (listener != null) {
            // The result code is not checked: a null Intent, as from a cancel, fails; otherwise
            // its data Uri is passed on, and that Uri can itself be null.
            if (data == null) {
                listener.onPickFail();
            } else {
                listener.onPickSuccess(data.getData());
            }
        }
    }

    /**
     * 传递视频选择结果
     *
     * @param data Intent
     */
    private void deliverVideoResult(Intent data) {
        if (listener != null) {
            if (data == null) {
                listener.onPickFail();
            } else {
                listener.onPickSuccess(data.getData());
            }
        }
    }

    /**
     * 媒体资源选择结果回调
     */
    public interface MediaPickerListener {
        void onPickSuccess(Uri uri);

        void onPickFail();
    }
}

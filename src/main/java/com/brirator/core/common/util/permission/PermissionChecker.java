/*
 * Requests the app's runtime permissions along two independent tracks that share one completion
 * step, finish. The event track starts on CHECK_PERMISSIONS_REQ: it collects the manifest's
 * dangerous permissions, explains the denied ones in PermissionDialog, asks the system when the
 * dialog closes, then posts one CHECK_PERMISSIONS_RES per waiting event. The listener track,
 * checkAndRequest, asks the system directly and calls a PermissionListener. Each track keeps at
 * most one PendingRequest. The host must call registerToEventManager and forward onResume and
 * onRequestPermissionsResult, or requests never complete.
 */
package com.brirator.core.common.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkCheckPermisionEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.widget.PermissionDialog;
import com.brirator.core.widget.PermissionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限检查与申请
 *
 * <p>每个 CHECK_PERMISSIONS_REQ 事件都会收到恰好一个 CHECK_PERMISSIONS_RES：应用在清单中申请的危险权限若有未授予的，
 * 先在 {@link PermissionDialog} 中说明，再向系统申请；全部已授予时立即回复。
 *
 * <p>getInstance() 和 check() 不能使用 LyLog/DebugUtils：DebugUtils 的构造会经 FileUtil 调用 check()，会无限递归。
 */
public class PermissionChecker {
    /** 存储权限 */
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** 权限检查事件发起的申请的请求码（与 MediaType 的 10051/10052 不同） */
    private static final int REQUEST_CODE_CHECK = 10061;
    /** checkAndRequest 发起的申请的请求码 */
    private static final int REQUEST_CODE_LISTENER = 10062;

    /**
     * 说明页支持的危险权限 -> 分组名；分组的说明资源为 drawable icon_permission_&lt;分组&gt;、
     * string permission_&lt;分组&gt;_name、permission_&lt;分组&gt;_des
     */
    private static final Map<String, String> PERMISSION_GROUPS = new LinkedHashMap<>();

    static {
        // Both storage permissions map to the same group, so when both are denied they produce a
        // single explanation item.
        PERMISSION_GROUPS.put(Manifest.permission.READ_EXTERNAL_STORAGE, "storage");
        PERMISSION_GROUPS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "storage");
    }

    /** 权限检查事件发起、尚未回复的申请 */
    private PendingRequest checkRequest;
    /** 等待 checkRequest 结果的 CHECK_PERMISSIONS_REQ 个数，每个都要回复一次 */
    private int waitingCheckEvents;
    /** checkAndRequest 发起、尚未回调的申请 */
    private PendingRequest listenerRequest;

    private PermissionChecker() {
    }

    private static class PermissionCheckerHolder {
        private static final PermissionChecker instance = new PermissionChecker();
    }

    public static PermissionChecker getInstance() {
        return PermissionCheckerHolder.instance;
    }

    /**
     * 注册到事件总线，接收 CHECK_PERMISSIONS_REQ
     */
    public void registerToEventManager() {
        SdkEventManager.register(this);
    }

    /**
     * 权限是否已授予
     *
     * @return context 为空时为 false；API 23 以下总是 true
     */
    public boolean check(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // Below API 23 permissions are granted at install time, so there is nothing to check or
        // ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查并申请权限：全部已授予时立即回调，否则向系统申请，结果返回后回调
     *
     * @param permissions 要检查的权限，回调时按同样顺序给出结果
     */
    public void checkAndRequest(Activity activity, String[] permissions, PermissionListener listener) {
        // denied keeps the order of permissions and holds only those not granted right now.
        String[] denied = filterDenied(activity, permissions);
        if (denied.length == 0) {
            // Here the listener runs before checkAndRequest returns; after a system request it
            // runs later, from finish.
            listener.onCheckCallback(permissions, currentResults(activity, permissions));
            return;
        }
        // Only one request of this kind is tracked: an older one still waiting gets the current
        // state before it is replaced.
        if (listenerRequest != null) {
            // The older listener receives the current state of its permissions, and the field is
            // then replaced by the new request.
            finish(listenerRequest, new HashMap<String, Boolean>());
        }
        listenerRequest = new PendingRequest(activity, permissions, denied, listener);
        request(listenerRequest, REQUEST_CODE_LISTENER);
    }

    /**
     * 权限检查请求（CHECK_PERMISSIONS_REQ）；本类自己发出的 CHECK_PERMISSIONS_RES 同属此类，忽略
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPermissionEvent(SdkCheckPermisionEvent event) {
        // finish posts CHECK_PERMISSIONS_RES as the same event class, so this subscriber receives
        // those too and must drop them here.
        if (event.getEventType() != EventType.CHECK_PERMISSIONS_REQ) {
            return;
        }
        // A request while another is still open waits for that one's result.
        if (checkRequest != null) {
            // Such events are not checked separately; they all get the reply of the open request.
            // Example: two more requests while a dialog is open raise the count to 3, and finish
            // then posts three replies.
            waitingCheckEvents++;
            return;
        }
        Activity activity = event.getActivity();
        String[] permissions = getDangerousPermissions(activity);
        String[] denied = filterDenied(activity, permissions);
        // Set before the possible immediate finish below, so that path posts exactly one reply.
        waitingCheckEvents = 1;
        final PendingRequest pending = new PendingRequest(activity, permissions, denied, null);
        if (denied.length == 0) {
            // Nothing to ask: answer with the current state at once.
            finish(pending, new HashMap<String, Boolean>());
            return;
        }
        // Stored before the dialog is shown, so further requests queue behind it and onResume can
        // find it.
        checkRequest = pending;
        List<Map<String, String>> items = buildItems(activity, denied);
        // No denied permission belongs to a group with an explanation, so the system is asked
        // straight away without a dialog.
        if (items.isEmpty()) {
            request(pending, REQUEST_CODE_CHECK);
            return;
        }
        PermissionDialog.showPermissionDialog(activity, items, new PermissionView.PageHideListener() {
            @Override
            public void onPageHide() {
                // The request may have been answered meanwhile (onResume after the user granted
                // the permissions in the system settings).
                if (checkRequest == pending) {
                    // The identity check prevents a second system request for a check that has
                    // already ended.
                    request(pending, REQUEST_CODE_CHECK);
                }
            }
        });
    }

    /**
     * 回到 Activity 时（例如从系统设置页返回），已发出的申请如果所需权限都已授予，立即完成
     */
    public void onResume(Activity activity) {
        // Applies to both tracks: only requests already sent to the system are checked here, and
        // one whose dialog is still showing waits for onPageHide. requested holds only the
        // permissions that were denied when the request started.
        if (checkRequest != null && checkRequest.sent && filterDenied(activity, checkRequest.requested).length == 0) {
            finish(checkRequest, new HashMap<String, Boolean>());
        }
        if (listenerRequest != null && listenerRequest.sent && filterDenied(activity, listenerRequest.requested).length == 0) {
            finish(listenerRequest, new HashMap<String, Boolean>());
        }
    }

    /**
     * 系统权限申请结果（由 Activity 的 onRequestPermissionsResult 经生命周期事件转来），只处理本类的请求码
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PendingRequest pending;
        if (requestCode == REQUEST_CODE_CHECK) {
            pending = checkRequest;
        } else if (requestCode == REQUEST_CODE_LISTENER) {
            pending = listenerRequest;
        } else {
            return;
        }
        if (pending == null) {
            return;
        }
        // An interrupted request comes back with empty arrays: the current state is the answer.
        Map<String, Boolean> granted = new HashMap<>();
        for (int i = 0; i < grantResults.length; i++) {
            // Results are keyed by permission name, so finish matches them whatever order the
            // system uses; permissions the system did not return fall back to their current state.
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        finish(pending, granted);
    }

    /**
     * 必须同意的权限，来自 string-array 资源 permission_force_agrees
     *
     * @return 权限数组，资源不存在时为空数组
     */
    public String[] getPermissionForceAgrees() {
        Context context = ContextUtil.getApplicationContext();
        // Same name lookup as in ResourceUtil, but for a string-array resource; a missing resource
        // gives id 0.
        int id = context.getResources().getIdentifier("permission_force_agrees", "array", context.getPackageName());
        if (id == 0) {
            return new String[0];
        }
        return context.getResources().getStringArray(id);
    }

    /**
     * 必须同意的权限是否全部已授予；不在结果中的按当前授予状态判断，其它权限不影响结果
     *
     * @param permissions 申请结果中的权限
     * @param results     与 permissions 一一对应的结果
     */
    public boolean assertResults(String[] permissions, boolean[] results) {
        List<String> answered = Arrays.asList(permissions);
        for (String force : getPermissionForceAgrees()) {
            // Example: force {WRITE_EXTERNAL_STORAGE}, permissions {READ_EXTERNAL_STORAGE,
            // WRITE_EXTERNAL_STORAGE}, results {true, false}: index 1 is false, so the method
            // returns false. An empty force list gives true.
            int index = answered.indexOf(force);
            boolean granted = index >= 0 ? results[index] : check(ContextUtil.getApplicationContext(), force);
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限申请结果回调
     */
    public interface PermissionListener {
        /**
         * @param permissions  检查的权限
         * @param grantResults 与 permissions 一一对应，true 表示已授予
         */
        void onCheckCallback(String[] permissions, boolean[] grantResults);
    }

    /**
     * Asks the system. An activity that is already finishing cannot show the request, so the
     * current state is the answer.
     */
    private void request(PendingRequest pending, int requestCode) {
        if (pending.activity.isFinishing()) {
            finish(pending, new HashMap<String, Boolean>());
            return;
        }
        // Marked before asking, so onResume, which skips unsent requests, can complete this one
        // when the user comes back from the system dialog or the settings page.
        pending.sent = true;
        ActivityCompat.requestPermissions(pending.activity, pending.requested, requestCode);
    }

    /**
     * Completes a request: permissions in granted take that answer, the others their current
     * state. A check request answers every waiting CHECK_PERMISSIONS_REQ, a listener request
     * calls its listener.
     */
    private void finish(PendingRequest pending, Map<String, Boolean> granted) {
        // results follow the order of pending.permissions, not of requested, which matches the
        // order checkAndRequest promises to its listener.
        boolean[] results = new boolean[pending.permissions.length];
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < pending.permissions.length; i++) {
            String permission = pending.permissions[i];
            Boolean answer = granted.get(permission);
            results[i] = answer != null ? answer : check(pending.activity, permission);
            if (!results[i]) {
                deniedList.add(permission);
            }
        }
        if (pending.listener != null) {
            // A request that was already replaced must not clear the newer request now held in the
            // field.
            if (listenerRequest == pending) {
                listenerRequest = null;
            }
            // The listener track ends here and posts no event.
            pending.listener.onCheckCallback(pending.permissions, results);
            return;
        }
        if (checkRequest == pending) {
            checkRequest = null;
        }
        // des is null when every permission is granted; otherwise it reads, for example,
        // "Permissions denied: android.permission.READ_EXTERNAL_STORAGE".
        String des = deniedList.isEmpty() ? null : "Permissions denied: " + TextUtils.join(", ", deniedList);
        // The count is read and reset before any reply is posted, so a request that arrives while
        // replies go out starts its own count instead of changing this loop.
        int count = waitingCheckEvents;
        waitingCheckEvents = 0;
        for (int i = 0; i < count; i++) {
            SdkEventManager.postEvent(new SdkCheckPermisionEvent.Builder(EventType.CHECK_PERMISSIONS_RES)
                    .activity(pending.activity)
                    .permissions(pending.permissions)
                    .results(results)
                    .des(des)
                    .build());
        }
    }

    /**
     * The dangerous permissions the app requests in its manifest: protection level dangerous, or
     * one of the permissions the explanation page supports.
     */
    private String[] getDangerousPermissions(Context context) {
        List<String> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        String[] requested = null;
        try {
            // GET_PERMISSIONS fills requestedPermissions, which is null when the manifest requests
            // none; that case gives an empty array below.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            requested = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (requested == null) {
            return new String[0];
        }
        for (String permission : requested) {
            // Permissions that have an explanation group are included even if the system does not
            // report them as dangerous.
            if (PERMISSION_GROUPS.containsKey(permission) || isDangerous(pm, permission)) {
                result.add(permission);
            }
        }
        return result.toArray(new String[0]);
    }

    private boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            int protection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                protection = info.getProtection();
            } else {
                // The mask keeps only the base level and drops added flag bits, so a dangerous
                // permission that also carries flags still compares equal below.
                protection = info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
            }
            return protection == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // A permission unknown to the system, such as one defined by an app that is not
            // installed, is not treated as dangerous.
            return false;
        }
    }

    /**
     * Keeps input order; an empty result is what callers read as "all granted".
     */
    private String[] filterDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!check(context, permission)) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    private boolean[] currentResults(Context context, String[] permissions) {
        boolean[] results = new boolean[permissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = check(context, permissions[i]);
        }
        return results;
    }

    /**
     * One explanation item per supported group among the denied permissions, with the keys
     * PermissionAdapter reads: "icon" (drawable name), "name" and "des" (text, HTML allowed).
     * Texts are read through the activity so they follow its locale.
     */
    private List<Map<String, String>> buildItems(Activity activity, String[] denied) {
        List<String> groups = new ArrayList<>();
        for (String permission : denied) {
            String group = PERMISSION_GROUPS.get(permission);
            // Each group is added once, in the order its first denied permission appears.
            if (group != null && !groups.contains(group)) {
                groups.add(group);
            }
        }
        List<Map<String, String>> items = new ArrayList<>();
        for (String group : groups) {
            Map<String, String> item = new HashMap<>();
            item.put("icon", "icon_permission_" + group);
            // A missing string resource gives "", so the item still shows, with empty text.
            item.put("name", ResourceUtil.findStringByName(activity, "permission_" + group + "_name"));
            item.put("des", ResourceUtil.findStringByName(activity, "permission_" + group + "_des"));
            items.add(item);
        }
        return items;
    }

    /**
     * 一次尚未完成的权限申请
     */
    private static class PendingRequest {
        /** 发起申请的 Activity */
        private final Activity activity;
        /** 要回复结果的全部权限 */
        private final String[] permissions;
        /** 其中未授予、需要向系统申请的权限 */
        private final String[] requested;
        /** checkAndRequest 的回调，权限检查事件发起的申请为 null */
        private final PermissionListener listener;
        /** 是否已向系统发出申请 */
        private boolean sent;

        private PendingRequest(Activity activity, String[] permissions, String[] requested, PermissionListener listener) {
            this.activity = activity;
            this.permissions = permissions;
            this.requested = requested;
            this.listener = listener;
        }
    }
}

/*
 * Wraps a Robolectric ActivityController and keeps all waiting in one place. run advances the main
 * looper in 50 ms steps, with short real sleeps so background network threads can deliver.
 * runUntil, await, first and awaitAlert all poll a condition through run. Unity's received
 * messages sit in UnityPlayer's static list, which create clears, so message counts and first()
 * only see what came since the last activity was created.
 */
package com.brirator.unitylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brirator.core.common.util.ResourceUtil;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Unity's part for the tests and the host example: starts the game activity the way Android
 * does (the Application is already created), calls its public methods as Unity does, and runs the
 * main looper until the answers come back.
 */
public class UnityHost {
    /**
     * The one activity every instance method acts on; setup() has already taken it through create,
     * start and resume.
     */
    private final ActivityController<? extends Activity> controller;

    private UnityHost(ActivityController<? extends Activity> controller) {
        this.controller = controller;
    }

    /**
     * On a device with Play services where the user granted the app's permissions earlier, starts
     * the activity.
     */
    public static UnityHost start(Class<? extends Activity> activityClass) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants exactly the permissions the manifest requests, as read with GET_PERMISSIONS, so
        // permission checks succeed as if the user had allowed them.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // Registers an enabled package with the Play services name, so code that looks it up on
        // the package manager finds it installed.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(playServices);
        return create(activityClass);
    }

    /** Starts the activity without granting anything. */
    public static UnityHost create(Class<? extends Activity> activityClass) {
        // Cleared before setup runs, so the activity's own startup messages are the first in the
        // list.
        UnityPlayer.clearMessages();
        return new UnityHost(Robolectric.buildActivity(activityClass).setup());
    }

    /** Installs an app of that package on the device, as its user would (for example com.facebook.katana). */
    public static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The game server stand-in on the port and with the key of the app's own settings. */
    public static GameServer startServer() throws Exception {
        // The port comes from the url_sdkserver string and the key from briraTorKey, so the server
        // listens where the app's configuration sends its requests.
        GameServer server = new GameServer(URI.create(ResourceUtil.findStringByName("url_sdkserver")).getPort(),
                ResourceUtil.findStringByName("briraTorKey"));
        server.start();
        return server;
    }

    public Activity activity() {
        return controller.get();
    }

    public ActivityController<? extends Activity> controller() {
        return controller;
    }

    /** Calls the activity's public method of that name and argument count, as Unity does. */
    public Object call(String name, Object... args) throws Exception {
        // Arguments reach Method.invoke as given, so a long parameter takes a boxed 300L. A lone
        // String[] argument must be cast to Object, or varargs passes its elements as separate
        // arguments.
        return method(name, args.length).invoke(activity(), args);
    }

    /**
     * The screen the activity last started for a result (a sign-in screen, say) closes, and its
     * result, RESULT_OK with an empty intent, reaches the activity's onActivityResult as Android
     * delivers it; the outside SDK's stand-in decides what the user did there. Returns the screen's
     * intent, or null when none was started.
     */
    public Intent finishStartedActivity() {
        // Takes the next pending started-for-result intent. Each call consumes one, so a second
        // call with no new start returns null.
        ShadowActivity.IntentForResult started = shadowOf(activity()).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        shadowOf(activity()).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        return started.intent;
    }

    /**
     * Returns the first public method, inherited ones included, with that name and parameter
     * count. Overloads that differ only in parameter types are not told apart.
     */
    public Method method(String name, int argCount) {
        for (Method m : activity().getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == argCount) {
                return m;
            }
        }
        throw new IllegalArgumentException("no method " + name + " with " + argCount + " arguments");
    }

    /** Runs the main looper for that much clock time, letting the network threads answer. */
    public static void run(long millis) {
        // Each 50 ms of looper time costs 5 ms of real sleep. For example, run(2000) makes 40
        // steps in about 200 ms of real time. Any millis from 1 to 50 still makes one full step,
        // and 0 makes none.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Runs the looper in steps of 50 ms until done holds; false when it still does not after 30 s
     * of clock time and 20 s of real time (a slow machine gets the real time its network threads need).
     */
    public static boolean runUntil(BooleanSupplier done) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        for (int i = 0; !done.getAsBoolean(); i++) {
            // It gives up only when both limits have passed: 600 steps (600 × 50 ms = 30 s of
            // looper time) and 20 s of real time.
            if (i >= 600 && System.nanoTime() > end) {
                return false;
            }
            run(50);
        }
        return true;
    }

    /** Runs the looper until Unity gets a message of that method; returns it, or null when runUntil gives up. */
    public static String await(String method) {
        // Counts the existing messages first, so only a message arriving after this call ends the
        // wait. It returns the one at that index, the first new one.
        int seen = messages(method).size();
        return runUntil(() -> messages(method).size() > seen) ? messages(method).get(seen) : null;
    }

    /** Runs the looper until Unity has got at least count messages of that method (as long as runUntil waits); returns them all. */
    public static List<String> await(String method, int count) {
        // The list is returned even when runUntil gave up, so it can hold fewer than count
        // messages.
        runUntil(() -> messages(method).size() >= count);
        return messages(method);
    }

    /** The messages Unity got for that method, in order. */
    public static List<String> messages(String method) {
        List<String> list = new ArrayList<>();
        for (UnityPlayer.Message m : UnityPlayer.getMessages()) {
            if (m.getMethod().equals(method)) {
                list.add(m.getMsg());
            }
        }
        return list;
    }

    /** The first message Unity got for that method; if none came yet, awaits it. */
    public static String first(String method) {
        List<String> now = messages(method);
        return now.isEmpty() ? await(method) : now.get(0);
    }

    /** Runs the looper until an alert dialog other than previous shows; returns it, or null when runUntil gives up. */
    public static AlertDialog awaitAlert(AlertDialog previous) {
        // A dialog counts only when it is a different object from previous and is showing;
        // previous may be null.
        return runUntil(() -> {
            Dialog now = ShadowAlertDialog.getLatestAlertDialog();
            return now != previous && now != null && now.isShowing();
        }) ? (AlertDialog) ShadowAlertDialog.getLatestAlertDialog() : null;
    }
}

/*
 * Replays a file of Unity calls against the game activity while GameServer runs, printing each
 * call, its return value and each callback. Each line's method is resolved by name and argument
 * count, and its JSON arguments are converted to the parameter types by convert. After each call,
 * settle runs the looper until Unity has been quiet, closing result screens along the way.
 */
package com.brirator.unitylib;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import gameserver.GameServer;

/**
 * The Unity host example, not part of the test run. It reads a calls file (-Dcalls=FILE, one JSON
 * array per line: a method name, then its arguments), starts the app and its game activity
 * (-Dactivity=CLASS, default the SDK's MainActivity) with the game-server stand-in, makes each call
 * as Unity does and prints what it returns; the Unity stand-in prints every UnitySendMessage as it
 * arrives. A name with dots, such as com.facebook.AccessToken.setTestAccount, calls that static
 * method; an interface argument (a callback) is handed in as a printer of its calls, and a Context
 * or Activity argument is the game activity (Unity's currentActivity), whatever the file gives. A
 * screen the app opens for a result (a sign-in screen) closes, and its result goes back to the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private final Gson gson = new Gson();

    @Test
    public void run() throws Exception {
        // The default is a relative path, so it resolves against the working directory, which must
        // be the one containing src.
        String calls = System.getProperty("calls", "src/test/java/com/brirator/unitylib/sample-calls.txt");
        Class<? extends Activity> activityClass = Class.forName(
                System.getProperty("activity", MainActivity.class.getName())).asSubclass(Activity.class);
        GameServer server = UnityHost.startServer();
        try {
            UnityHost host = UnityHost.start(activityClass);
            // Settling first lets startup messages and screens finish, so they do not mix with the
            // first call's output.
            settle(host);
            for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                // Each line must be a JSON array with the name first; call.size() - 1 is the
                // argument count used to pick the method.
                JsonArray call = JsonParser.parseString(line).getAsJsonArray();
                String name = call.get(0).getAsString();
                Object target = host.activity();
                Method method;
                // The part before the last dot names the class and the part after it the method,
                // so x.y.Z.call gives class x.y.Z and method call.
                if (name.contains(".")) {
                    target = null;
                    method = staticMethod(Class.forName(name.substring(0, name.lastIndexOf('.'))),
                            name.substring(name.lastIndexOf('.') + 1), call.size() - 1);
                } else {
                    method = host.method(name, call.size() - 1);
                }
                Object[] args = new Object[call.size() - 1];
                for (int i = 0; i < args.length; i++) {
                    // Each argument is converted to the matched method's parameter type, so the
                    // same JSON can become different values for different methods.
                    args[i] = convert(call.get(i + 1), method.getParameterTypes()[i]);
                }
                System.out.println("> " + name + Arrays.deepToString(args));
                Object result = method.invoke(target, args);
                if (method.getReturnType() != void.class) {
                    // Object arrays print element by element; a primitive array is not an Object[]
                    // and prints through its default toString.
                    System.out.println("< " + name + " returned " + (result instanceof Object[] ? Arrays.deepToString((Object[]) result) : result));
                }
                settle(host);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the looper until Unity has heard nothing new for 3 s of clock time (60 s at most),
     * closing each screen the app opened for a result.
     */
    private static void settle(UnityHost host) {
        int quiet = 0;
        // quiet counts consecutive 100 ms rounds with no new message, and any new message resets
        // it to 0. Thirty quiet rounds make 3 s, and 600 rounds cap the wait at 60 s of looper
        // time.
        for (int i = 0; i < 600 && quiet < 30; i++) {
            int before = com.unity3d.player.UnityPlayer.getMessages().size();
            UnityHost.run(100);
            // Screens are closed inside the loop, so one that opens mid-settle still returns its
            // result and the app can go on.
            Intent screen = host.finishStartedActivity();
            if (screen != null) {
                System.out.println("~ " + screen + " closed, result sent back");
            }
            quiet = com.unity3d.player.UnityPlayer.getMessages().size() == before ? quiet + 1 : 0;
        }
    }

    private static Method staticMethod(Class<?> clazz, String name, int argCount) {
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == argCount) {
                // Unity calls through JNI, which also reaches public methods of non-public classes.
                m.setAccessible(true);
                return m;
            }
        }
        throw new IllegalArgumentException("no method " + clazz.getName() + "." + name);
    }

    private Object convert(JsonElement value, Class<?> type) {
        // This is checked first, so a Context parameter never reaches Gson and its JSON value is
        // dropped.
        if (android.content.Context.class.isAssignableFrom(type)) {
            return com.unity3d.player.UnityPlayer.currentActivity;
        }
        if (type.isInterface()) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
                if (m.getDeclaringClass() == Object.class) {
                    // Object's own methods are answered locally so the proxy can be printed and
                    // compared: equals is identity, hashCode is 0 and toString is the interface's
                    // simple name.
                    return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? 0 : type.getSimpleName();
                }
                System.out.println("callback " + type.getSimpleName() + "." + m.getName() + (a == null ? "[]" : Arrays.toString(a)));
                return null;
            });
        }
        // A String parameter given a JSON object or array gets its JSON text, where Gson alone
        // would reject a non-string for String.
        if (type == String.class && !(value.isJsonPrimitive() || value.isJsonNull())) {
            return value.toString();
        }
        return gson.fromJson(value, type);
    }
}

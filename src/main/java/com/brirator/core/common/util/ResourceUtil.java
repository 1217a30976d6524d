/*
 * Looks up resources of the running app by name instead of by generated id, always in the app's
 * own package, and reads small pieces of app state such as manifest meta-data, the icon and
 * installed packages. Every name lookup goes through getIdentifier, which turns a missing context,
 * an empty name or an unknown name into id 0. Each public reader then maps 0 to its own fallback:
 * "" for text, defValue or 0 for numbers, white for color lists, and null for drawables and views.
 * Most readers use ContextUtil's application context, and changeLocale rewrites a given context's
 * configuration.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * 按名称查找应用资源的工具类（资源在应用包名下，通过 getIdentifier 查找）
 */
public class ResourceUtil {
    private ResourceUtil() {
    }

    /**
     * @return 资源 id，上下文为空或资源不存在时为 0
     */
    private static int getIdentifier(Context context, String name, String type) {
        // Returns early before touching Resources, so a null context or an empty name gives the
        // same 0 that Android's getIdentifier returns for an unknown name; callers treat 0 as
        // missing because no real resource has that id.
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * @return 字符串资源，不存在时为 ""（不会为 null）
     */
    public static String findStringByName(String name) {
        return findStringByName(null, name);
    }

    /**
     * 通过指定上下文读取字符串（用于取得该上下文语言下的文本）
     *
     * @param context 上下文，为空时使用应用上下文
     * @return 字符串资源，不存在时为 ""（不会为 null）
     */
    public static String findStringByName(Context context, String name) {
        // When ContextUtil has no context yet, ctx stays null and getIdentifier returns 0, so the
        // call gives "" rather than throwing.
        Context ctx = context != null ? context : ContextUtil.getApplicationContext();
        int id = getIdentifier(ctx, name, "string");
        if (id == 0) {
            return "";
        }
        // Reading through the given context's Resources picks the translation for that context's
        // locale, which is how a context returned by changeLocale gets text in the new language.
        return ctx.getResources().getString(id);
    }

    /**
     * @return 布尔资源，不存在时为 defValue
     */
    public static boolean findBoolByName(String name, boolean defValue) {
        Context ctx = ContextUtil.getApplicationContext();
        int id = getIdentifier(ctx, name, "bool");
        if (id == 0) {
            return defValue;
        }
        return ctx.getResources().getBoolean(id);
    }

    /**
     * @return 整数资源，不存在时为 0
     */
    public static int findIntegerByName(String name) {
        Context ctx = ContextUtil.getApplicationContext();
        int id = getIdentifier(ctx, name, "integer");
        if (id == 0) {
            return 0;
        }
        return ctx.getResources().getInteger(id);
    }

    /**
     * @return 颜色值，不存在时为 0
     */
    public static int findColorByName(String name) {
        Context ctx = ContextUtil.getApplicationContext();
        int id = getIdentifier(ctx, name, "color");
        if (id == 0) {
            return 0;
        }
        // The theme argument resolves theme attribute references inside the color resource.
        return ctx.getResources().getColor(id, ctx.getTheme());
    }

    /**
     * @return 颜色状态列表，不存在时为白色（调用方直接传给 setTextColor，不能为 null）
     */
    public static ColorStateList findColorStateListByName(String name) {
        Context ctx = ContextUtil.getApplicationContext();
        int id = getIdentifier(ctx, name, "color");
        if (id == 0) {
            // A single-state list that is white in every state.
            return ColorStateList.valueOf(Color.WHITE);
        }
        return ctx.getResources().getColorStateList(id, ctx.getTheme());
    }

    /**
     * @return Drawable，不存在时为 null
     */
    public static Drawable findDrawableByName(String name) {
        Context ctx = ContextUtil.getApplicationContext();
        int id = getIdentifier(ctx, name, "drawable");
        if (id == 0) {
            return null;
        }
        return ctx.getResources().getDrawable(id, ctx.getTheme());
    }

    /**
     * @return Drawable 资源 id，不存在时为 0（setBackgroundResource(0) 即清除背景）
     */
    public static int findDrawableIdByName(String name) {
        // Returns the raw id with no fallback step, so 0 goes straight to the caller.
        return getIdentifier(ContextUtil.getApplicationContext(), name, "drawable");
    }

    /**
     * @return 布局资源 id，不存在时为 0
     */
    public static int findLayoutIdByName(String name) {
        return getIdentifier(ContextUtil.getApplicationContext(), name, "layout");
    }

    /**
     * @return 样式资源 id，不存在时为 0
     */
    public static int findStyleIdByName(String name) {
        return getIdentifier(ContextUtil.getApplicationContext(), name, "style");
    }

    /**
     * 按 id 名称在 Activity 的窗口中查找 View
     *
     * @return View，不存在时为 null
     */
    public static View findViewByName(Activity activity, String idName) {
        // Uses the activity itself as the lookup context; a null activity gives 0 and so null,
        // without findViewById being called.
        int id = getIdentifier(activity, idName, "id");
        if (id == 0) {
            return null;
        }
        return activity.findViewById(id);
    }

    /**
     * 从文件解码图片
     *
     * @return Bitmap，文件不存在或不是图片时为 null
     */
    public static Bitmap decodeBitmap(String path, BitmapFactory.Options opts) {
        return BitmapFactory.decodeFile(path, opts);
    }

    private static Bundle getApplicationMetaDataBundle() {
        Context ctx = ContextUtil.getApplicationContext();
        try {
            // GET_META_DATA is needed here, because without it the returned ApplicationInfo
            // carries a null metaData.
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest's application element declares no meta-data, and
            // the callers below treat that as no value.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取 Application 的 meta-data（数字字面量会被系统存为 Integer，这里统一转成字符串）
     *
     * @return 值的字符串形式，不存在时为 null
     */
    public static String getApplicationMetaData(String key) {
        Bundle bundle = getApplicationMetaDataBundle();
        if (bundle == null || !bundle.containsKey(key)) {
            return null;
        }
        // Example: android:value="123" is stored as an Integer and comes back as "123"; a text
        // value comes back unchanged.
        return String.valueOf(bundle.get(key));
    }

    /**
     * 读取 Application 的整数 meta-data（如 android:resource 给出的资源 id）
     *
     * @return 值，不存在时为 0
     */
    public static int getApplicationIntMetaData(String key) {
        Bundle bundle = getApplicationMetaDataBundle();
        if (bundle == null) {
            return 0;
        }
        // Bundle.getInt gives 0 both when the key is missing and when the stored value is not an
        // Integer, such as a text value.
        return bundle.getInt(key);
    }

    /**
     * @return 应用图标资源 id
     */
    public static int getAppIcon() {
        return ContextUtil.getApplicationContext().getApplicationInfo().icon;
    }

    /**
     * @return 应用的 Resources
     */
    public static Resources getAppResources() {
        return ContextUtil.getApplicationContext().getResources();
    }

    /**
     * 指定包名的应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details, because only whether the lookup throws
            // matters here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 切换语言：更新传入上下文的 Resources，并返回使用该语言的上下文
     *
     * @param context 上下文
     * @param locKey  语言，如 "zh_CN" 或 "zh-CN"；为空时使用系统当前语言
     * @return 使用该语言的上下文；语言未变时返回传入的上下文
     */
    public static Context changeLocale(Context context, String locKey) {
        if (context == null) {
            return null;
        }
        // Example: "zh_CN" becomes "zh-CN", which forLanguageTag parses as language zh and region
        // CN; the underscore form is not a valid language tag.
        Locale locale = TextUtils.isEmpty(locKey) ? Locale.getDefault() : Locale.forLanguageTag(locKey.replace('_', '-'));
        Resources resources = context.getResources();
        Configuration current = resources.getConfiguration();
        // From API 24 a configuration holds a locale list whose first entry is the one in use;
        // older versions have only the single locale field.
        Locale currentLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? current.getLocales().get(0) : current.locale;
        // Comparing first means no configuration is rebuilt and no new context is created when the
        // language is already in use.
        if (locale.equals(currentLocale)) {
            return context;
        }
        // Copies the current configuration, so every other setting (density, orientation and so
        // on) carries over and only the locale differs.
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        // Callers that ignore the result rely on the passed context's own Resources being updated.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // The returned context has its own Resources built from config, so strings read through it
        // use the new locale.
        return context.createConfigurationContext(config);
    }
}

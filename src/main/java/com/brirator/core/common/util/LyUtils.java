/*
 * Groups small helpers used across the SDK. They read the app's signing-certificate fingerprint in
 * two formats, test whether a class is present, tidy strings, check a country against the GDPR
 * set, test for Google Play services, and open the store, settings or mail apps. Every helper is
 * static, and failures are printed and turned into a default value rather than thrown.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * SDK 通用工具类
 */
public class LyUtils {
    /** 适用 GDPR 的国家/地区：欧盟 27 国、冰岛、列支敦士登、挪威和英国 */
    private static final Set<String> GDPR_ZONE = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB"));

    private LyUtils() {
    }

    /**
     * SHA-1 of the first signing certificate of the app, or null when it cannot be read.
     */
    private static byte[] getCertSha1(Context context) {
        try {
            // Only the first certificate is hashed. An app signed with several certificates gets
            // the fingerprint of whichever one the system lists first.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
                return null;
            }
            byte[] cert = packageInfo.signatures[0].toByteArray();
            return MessageDigest.getInstance("SHA1").digest(cert);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * 应用签名证书的 SHA1 指纹
     *
     * @return 形如 "AA:BB:..." 的大写指纹，无法获取时为 ""
     */
    public static String getSHA1(Context context) {
        byte[] sha1 = getCertSha1(context);
        if (sha1 == null) {
            return "";
        }
        // Upper-casing with Locale.US keeps the letters A to F the same on every device locale.
        String hex = HexUtil.toHexString(sha1).toUpperCase(Locale.US);
        StringBuilder builder = new StringBuilder();
        // Each pair of hex characters is one byte, and a colon goes before every pair except the
        // first. For example, hex "ab01" becomes "AB:01".
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(hex, i, i + 2);
        }
        return builder.toString();
    }

    /**
     * Facebook 使用的 KeyHash：签名证书 SHA1 的 Base64（不换行）
     *
     * @return KeyHash，无法获取时为 ""
     */
    public static String getKeyHash(Context context) {
        byte[] sha1 = getCertSha1(context);
        if (sha1 == null) {
            return "";
        }
        // A 20-byte SHA-1 digest encodes to 28 Base64 characters, including one trailing '=' of
        // padding.
        return Base64.encodeToString(sha1, Base64.NO_WRAP);
    }

    /**
     * 指定的类是否存在（模块是否被打包）
     */
    public static boolean isClazzExist(String className) {
        try {
            // forName also initialises the class. A class that is present but fails to initialise
            // therefore counts as absent, because Throwable catches the error.
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 去掉所有空白字符（含换行），null 原样返回
     */
    public static String removeWhitespace(String s) {
        if (s == null) {
            return null;
        }
        // The regex \s matches spaces, tabs, carriage returns and newlines, so "a b\nc" becomes
        // "abc".
        return s.replaceAll("\\s", "");
    }

    /**
     * 去掉末尾的逗号（可能有多个），null 原样返回
     */
    public static String cutLastComma(String s) {
        if (s == null) {
            return null;
        }
        String result = s;
        // Trims one comma per pass until none is left. For example, "a,b,," becomes "a,b", and ","
        // becomes "".
        while (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 国家/地区代码是否在 GDPR 适用范围内（不区分大小写）
     */
    public static boolean isGDPRZONE(String countryCode) {
        if (countryCode == null) {
            return false;
        }
        // Upper-casing with Locale.US keeps letters such as "i" from turning into locale-specific
        // characters, so "gb" matches "GB".
        return GDPR_ZONE.contains(countryCode.toUpperCase(Locale.US));
    }

    /**
     * 设备上是否有可用的 Google Play 服务（已安装且已启用）
     */
    public static boolean isSupportGoogleServices(Context context) {
        // Any status other than SUCCESS, such as missing, disabled or in need of an update, counts
        // as unsupported.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * 打开应用商店中本应用的详情页，没有商店应用时打开网页版
     */
    public static void openMarketDetailPage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market URI is handled only when a store app is installed. Without one,
            // startActivity throws and the web page is tried next.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e1) {
                // If neither intent can be handled, the failure is only printed and the caller is
                // not told.
                e1.printStackTrace();
            }
        }
    }

    /**
     * 打开邮件应用写邮件
     *
     * @param activity    上下文
     * @param mailAddress 收件人地址
     * @param subject     邮件标题
     * @param content     邮件正文
     */
    public static void mailto(Activity activity, String mailAddress, String subject, String content) {
        // A null address becomes an empty recipient, so the mail app still opens and the user
        // fills in the address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (mailAddress == null ? "" : mailAddress)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            // When no app accepts SENDTO for mailto links, nothing opens and the exception is only
            // printed.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

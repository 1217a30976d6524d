/*
 * Inspects how the installed app itself is built and signed: whether it is flagged debuggable, and
 * the SHA-1 fingerprint of its first signing certificate as colon-separated uppercase hex.
 * getStringHash returns that fingerprint and getSignIsCorrect compares it with an expected string.
 * Both rely on getSHA1Signature, which returns null when the package info or the digest algorithm
 * cannot be obtained.
 */
package com.melvavel.perfectsmash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class SignatureCorrect {
    public static boolean DebugStr(Context context) {
        return isApkInDebug(context);
    }

    public static String getStringHash(Context context) {
        String sha1 = getSHA1Signature(context);
        return sha1;
    }

    /**
     * True only when the certificate hash equals str, debuggable or not; str must use the
     * getSHA1Signature format.
     */
    public static boolean getSignIsCorrect(String str, Context context) {
        if (getSHA1Signature(context).equals(str)) {
            Log.d("getSignIsCorrect", "true");
            return true;
        }
        return false;
    }

    /**
     * Tests FLAG_DEBUGGABLE in the application info; any exception leaves the result false.
     */
    static boolean isApkInDebug(Context context) {
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                isDebug = true;
            }
        } catch (Exception e) {
        }
        return isDebug;
    }

    static String getSHA1Signature(Context context) {
        try {
            // GET_SIGNATURES fills the signatures array, and only its first certificate is hashed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();

            // Masking with 0xFF turns a negative byte into two hex digits, not a sign-extended
            // value, and a single digit gets a leading 0: byte 0x0A gives "0A:", byte -1 gives
            // "FF:".
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                // A colon follows every byte, including the last, so a 20-byte SHA-1 gives 60
                // characters ending in a colon, and expected strings must match this exactly.
                hexString.append(":");
            }
            String result = hexString.toString();
            return result;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}

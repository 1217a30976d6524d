/*
 * Holds this package's custom permission name as a constant in a nested permission class.
 */
package com.melvavel.perfectsmash;

public final class Manifest {
   public static final class permission {
        public static final String KW_SDK_BROADCAST="com.melvavel.perfectsmash.permission.KW_SDK_BROADCAST";
    }
}

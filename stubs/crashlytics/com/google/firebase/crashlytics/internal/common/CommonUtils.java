// Stand-in for Crashlytics' CommonUtils (the served versions have only isRooted() with no parameter).
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;

import java.io.File;

/** Root detection: looks for an su binary in the usual places. */
public class CommonUtils {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su", "/vendor/bin/su"
    };

    public static boolean isRooted(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

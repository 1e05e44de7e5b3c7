/*
 * Stand-in for the sign-in SDK's com.login.nativesso.utils.LoginUtility: the helpers the
 * first-commit nativesso files call (the social-login managers and the two worker runnables).
 * No sign-in server is reached from here.
 */
package com.login.nativesso.utils;

import android.content.Context;
import android.util.Log;

public final class LoginUtility {

    private LoginUtility() {
    }

    /**
     * Reports that the social sign-in waiting under callbackName failed. The app registers no
     * social sign-in callback with this stand-in, so the failure is logged.
     */
    public static void throwErrorCallback(String callbackName) {
        Log.e(Constants.TAG, "Social sign-in failed for callback " + callbackName);
    }

    public static boolean isStrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Blocking. Whether the sign-in server allows packageName; there is no server here, so the
     * package is not verified.
     */
    public static String checkPackageOnServer(String packageName) {
        return Constants.FAILURE_RESPONSE;
    }

    /**
     * Blocking. The device data (TGID) the sign-in server keeps for this device; there is no
     * server here, so there is none.
     */
    public static String fetchDataForContext(Context context) {
        return null;
    }
}

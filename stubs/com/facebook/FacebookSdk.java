/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk, as com.login.nativesso.manager.FBManager
 * uses it. It only records that it was initialised; no Facebook service is reached.
 */
package com.facebook;

import android.content.Context;

/**
 * sdkInitialize ignores its context, where the Facebook SDK reads the app ID from the manifest.
 */
public final class FacebookSdk {

    private static boolean initialized;

    private FacebookSdk() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }
}

/*
 * Wraps Facebook login in one eagerly created shared instance. initializeFbSdk must run first: it
 * stores the activity, creates the CallbackManager, initializes the SDK and registers a
 * FacebookLoginCallback that reads and writes this object's fields. loginWithFB then records the
 * caller's callback name and starts the login from the stored activity, with the result arriving
 * through the CallbackManager.
 */
package com.login.nativesso.manager;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class FBManager {
    private static FBManager instance = new FBManager();
    Activity activity;
    String pendingCallback;
    private CallbackManager callbackManager;
    ProfileTracker profileTracker;

    private FBManager() {
    }

    /**
     * Logs out only once the SDK has been initialized, so calling it before initializeFbSdk does
     * nothing.
     */
    public static void clearSession() {
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    public static FBManager getInstance() {
        return instance;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void initializeFbSdk(Activity currentActivty) {
        activity = currentActivty;
        callbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(activity);
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookLoginCallback(this));
    }

    public void loginWithFB(String callbackName) {
        pendingCallback = callbackName;
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays
                .asList("public_profile", "email"));
    }
}

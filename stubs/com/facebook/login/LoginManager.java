/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager, as
 * com.login.nativesso.manager.FBManager uses it. It signs nobody in: a login request is answered
 * at once with onError on the registered callback.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * The callbackManager, activity and permissions are ignored, and logOut clears only the token,
 * where the SDK also clears the current profile.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<?> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook sign-in is not available"));
        }
    }
}

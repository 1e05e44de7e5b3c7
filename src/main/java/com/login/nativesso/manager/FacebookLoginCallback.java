/*
 * Handles the Facebook login result through the shared FBManager's activity, pendingCallback and
 * profileTracker. An error clears the access token, reports through the pending callback and
 * closes the activity; a success hands the token and profile id to the activity, either at once or
 * later through a FacebookProfileTracker.
 */
package com.login.nativesso.manager;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.login.nativesso.activity.DummyActivity;
import com.login.nativesso.utils.LoginUtility;

final class FacebookLoginCallback implements FacebookCallback {
    final FBManager fbManager;

    FacebookLoginCallback(FBManager fbManager) {
        this.fbManager = fbManager;
    }

    public final void onCancel() {

    }

    public final void onError(FacebookException error) {
        error.printStackTrace();
        AccessToken.setCurrentAccessToken(null);
        LoginUtility.throwErrorCallback(fbManager.pendingCallback);
        fbManager.pendingCallback = null;
        if (fbManager.activity != null) {
            fbManager.activity.finish();
        }
    }

    /**
     * Any earlier tracker is stopped and replaced; when the profile is already loaded the new one
     * is stopped and the result sent now, otherwise it reports when the profile arrives.
     */
    public final void onSuccess(Object result) {
        Profile profile = Profile.getCurrentProfile();
        if (fbManager.profileTracker != null) {
            fbManager.profileTracker.stopTracking();
        }
        fbManager.profileTracker = new FacebookProfileTracker(this);

        if (profile != null) {
            fbManager.profileTracker.stopTracking();
            String token = AccessToken.getCurrentAccessToken().getToken();
            String id = profile.getId();

            DummyActivity dummyActivity = (DummyActivity) fbManager.activity;
            dummyActivity.notifyAfterFacebookSignIn(token, id);

            fbManager.pendingCallback = null;
        }
    }
}

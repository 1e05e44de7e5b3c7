/*
 * Waits for the Facebook profile after a login whose profile was not yet loaded, then hands the
 * access token and profile id to the DummyActivity held by FBManager and clears the pending
 * callback.
 */
package com.login.nativesso.manager;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.login.nativesso.activity.DummyActivity;

final class FacebookProfileTracker extends ProfileTracker {
    final FacebookLoginCallback loginCallback;

    FacebookProfileTracker(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }


    @Override
    protected final void onCurrentProfileChanged(Profile oldProfile, Profile changedProfile) {
        // A null profile means a logout or no profile yet, so nothing is reported and tracking
        // goes on.
        if (changedProfile != null) {
            // FBManager holds this same tracker, so stopping it ends any further reports.
            loginCallback.fbManager.profileTracker.stopTracking();
            String token = AccessToken.getCurrentAccessToken().getToken();
            String id = changedProfile.getId();

            DummyActivity dummyActivity = (DummyActivity) loginCallback.fbManager.activity;
            dummyActivity.notifyAfterFacebookSignIn(token, id);

            loginCallback.fbManager.pendingCallback = null;
        }
    }
}

/*
 * Stand-in for the sign-in SDK's com.login.nativesso.activity.DummyActivity: the invisible host
 * activity of the Facebook / Google social sign-in (FBManager, GPManager and their callbacks use
 * it). The Facebook and Google stand-ins sign nobody in, so every social sign-in ends here as a
 * failure and the activity finishes.
 */
package com.login.nativesso.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.login.nativesso.manager.FBManager;
import com.login.nativesso.utils.Constants;
import com.login.nativesso.utils.LoginUtility;

public class DummyActivity extends Activity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static DummyActivity current;

    /**
     * The running instance, or null when none is running.
     */
    public static Activity getActivity() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /**
     * Facebook results go to FBManager's callback manager; any other result is the Google
     * sign-in's, which carries no account without Play services.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CallbackManager callbackManager = FBManager.getInstance().getCallbackManager();
        if (callbackManager == null || !callbackManager.onActivityResult(requestCode, resultCode, data)) {
            LoginUtility.throwErrorCallback(Constants.GOOGLE_LOGIN);
            finish();
        }
    }

    /**
     * The Facebook token would be exchanged for an SSO session by the sign-in service; the
     * stand-in has none, so the sign-in is reported as failed.
     */
    public void notifyAfterFacebookSignIn(String token, String fbId) {
        LoginUtility.throwErrorCallback(Constants.FACEBOOK_LOGIN);
        finish();
    }

    /**
     * As notifyAfterFacebookSignIn, for a Google token.
     */
    public void notifyAfterGoogleSignIn(String googleToken) {
        LoginUtility.throwErrorCallback(Constants.GOOGLE_LOGIN);
        finish();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LoginUtility.throwErrorCallback(Constants.GOOGLE_LOGIN);
        finish();
    }
}

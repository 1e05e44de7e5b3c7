/*
 * Fetches a Google OAuth token for one account on a background thread and delivers it on the main
 * thread. On success the activity, as a DummyActivity, gets the token, and a connected GPManager
 * client is then signed out and its access revoked; failures report through GPManager's pending
 * callback, which is cleared either way.
 */
package com.login.nativesso.manager;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.login.nativesso.activity.DummyActivity;
import com.login.nativesso.utils.LoginUtility;

import java.io.IOException;

final class GoogleTokenTask extends AsyncTask {
    final GPManager gpManager;
    String accountName;
    Activity activity;
    int requestCode;
    /**
     * Stays null unless getToken succeeds, so every exception path returns null.
     */
    String token;

    public GoogleTokenTask(
            GPManager gpManager, Activity currentActivity, String theAccountName, int code) {
        this.gpManager = gpManager;
        accountName = theAccountName;
        activity = currentActivity;
        requestCode = code;
    }

    private String fetchGoogleToken() {
        try {
            token = GoogleAuthUtil
                    .getToken(activity, accountName, "oauth2:profile email");
        } catch (IOException exception) {
            exception.printStackTrace();
            LoginUtility.throwErrorCallback(gpManager.pendingCallback);
        } catch (UserRecoverableAuthException exception) {
            activity.startActivityForResult(exception.getIntent(), requestCode);
        } catch (GoogleAuthException exception) {
            exception.printStackTrace();
            LoginUtility.throwErrorCallback(gpManager.pendingCallback);
        } catch (Exception exception) {
            exception.printStackTrace();
            LoginUtility.throwErrorCallback(gpManager.pendingCallback);
        }
        return token;
    }

    /**
     * Runs off the main thread, and its return value becomes onPostExecute's argument.
     */
    protected final Object doInBackground(Object[] params) {
        return fetchGoogleToken();
    }

    protected final void onPostExecute(Object object) {
        String googleToken = (String) object;

        // Only a non-empty token is passed on; the pending callback is cleared whatever the
        // outcome.
        if (!LoginUtility.isStrEmpty(googleToken)) {
            ((DummyActivity) activity).notifyAfterGoogleSignIn(googleToken);

            if (gpManager.apiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(gpManager.apiClient);
                Auth.GoogleSignInApi.revokeAccess(gpManager.apiClient);
            }
        }

        gpManager.pendingCallback = null;
    }
}

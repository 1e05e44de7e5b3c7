/*
 * Shared Google sign-in helper, created once. initializeGpSdk must come first: it keeps the
 * activity and request code and builds a GoogleApiClient asking for email, profile and two Plus
 * scopes. loginWithGP records the callback name, connects and launches the sign-in screen, while
 * callGooglePlusToken fetches an OAuth token in a GoogleTokenTask that uses apiClient and
 * pendingCallback.
 */
package com.login.nativesso.manager;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.login.nativesso.activity.DummyActivity;

public class GPManager {
    private static GPManager instance = new GPManager();
    GoogleApiClient apiClient;
    String pendingCallback;
    private Activity activity;
    private int requestCode;

    private GPManager() {
    }

    public static GPManager getInstance() {
        return instance;
    }

    public void callGooglePlusToken(Activity currentActivity, String accountName, int activityRequestCode) {
        new GoogleTokenTask(this, currentActivity, accountName, activityRequestCode)
                .execute();
    }

    public void initializeGpSdk(Activity activity, int activityRequestCode) {
        this.activity = activity;
        requestCode = activityRequestCode;

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestScopes(Plus.SCOPE_PLUS_LOGIN, Plus.SCOPE_PLUS_PROFILE)
                .build();

        // The activity is cast to both connection interfaces, so it must implement them or this
        // fails with a ClassCastException.
        apiClient = new GoogleApiClient.Builder(this.activity)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this.activity)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this
                        .activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
    }

    public void loginWithGP(String callback) {
        pendingCallback = callback;
        apiClient.connect();

        // connect returns before the connection is made; the sign-in result comes back to the
        // DummyActivity under the stored request code.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        DummyActivity.getActivity().startActivityForResult(signInIntent, requestCode);
    }
}

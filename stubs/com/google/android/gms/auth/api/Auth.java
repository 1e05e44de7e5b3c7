/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.Auth: the Google sign-in API
 * and its entry point. There are no Play services here: the sign-in intent names Play services'
 * sign-in action, which nothing on the device answers, and signing out has nothing to undo.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * signOut and revokeAccess have empty bodies here, where Play services signs the user out or
 * revokes the app's access.
 */
public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        @Override
        public void signOut(GoogleApiClient client) {
        }

        @Override
        public void revokeAccess(GoogleApiClient client) {
        }
    };

    private Auth() {
    }
}

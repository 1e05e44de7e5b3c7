/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi (the
 * type of Auth.GoogleSignInApi), as GPManager and GoogleTokenTask use it.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * signOut and revokeAccess return void here, where Play services returns a PendingResult.
 */
public interface GoogleSignInApi {

    Intent getSignInIntent(GoogleApiClient client);

    void signOut(GoogleApiClient client);

    void revokeAccess(GoogleApiClient client);
}

/*
 * Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthUtil, as
 * com.login.nativesso.manager.GoogleTokenTask uses it. There are no Play services here, so no
 * token is ever issued: getToken fails with GoogleAuthException.
 */
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

/**
 * getToken ignores its context, account and scope here, unlike Play services.
 */
public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        throw new GoogleAuthException("Google sign-in is not available");
    }
}

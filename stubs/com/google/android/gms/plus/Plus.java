/*
 * Stand-in for Google Play services' com.google.android.gms.plus.Plus: the two Google+ OAuth
 * scopes GPManager asks for at sign-in.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Scope;

public final class Plus {

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

    private Plus() {
    }
}

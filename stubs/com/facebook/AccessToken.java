/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken: the token of the current Facebook
 * login. The stand-in signs nobody in, so there is none unless one was set.
 */
package com.facebook;

/**
 * Setting the token neither saves nor broadcasts it, unlike the Facebook SDK.
 */
public final class AccessToken {

    private static AccessToken current;

    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}

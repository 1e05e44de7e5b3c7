/*
 * Stand-in for the Facebook SDK's com.facebook.Profile: the profile of the current Facebook login.
 * The stand-in signs nobody in, so there is no current profile.
 */
package com.facebook;

/**
 * There is no setCurrentProfile, so the current profile stays null.
 */
public final class Profile {

    private static Profile current;

    private final String id;

    Profile(String id) {
        this.id = id;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public String getId() {
        return id;
    }
}

/*
 * Stand-in for the Facebook SDK's com.facebook.ProfileTracker: tells a subclass when the current
 * Facebook profile changes. Tracking starts on construction; with no Facebook login in the
 * stand-in the profile never changes, so onCurrentProfileChanged is never called.
 */
package com.facebook;

/**
 * Tracking only sets a flag; the Facebook SDK registers a broadcast receiver instead.
 */
public abstract class ProfileTracker {

    private boolean tracking;

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }
}

/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager: takes the activity results meant
 * for a Facebook login. The stand-in's login starts no activity, so no result is ever its own.
 */
package com.facebook;

import android.content.Intent;

/**
 * onActivityResult always returns false and calls no callback, unlike the Facebook SDK.
 */
public interface CallbackManager {

    /**
     * True when the result belonged to a Facebook login and was handled.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}

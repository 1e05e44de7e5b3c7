/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookException: the error a Facebook login
 * reports to its FacebookCallback.
 */
package com.facebook;

/**
 * Only the message constructor is kept; the SDK's class also takes a cause.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}

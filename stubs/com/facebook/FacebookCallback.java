/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookCallback: how a Facebook login answers
 * (com.login.nativesso.manager.FacebookLoginCallback implements it).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

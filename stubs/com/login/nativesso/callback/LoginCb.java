/*
 * Stand-in for the sign-in SDK's callback LoginCb: how TilSDK.nSSOloginWithMobile answers
 * (onFailure or onLoginFailure carries the service's error code; onSdkFailure means the SDK could not serve the call).
 */
package com.login.nativesso.callback;

import com.login.nativesso.model.ExceptionDTO;

import in.til.core.integrations.TILSDKExceptionDto;

public interface LoginCb {
    void onLoginSuccess();

    void onLoginFailure(ExceptionDTO exceptionDTO);

    void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto);
}

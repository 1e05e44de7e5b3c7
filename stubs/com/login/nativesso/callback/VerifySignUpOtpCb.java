/*
 * Stand-in for the sign-in SDK's callback VerifySignUpOtpCb: how TilSDK.nSSOverifySignUpUser answers
 * (onFailure carries the service's error code; onSdkFailure means the SDK could not serve the call).
 */
package com.login.nativesso.callback;

import com.login.nativesso.model.ExceptionDTO;

import in.til.core.integrations.TILSDKExceptionDto;

public interface VerifySignUpOtpCb {
    void onSuccess();

    void onFailure(ExceptionDTO exceptionDTO);

    void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto);
}

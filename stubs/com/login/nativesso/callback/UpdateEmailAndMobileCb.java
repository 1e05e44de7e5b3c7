/*
 * Stand-in for the sign-in SDK's callback UpdateEmailAndMobileCb: how TilSDK.nSSOupdateMobile answers
 * (onFailure carries the service's error code; onSdkFailure means the SDK could not serve the call).
 */
package com.login.nativesso.callback;

import com.login.nativesso.model.ExceptionDTO;

import in.til.core.integrations.TILSDKExceptionDto;

public interface UpdateEmailAndMobileCb {
    void onSuccess();

    void onFailure(ExceptionDTO exceptionDTO);

    void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto);
}

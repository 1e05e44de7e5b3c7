/*
 * Stand-in for the sign-in SDK's callback SdkInitializeCb: how TilSDK.nSSOinitializeSDK answers
 * (onFailure carries the service's error code; onSdkFailure means the SDK could not serve the call).
 */
package com.login.nativesso.callback;

import com.login.nativesso.model.ExceptionDTO;

import in.til.core.integrations.TILSDKExceptionDto;

public interface SdkInitializeCb {
    void onSuccess();

    void onFailure(ExceptionDTO exceptionDTO);

    void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto);
}

/*
 * Stand-in for the sign-in SDK's callback GetGlobalSessionCb: how TilSDK.nSSOgetGlobalSession answers
 * (onFailure carries the service's error code; onSdkFailure means the SDK could not serve the call).
 */
package com.login.nativesso.callback;

import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.GlobalSessionDTO;

import in.til.core.integrations.TILSDKExceptionDto;

public interface GetGlobalSessionCb {
    void onSuccess(GlobalSessionDTO globalSessionDTO);

    void onFailure(ExceptionDTO exceptionDTO);

    void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto);
}

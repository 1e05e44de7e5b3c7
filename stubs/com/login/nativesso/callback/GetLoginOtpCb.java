/*
 * Stand-in for the sign-in SDK's callback GetLoginOtpCb: how TilSDK.nSSOgetLoginOtp answers
 * (onFailure carries the service's error code; onSdkFailure means the SDK could not serve the call).
 */
package com.login.nativesso.callback;

import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.GetLoginOtpDTO;

import in.til.core.integrations.TILSDKExceptionDto;

public interface GetLoginOtpCb {
    void onSuccess(GetLoginOtpDTO getLoginOtpDTO);

    void onFailure(ExceptionDTO exceptionDTO);

    void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto);
}

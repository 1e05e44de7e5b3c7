/*
 * Stand-in for the sign-in SDK's callback UpdateUserCb: how TilSDK.nSSOupdateUserDetails answers
 * (onFailure carries the service's error code; onSdkFailure means the SDK could not serve the call).
 */
package com.login.nativesso.callback;

import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.UserDetailsDto;

import in.til.core.integrations.TILSDKExceptionDto;

public interface UpdateUserCb {
    void onSuccess(UserDetailsDto userDetailsDto);

    void onFailure(ExceptionDTO exceptionDTO);

    void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto);
}

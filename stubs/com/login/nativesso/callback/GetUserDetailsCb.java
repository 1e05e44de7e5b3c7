/*
 * Stand-in for the sign-in SDK's callback GetUserDetailsCb: how TilSDK.nSSOgetUserDetails answers
 * (onFailure carries the service's error code; onSdkFailure means the SDK could not serve the call).
 */
package com.login.nativesso.callback;

import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.GetUserDetailDTO;

import in.til.core.integrations.TILSDKExceptionDto;

public interface GetUserDetailsCb {
    void onSuccess(GetUserDetailDTO getUserDetailDTO);

    void onFailure(ExceptionDTO exceptionDTO);

    void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto);
}

/*
 * Stand-in for the sign-in SDK's in.til.core.integrations.TILSDKExceptionDto: the error the SDK
 * core reports through onSdkFailure when it cannot serve a call (here: the "nsso" integration was
 * not enabled in the settings given to TilSDK.Builder.build).
 */
package in.til.core.integrations;

public class TILSDKExceptionDto {
    public final int errorCode;
    public final String errorMessage;

    public TILSDKExceptionDto(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}

/*
 * Immutable result of a login OTP request: four flags for new user, OTP sent, unverified user and
 * defunc, fixed at construction.
 */
package com.login.nativesso.model;

public final class GetLoginOtpDTO {
    public final boolean isNewUser;
    public final boolean isOtpSent;
    public final boolean isUnverifiedUser;
    public final boolean isDefunc;

    public GetLoginOtpDTO(boolean isNewUser, boolean isOtpSent, boolean isUnverifiedUser,
                      boolean isDefunc) {
        this.isNewUser = isNewUser;
        this.isOtpSent = isOtpSent;
        this.isUnverifiedUser = isUnverifiedUser;
        this.isDefunc = isDefunc;
    }
}

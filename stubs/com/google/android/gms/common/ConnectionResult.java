/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: why a
 * GoogleApiClient could not connect. Here it is always SERVICE_MISSING (no Play services).
 */
package com.google.android.gms.common;

/**
 * Holds only an error code, without Play services' resolution methods.
 */
public final class ConnectionResult {

    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

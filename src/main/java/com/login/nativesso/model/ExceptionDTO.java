/*
 * Immutable pair of a numeric error code and its message, fixed at construction.
 */
package com.login.nativesso.model;

public class ExceptionDTO {
    public final int errorCode;
    public final String errorMessage;

    public ExceptionDTO(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}

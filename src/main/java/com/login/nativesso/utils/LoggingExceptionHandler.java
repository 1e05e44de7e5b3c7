/*
 * Logs uncaught throwables at error level, using a literal tag that equals the value of
 * Constants.TAG.
 */
package com.login.nativesso.utils;

import android.util.Log;

final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("NATIVESSO", "Uncaught exception: "+e);
    }
}

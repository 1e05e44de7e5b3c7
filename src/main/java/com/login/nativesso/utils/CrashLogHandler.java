/*
 * Logs any uncaught throwable at error level under Constants.TAG, ignoring which thread threw it.
 */
package com.login.nativesso.utils;

import android.util.Log;

final class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(Constants.TAG,"Uncaught exception: "+e);
    }
}

/*
 * Calls LoginUtility.fetchDataForContext with the stored context and writes its return value into
 * result[0], which the caller reads after run finishes.
 */
package com.login.nativesso.utils;

import android.content.Context;

final class ContextResultRunnable implements Runnable {
    final String[] result;
    final Context context;

    ContextResultRunnable(final String[] result, final Context context) {
        this.result = result;
        this.context = context;
    }

    @Override
    public void run() {
        result[0] = LoginUtility.fetchDataForContext(context);
    }
}

/*
 * Passes packageName to LoginUtility.checkPackageOnServer and stores the answer in result[0],
 * which the caller reads after run finishes.
 */
package com.login.nativesso.utils;

final class PackageCheckRunnable implements Runnable {
    final String[] result;
    final String packageName;

    PackageCheckRunnable(String[] result, String packageName) {
        this.result = result;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        result[0] = LoginUtility.checkPackageOnServer(packageName);
    }
}

/*
 * Checks the packaged manifest and theme: SplashActivity is the only launcher activity, and the
 * application theme defines AppCompat's windowActionBar attribute.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;

import com.selrivia.practiceapp.ui.SplashActivity;

import java.util.List;

import org.junit.Test;

public class BuildTest extends AppTest {

    @Test
    public void launcherIsSplashAndThemeIsAppCompat() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        // The application theme is applied first so that the attribute is resolved from it.
        app.setTheme(app.getApplicationInfo().theme);
        TypedArray a = app.obtainStyledAttributes(new int[] {android.support.v7.appcompat.R.attr.windowActionBar});
        assertTrue(a.hasValue(0));
        a.recycle();
    }
}

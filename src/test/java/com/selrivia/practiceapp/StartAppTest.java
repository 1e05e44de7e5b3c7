/*
 * Checks that the screen opened from the launcher leads on to Activity_SignUp in one step; the
 * printed screens only show the way there.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.selrivia.practiceapp.ui.Activity_SignUp;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the host's part only. Starts the launcher activity with the course server
 * replacement behind the host setting, and prints each screen it reaches with its text.
 */
public class StartAppTest extends AppTest {

    @Test
    public void startsFromTheLauncher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the test then fails here with NullPointerException; asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and making it visible, so the
        // printed text is what a shown screen holds.
        Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
        print(screen);
        screen = next(screen);
        print(screen);
        assertEquals(Activity_SignUp.class, screen.getClass());
    }

    private static void print(Activity screen) {
        System.out.println("[screen] " + screen.getClass().getSimpleName() + ": " + textOf(screen.getWindow().getDecorView()));
    }
}

/*
 * Calls NavigationUtils.toLivingLabelPage from a set-up activity. Through Robolectric's record of
 * started activities, it checks the intent that was started: the label page activity in the same
 * package, the label and source extras, and the flags.
 */
package com.yy.mobile.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=NavigationUtilsTest
@RunWith(RobolectricTestRunner.class)
public class NavigationUtilsTest {

    @Test
    public void livingLabelPageIntentReachesItsActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.toLivingLabelPage(activity, "music", "home");

        // This is null if no activity was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.yy.mobile.ui.home.label.LivingLabelPageActivity", started.getComponent().getClassName());
        assertEquals(activity.getPackageName(), started.getComponent().getPackageName());
        assertEquals("music", started.getStringExtra("live_tab_label"));
        assertEquals("home", started.getStringExtra("live_tab_from"));
        // Masking keeps both bits only when both are set, while other flags may also be present.
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertTrue((started.getFlags() & reuse) == reuse);
    }
}

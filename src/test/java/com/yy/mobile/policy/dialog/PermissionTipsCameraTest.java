/*
 * Follows a camera request from PhotoUtils into the picture taker while the camera permission is
 * denied. The permission tips dialog shows the camera tip before anything is started for a result.
 * Its "去开启" button then opens the system app details settings for this package. The test finds
 * views by their shown text through findText.
 */
package com.yy.mobile.policy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.profile.takephoto.PictureTakerActivity;
import com.yy.mobile.util.PhotoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTipsCameraTest {

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the given string, or null when nothing in the tree matches. contentEquals
     * compares the CharSequence, so styled text still matches by its characters.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void deniedCameraShowsTheTipsDialogThatLeadsToTheAppSettings() {
        Application app = ProgramStart.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The photo taker in camera mode asks for the camera through the permission tips.
        PhotoUtils.openCameraOrAlbum(caller, 7, 1, 1);
        // The intent that PhotoUtils started for a result is replayed into a real
        // PictureTakerActivity, and that activity's setup is what brings up the tips.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        PictureTakerActivity taker = Robolectric.buildActivity(PictureTakerActivity.class, intent).setup().get();

        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull(tips);
        assertTrue(tips.isShowing());
        assertNotNull(findText(tips.getWindow().getDecorView(), PermissionTips.INSTANCE.getCameraTip()));
        // Nothing has been started from the taker yet, so the dialog comes before any camera or
        // settings intent.
        assertNull(shadowOf(taker).getNextStartedActivityForResult());

        // Denied with no rationale to show, so the tips offer the app's settings page.
        findText(tips.getWindow().getDecorView(), "去开启").performClick();

        Intent settings = shadowOf(taker).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The "package:" data with this app's package name points the settings screen at this
        // app's own details page.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }
}

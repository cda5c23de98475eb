/*
 * Checks the pending update prompt kept in UpdatePreferences. With a waiting-download type and
 * saved update info, checkUpdate starts UpdateDialogActivity, and the page shows an AHDialog with
 * the changelog. Pressing cancel finishes the page and clears both preferences. A second test
 * checks that the page fixes its own font scale at 1.0 while the application keeps the system's
 * 1.3. tearDown resets the dialog type and the info.
 */
package com.baidu.xirang.flutter.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.xirang.R;
import com.baidu.xirang.home.XRHomeFlutterActivityTest;
import com.baidu.xirang.ui.AHDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A pending update prompt is reopened by the update check and can be put off by the user. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {

    @After
    public void tearDown() {
        // Both preferences persist across tests, so each test has to start with no pending prompt.
        UpdatePreferences.setUpdateDialogType(0);
        UpdatePreferences.setUpdateInfo(null);
    }

    @Test
    public void aPendingPromptReopensShowsTheUpdateAndCancelForgetsIt() {
        // The update service lives in the Flutter process.
        XRHomeFlutterActivityTest.startFlutterProcess();
        Application app = RuntimeEnvironment.getApplication();
        // Sets the installed version code to 5, below the 6 placed in the saved info.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;

        UpdateAppInfoMsg appInfo = new UpdateAppInfoMsg();
        // Index 0 carries the text that the dialog later shows in update_info.
        appInfo.setValue(0, "faster rooms");
        appInfo.setValue(1, 15728640);
        UpdateInfoMsg info = new UpdateInfoMsg();
        info.setInfo("2.0.0", "http://127.0.0.1/app.apk", appInfo, 6, false, "2.0");
        // The waiting type together with the encoded info is what the no-argument check treats as
        // a pending prompt.
        UpdatePreferences.setUpdateDialogType(UpdateHelper.DOWNLOAD_WAITING);
        UpdatePreferences.setUpdateInfo(info.encodeToJsonString());

        // The check reads the stored prompt and starts the dialog page, passing the stored type as
        // the "type" int extra.
        UpdateHelper.checkUpdate();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(UpdateHelper.DOWNLOAD_WAITING, intent.getIntExtra("type", 0));

        UpdateDialogActivity page = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
        // The page opened this dialog during setup, so it is the latest one ShadowDialog recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AHDialog);
        assertTrue(dialog.isShowing());
        assertEquals("faster rooms", ((TextView) dialog.findViewById(R.id.update_info)).getText().toString());

        // Cancel puts the update off: the page finishes, and both the type (back to 0) and the
        // stored info are cleared, so no prompt stays pending.
        dialog.findViewById(R.id.update_cancel_btn).performClick();
        assertTrue(page.isFinishing());
        assertEquals(0, UpdatePreferences.getUpdateDialogType());
        assertNull(UpdatePreferences.getUpdateInfo());
    }

    @Test
    public void thePromptKeepsTheSystemTextSizeOutsideItsPage() {
        XRHomeFlutterActivityTest.startFlutterProcess();
        // The system font scale is set to 1.3 before the page is built, so the page has to
        // override it.
        RuntimeEnvironment.setFontScale(1.3f);
        Application app = RuntimeEnvironment.getApplication();
        UpdatePreferences.setUpdateDialogType(UpdateHelper.DOWNLOAD_WAITING);
        // An empty encoded info is enough to reopen the page; this test looks only at font scale.
        UpdatePreferences.setUpdateInfo(new UpdateInfoMsg().encodeToJsonString());

        UpdateHelper.checkUpdate();
        UpdateDialogActivity page = Robolectric.buildActivity(UpdateDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // The page's own text keeps size 1.0; the app's other screens keep the system's size.
        assertEquals(1.0f, page.getResources().getConfiguration().fontScale, 0f);
        // The application's configuration keeps 1.3, so the page's 1.0 is limited to the page
        // itself.
        assertEquals(1.3f, app.getResources().getConfiguration().fontScale, 0f);
    }
}

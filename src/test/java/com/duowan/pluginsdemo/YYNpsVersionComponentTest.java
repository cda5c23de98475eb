/*
 * Shows the plugin-versions dialog after the program start and checks that its text view includes
 * the yylib and liveroom versions. The expected lines are built from the union version service in
 * Darts, so the test checks the dialog's labels and where the versions come from, not fixed
 * numbers.
 */
package com.duowan.pluginsdemo;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.core.union.IUnionPluginVersion;
import com.yy.union.builtin.R;

import com.yy.mobile.testing.ProgramStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YYNpsVersionComponentTest {

    @Test
    public void versionsDialogListsTheVersionsTheStartsSet() {
        // The start runs first, since it registers the versions the dialog reads.
        ProgramStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YYNpsVersionComponent dialog = new YYNpsVersionComponent();
        dialog.show(activity.getSupportFragmentManager(), "versions");
        // DialogFragment.show commits a transaction, and idling runs it so getDialog returns the
        // shown dialog.
        shadowOf(Looper.getMainLooper()).idle();

        String text = ((TextView) dialog.getDialog().findViewById(R.id.yyentrance_pluginversions)).getText().toString();
        // The yylib and liveroom starts registered their versions in the union version core.
        IUnionPluginVersion versions = DartsApi.getDartsNullable(IUnionPluginVersion.class);
        // The whole text is the failure message, so a mismatch shows what the dialog listed.
        assertTrue(text, text.contains("业务基础插件（1.5级插件）：" + versions.getYylibVersion()));
        assertTrue(text, text.contains("直播间插件：" + versions.getLiveroomVersion()));
    }
}

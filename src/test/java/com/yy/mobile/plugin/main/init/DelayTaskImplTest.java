/*
 * Sends an ACTION_KEY_NAVIGATION intent through the main plug-in's entry and uses Robolectric's
 * activity shadow to check the result. The preview activity must be started with the exp extra
 * copied into expand_id. The Darts table map is snapshotted at construction and fully restored
 * after the test, so the tables dartsInitialize registers do not reach other tests.
 */
package com.yy.mobile.plugin.main.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.plugin.main.BasePluginEntryPoint;
import com.yy.mobile.plugin.main.PluginEntryPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DelayTaskImplTest {

    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @After
    public void tearDown() {
        // Clearing and then calling putAll also restores entries the test replaced, not only the
        // ones it added.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    /**
     * An action the main entry does not handle itself goes to the delay task; its navigation job
     * opens the live preview page with the sub-nav id.
     */
    @Test
    public void navigationActionOpensLivePreview() {
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent("ACTION_KEY_NAVIGATION")
                .putExtra("ACTION_KEY_NAVIGATION", "TO_LIVE_PREVIEW_PAGE")
                .putExtra("exp", 7);

        PluginEntryPoint.INSTANCE.mainEntry(intent, activity, null);

        // Robolectric launches nothing; the shadow records the intent the activity tried to start.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yy.mobile.ui.home.navto.PreviewActivity", started.getComponent().getClassName());
        // exp 7 goes in and expand_id 7 comes out; the default 0 would show that the extra was not
        // copied.
        assertEquals(7, started.getIntExtra("expand_id", 0));
    }
}

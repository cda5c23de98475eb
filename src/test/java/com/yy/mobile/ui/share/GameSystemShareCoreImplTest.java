/*
 * Starts enough of the program by hand to ask the game share core for a daily share, then checks
 * the dialog fragment it shows. The Darts factories registered here go into the static
 * DartsLauncher.mMarket. The test copies its keys when the instance is made, and tearDown removes
 * any keys added, so later tests do not see them. Inside the test the order is: the app context, a
 * host activity, the ycloud plug-in start and its Darts task, the table init, then the share call
 * and a looper drain before the fragment is read.
 */
package com.yy.mobile.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.host.ExampleHost;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.share.IGameSystemShareCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.main$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.share.ui.GameSystemShareComponent;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameSystemShareCoreImplTest {
    /**
     * A snapshot of the registry's keys, taken at field initialisation, before the test registers
     * anything.
     */
    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());

    @After
    public void tearDown() {
        // retainAll on the key set removes the added entries from the map itself; entries that
        // were there before keep their values.
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    /**
     * The game share core of the main table (the JS share method calls it) shows the share dialog
     * titled for the daily share, with its platform buttons.
     */
    @Test
    public void dailyShareOpensTheShareDialog() {
        // The app context is set before any start step runs.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The yylib bundle's ycloud start (the ent core), then the main plug-in's tables.
        com.yy.mobile.plugin.ycloud.PluginEntryPoint.INSTANCE.initialize(new ExampleHost(activity));
        com.yy.mobile.plugin.ycloud.BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        DartsApi.init(new main$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy());

        // Nulls for the last two arguments; nothing here waits on a result.
        ICoreManagerBase.getCore(IGameSystemShareCore.class).shareWithResultListener(activity,
                new IGameSystemShareCore.ShareType(0), 0, 0, null, null);
        // Drains the main looper so the fragment transaction that shows the dialog runs before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // Takes the activity's first fragment to be the share dialog; the cast fails if another
        // fragment was added first.
        GameSystemShareComponent dialog = (GameSystemShareComponent) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("每日分享", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        // Checks only that the button has a click listener, not what the listener does.
        assertTrue(dialog.getView().findViewById(R.id.img_wechat).hasOnClickListeners());
    }
}

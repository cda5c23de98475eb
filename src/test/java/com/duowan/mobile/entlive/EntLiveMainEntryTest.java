/*
 * Sends host intents into this package's PluginEntryPoint.mainEntry from a bare FragmentActivity.
 * Through Robolectric's record of started activities, it checks which screen each intent opens and
 * the extras that screen gets. setUp registers the channel tables and a proxy for the host's
 * activity animations before the activity is built, and tearDown removes both. The KEY extra of
 * each intent picks the target, and an intent without one opens nothing.
 */
package com.duowan.mobile.entlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.channelapi$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IActAnimOptionCore;
import com.yy.mobile.ui.mobilelive.MobileLivePersonalReplayActivity;
import com.yy.mobile.ui.swivelChair.SwivelChairActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class EntLiveMainEntryTest {

    // The channel table (statistics) that the host's start registers before it hands intents on.
    private final DartsFactory[] tables = {new channelapi$$$DartsFactory$$$proxy()};
    /**
     * Host activity that receives each started intent; built anew for each test.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Registers each table in tables; tearDown removes their keys using the same array.
        DartsApi.init(tables);
        // The host framework's activity animations (its table needs the host application).
        final Object animOptions = Proxy.newProxyInstance(IActAnimOptionCore.class.getClassLoader(),
                new Class[]{IActAnimOptionCore.class}, (proxy, method, args) -> ActivityOptionsCompat.makeBasic());
        // Every method of the proxy returns ActivityOptionsCompat.makeBasic(), whatever it is
        // called with; the Darts entry hands out the same proxy each time.
        DartsLauncher.mMarket.put(IActAnimOptionCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return animOptions;
            }
        }));
        // Built after the tables and the proxy are in place, as the host would be.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        DartsLauncher.mMarket.remove(IActAnimOptionCore.class);
        for (DartsFactory table : tables) {
            // Removes the keys each table's map holds, so later tests do not see them.
            DartsLauncher.mMarket.keySet().removeAll(table.getDartsMap().keySet());
        }
    }

    /**
     * Sends an intent with the given action and KEY to mainEntry, with a fresh container view.
     */
    private Intent enter(String action, String key) {
        Intent intent = new Intent(action).putExtra("KEY", key);
        // PluginEntryPoint resolves to this package's class, as no other is imported.
        PluginEntryPoint.INSTANCE.mainEntry(intent, activity, new FrameLayout(activity));
        return intent;
    }

    /** The host's multi-mic intent opens the live template as a lianmai room of the given channel. */
    @Test
    public void multiMicIntentOpensTheLianmaiTemplate() {
        Intent intent = new Intent("START_ACTION_MULTI_MIC").putExtra("KEY", "toMobileLiveMultiMicActivity")
                .putExtra("channel_sid", 11L).putExtra("channel_ssid", 22L);
        PluginEntryPoint.INSTANCE.mainEntry(intent, activity, new FrameLayout(activity));

        // getNextStartedActivity takes the oldest recorded intent off the queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveTemplateActivity.class.getName(), started.getComponent().getClassName());
        // The template type, function name and channel source are set by the entry, not carried
        // over from the host intent.
        assertEquals(6, started.getIntExtra("TemplateManager_type", 0));
        assertEquals("lianmai", started.getStringExtra("functionName"));
        assertEquals(14, started.getIntExtra("channel_from", 0));
        // The channel ids pass through unchanged.
        assertEquals(11L, started.getLongExtra("channel_sid", 0L));
        assertEquals(22L, started.getLongExtra("channel_ssid", 0L));
    }

    /** The replay intent with a path opens the anchor's personal replays with that uid and path. */
    @Test
    public void replayIntentOpensThePersonalReplayWithItsPath() {
        Intent intent = new Intent("START_ACTION_REPLAY").putExtra("KEY", "toMobileLivePersonalReplayActivityPath")
                .putExtra("uid", 99L).putExtra("toMobileLiveReplayPath", 3);
        PluginEntryPoint.INSTANCE.mainEntry(intent, activity, new FrameLayout(activity));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileLivePersonalReplayActivity.class.getName(), started.getComponent().getClassName());
        // The uid and path extras are renamed on the way to the replay activity.
        assertEquals(99L, started.getLongExtra("mobile_live_personal_replay_uid", 0L));
        assertEquals(3, started.getIntExtra("to_mobile_live_replay_path", 0));
    }

    /** The swivel-chair intent opens the chair game; the revenue warm-up and a keyless intent open nothing. */
    @Test
    public void swivelChairIntentOpensTheChairAndWarmUpOpensNothing() {
        enter("LIVE_ACTION_TURN_CHAIR", "ToSwivelChairActivity");
        assertEquals(SwivelChairActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        enter("START_ACTION_REVENUE", "toTurnTableAttachedActivity");
        // This intent has no KEY extra at all.
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("START_ACTION_MULTI_MIC"), activity, new FrameLayout(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Shows the follow-guide expand popup through FollowGuideExpandDialogController and checks that a
 * click on its root container dismisses it. The test puts its own implementations of
 * IHiidoStatisticCore and IFollowNewGuideCore straight into DartsLauncher.mMarket, and a
 * ChannelApi through ApiManager, each built as a reflection proxy. tearDown restores the market
 * copy taken when the instance was made and clears the channel API.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.garvato.core.basechannel.ExitAttentionGuideConfig;
import com.garvato.core.basechannel.IFollowNewGuideCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

// Run: mvn test -Dtest=FollowGuideExpandDialogControllerTest
@RunWith(RobolectricTestRunner.class)
public class FollowGuideExpandDialogControllerTest {
    /**
     * Copied when JUnit builds the instance, before register adds anything, so it holds the table
     * as it was.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    @After
    public void tearDown() {
        // Clearing before putAll drops entries the test added, and putAll brings back any it
        // overwrote.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        ApiManager.INSTANCE.setChannelApi(null);
    }

    @Test
    public void followPopupOpensFromTheControllerAndTheRootTapClosesIt() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // A room with nobody on top mic; the statistics go nowhere.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChannelApi.class}, (proxy, method, args) -> method.getReturnType() == long.class ? 0L : null));
        // Each statistics call returns null and records nothing.
        register(IHiidoStatisticCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IHiidoStatisticCore.class}, (proxy, method, args) -> null));
        // The exit-guide config as the core answers before the server has: the layout's own texts.
        register(IFollowNewGuideCore.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IFollowNewGuideCore.class}, (proxy, method, args) ->
                        method.getReturnType() == ExitAttentionGuideConfig.class ? new ExitAttentionGuideConfig() : null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Both listeners are empty; the test checks only that the popup shows and then dismisses.
        new FollowGuideExpandDialogController().showFollowNewGuideDialog(activity.getSupportFragmentManager(),
                new FollowNewGuideExpandPopupComponent.OkCancelListener() {
                    @Override
                    public void onOk() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        // Runs the pending show transaction so the popup can be found by its tag right away.
        activity.getSupportFragmentManager().executePendingTransactions();

        FollowNewGuideExpandPopupComponent popup = (FollowNewGuideExpandPopupComponent)
                activity.getSupportFragmentManager().findFragmentByTag("FollowNewGuideExpandPopupComponent");
        assertNotNull(popup);
        assertTrue(popup.getDialog().isShowing());
        popup.rootContainer.performClick();
        // Idling runs the dismissal so the fragment is gone before the lookup.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FollowNewGuideExpandPopupComponent") == null);
    }

    private static void register(Class<?> type, final Object implementation) {
        // register replaces any existing entry for the type, and getImplInstance hands back the
        // same object on each call.
        DartsLauncher.mMarket.put(type, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return implementation;
            }
        }));
    }
}

package com.duowan.mobile.basemedia.watchlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.WatchLiveComponent;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ELModulesObject;
import com.yy.live.livetemplate.LiveComponent;
import com.yy.live.module.giftdanmu.LiveChannelDanMuComponent;
import com.yy.live.module.giftmodule.GiftModule;
import com.yy.mobile.entlive.component.bottomview.UnionBottomToolbarComponent;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction;
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent;
import com.yy.mobile.livebasebiz.program.UnionEntertainmentLiveInfoComponent;
import com.yy.mobile.livebizwrapper.audience.BizOnlineAudienceComponent;
import com.yy.mobile.plugin.livebasebiz.publicmessage.BizPublicMessageComponent;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.gift.gifttab.module.GiftTabModule;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The live room as the host joins it, from the example host's start: the host's join call opens
 * the room screen, whose template lays out its components and whose modules component creates
 * the ent-live modules; the room's jobs then run in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFromHostJoinTest {
    private Application app;
    private ActivityController<? extends Activity> roomController;
    private FragmentActivity room;


    @Before
    public void joinTheRoom() throws Exception {
        app = ProgramStart.start();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InternalApiBridge.INSTANCE.getApi(Union2YYJoinChannelAction.class).joinChannel(host,
                new UnionJoinChannelIntent.Builder("r1", 73001234L, 73005678L).templateId("16777217").anchorUid(880011L).build());
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            idle(100);
            started = shadowOf(host).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(app).getNextStartedActivity();
            }
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(LiveTemplateActivity.class.getName(), started.getComponent().getClassName());
        roomController = Robolectric.buildActivity(LiveTemplateActivity.class, started).setup();
        room = (FragmentActivity) roomController.get();
        for (int i = 0; i < 30; i++) {
            idle(100);
        }
    }

    @After
    public void leaveTheRoom() {
        if (room != null) {
            // The room's video controller holds the AUDIENCE_VIDEO place that later players take.
            for (Fragment component : room.getSupportFragmentManager().getFragments()) {
                releaseVideo(component);
            }
            roomController.pause().stop().destroy();
        }
        ChannelApi.Factory.get().leaveChannel();
        idle(100);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void releaseVideo(Fragment fragment) {
        if (fragment instanceof WatchLiveComponent && ((WatchLiveComponent) fragment).videoViewController != null) {
            ((WatchLiveComponent) fragment).videoViewController.release();
        }
        if (fragment instanceof WatchLiveComponent && ((WatchLiveComponent) fragment).videoUiState != null) {
            ((WatchLiveComponent) fragment).videoUiState.release();
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            releaseVideo(child);
        }
    }

    private <T extends Fragment> T component(Class<T> type) {
        List<Fragment> all = new ArrayList<>(room.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    private static <T> T module(Class<T> type) {
        for (WeakReference<ELModulesManager> manager : ELModulesObject.INSTANCE.getManagers().values()) {
            if (manager.get() != null) {
                for (Object module : manager.get().modules.values()) {
                    if (type.isInstance(module)) {
                        return type.cast(module);
                    }
                }
            }
        }
        return null;
    }

    /** The host's join opens the room with its components' views and the ent-live modules. */
    @Test
    public void hostJoinOpensTheRoomWithItsComponentsAndModules() {
        for (Class<? extends Fragment> type : new Class[]{BizOnlineAudienceComponent.class, BizPublicMessageComponent.class,
                UnionBottomToolbarComponent.class, UnionEntertainmentLiveInfoComponent.class,
                LiveChannelDanMuComponent.class, LiveComponent.class}) {
            Fragment component = component(type);
            assertNotNull(type.getName(), component);
            assertNotNull(type.getName(), component.getView());
        }
        assertTrue(ELModulesObject.INSTANCE.getManagers().containsKey(LiveComponent.class.getName()));
        assertNotNull(module(GiftModule.class));
        assertNotNull(module(GiftTabModule.class));
    }

    /** The toolbar's gift button opens the gift panel. */
    @Test
    public void giftButtonOpensTheGiftPanel() {
        GiftTabModule panel = module(GiftTabModule.class);
        assertFalse(panel.getPresenter().isShowing());

        module(GiftModule.class).giftIconView.getView().findViewById(R.id.icon_gift_static).performClick();
        idle(1000);

        assertTrue(panel.getPresenter().isShowing());
    }

    /** The room link garvato://LiveRoom/GiftTab opens the gift panel. */
    @Test
    public void giftTabLinkOpensTheGiftPanel() {
        GiftTabModule panel = module(GiftTabModule.class);
        assertFalse(panel.getPresenter().isShowing());

        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(room, "garvato://LiveRoom/GiftTab?giftType=1");
        idle(1000);

        assertTrue(panel.getPresenter().isShowing());
    }
}

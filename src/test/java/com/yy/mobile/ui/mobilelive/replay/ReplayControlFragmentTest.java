/*
 * Tests ReplayControlFragment as ReplayControlFragmentWrapper creates it. The fragment is added to
 * a FragmentActivity whose intent carries a replay id, owner uid 42, a title and the true-uid
 * flag. The tests check the owner uid and anchor header the bar starts with, and how the seek bar
 * and time labels follow replay-time events. They also check which record fields the bar takes
 * from the play proxy, and that a user-info answer for another uid leaves the host info alone.
 * setUp and tearDown register and then restore the Darts tables and the channel api, as the
 * personal replay test does.
 */
package com.yy.mobile.ui.mobilelive.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.*;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.mobilelive.component.ReplayAnchorInfoComponent;
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.ui.mobilelive.replay.util.ReplayUtil;
import com.yy.mobile.ui.utils.DurationUtils;
import com.yy.union.builtin.R;
import com.garvato.core.user.UserInfo;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The replay screen's control bar, made by the wrapper the ent-live client component table pairs
 * with it, on a screen started with the extras LiveNavigationUtils gives the replay activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayControlFragmentTest {

    /**
     * Copied at construction, before DartsApi.init in setUp; tearDown restores exactly these
     * entries.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private ActivityController<FragmentActivity> screen;
    private ReplayControlFragment control;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The Darts tables the bundles' starts register, and the channel api the media start sets.
        DartsApi.init(new livebasesdk$$$DartsFactory$$$proxy(), new framework$$$DartsFactory$$$proxy(),
                new minlibrary$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy(),
                new livebasesdkapi$$$DartsFactory$$$proxy(), new unionyylib$$$DartsFactory$$$proxy(),
                new livebizwrapper$$$DartsFactory$$$proxy(), new livebasesdkunionimpl$$$DartsFactory$$$proxy(),
                new unionframework$$$DartsFactory$$$proxy(), new unionhomeapi$$$DartsFactory$$$proxy(),
                new webviewbiz$$$DartsFactory$$$proxy(), new basemediaunionimpl$$$DartsFactory$$$proxy(),
                new livebaseapi$$$DartsFactory$$$proxy(), new livebasemedia$$$DartsFactory$$$proxy(),
                new sdkwrapper$$$DartsFactory$$$proxy(), new ycloud$$$DartsFactory$$$proxy(),
                new ycloudunionimpl$$$DartsFactory$$$proxy(), new effectapi$$$DartsFactory$$$proxy(),
                new garvato_core$$$DartsFactory$$$proxy(), new channelapi$$$DartsFactory$$$proxy(),
                new entliveunionimpl$$$DartsFactory$$$proxy(), new mainunionimpl$$$DartsFactory$$$proxy(),
                new livebasebiz$$$DartsFactory$$$proxy(), new main$$$DartsFactory$$$proxy(),
                new mainapi$$$DartsFactory$$$proxy(), new plugin_ent_live_core$$$DartsFactory$$$proxy(),
                new valreLinImpl$$$DartsFactory$$$proxy(), new basebizunionimpl$$$DartsFactory$$$proxy());
        ApiManager.INSTANCE.setChannelApi(ChannelProcessor.INSTANCE);
        // These extras go on the host activity's intent, not on the fragment; uid 42 is the owner
        // that later tests compare against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("data_replay_id", "replay-1")
                .putExtra("data_replay_uid", 42L)
                .putExtra("data_replay_title", "evening show")
                .putExtra("data_use_true_uid", true);
        screen = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        // createComponent is given null; the fragment is then added to the activity like any other
        // fragment.
        control = new ReplayControlFragmentWrapper().createComponent(null);
        // commitNow adds the fragment at once, so its view and its child fragments exist before
        // the looper is idled.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, control).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ApiManager.INSTANCE.setChannelApi(null);
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    @Test
    public void controlBarShowsTheAnchorHeaderOfTheReplayOwner() {
        // 42 is the data_replay_uid extra, read before any replay event arrives.
        assertEquals(42L, control.replayUid);
        // The anchor header is a child fragment of the control bar, placed in fl_anchor_head_info.
        assertTrue(control.getChildFragmentManager().findFragmentById(R.id.fl_anchor_head_info)
                instanceof ReplayAnchorInfoComponent);
    }

    @Test
    public void anchorHeaderShowsTheWatchCountPlaceholderUnderTheNameNotAsTheName() {
        View header = control.getChildFragmentManager().findFragmentById(R.id.fl_anchor_head_info).getView();
        // The placeholder sits in the online-count view and must not also be the nick name.
        assertEquals("...人观看", ((TextView) header.findViewById(R.id.tv_replay_online_content)).getText().toString());
        assertNotEquals("...人观看", ((TextView) header.findViewById(R.id.tv_replay_nick_name)).getText().toString());
    }

    @Test
    public void replayTimeMovesTheSeekBarAndTheTimeLabels() {
        // The playing event gives the 60000 ms length. The time event for "replay-1", the id in
        // the intent, gives played 5000, total 60000 and buffered 8000.
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPlaying_EventArgs(60000));
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayTimeChanged_EventArgs("replay-1", 5000, 60000, 8000));
        shadowOf(Looper.getMainLooper()).idle();

        // The seek bar keeps milliseconds: max 60000, progress 5000, secondary progress 8000 (the
        // buffered value).
        assertEquals(60000, control.seekBar.getMax());
        assertEquals(5000, control.seekBar.getProgress());
        assertEquals(8000, control.seekBar.getSecondaryProgress());
        // The rest label is (60000 - 5000) / 1000 = 55 seconds with a leading "-", and the play
        // label is 5000 / 1000 = 5 seconds, both formatted by DurationUtils.
        assertEquals("-" + DurationUtils.formatDuration(55), control.restTimeView.getText().toString());
        assertEquals(DurationUtils.formatDuration(5), control.playTimeView.getText().toString());
    }

    @Test
    public void playingReplayTakesAnchorProgramAndNameFromTheRecordItPlays() {
        // The record has three kinds of value: true_uid 77, uid 88 and a title, which gives the
        // assertions below three different values to tell apart.
        Map<String, String> record = new HashMap<>();
        record.put("live_id", "replay-1");
        record.put("true_uid", "77");
        record.put("uid", "88");
        record.put("title", "morning show");
        // Parsed with the same live id as the intent's replay id; the first entry is the one the
        // proxy hands back.
        final ReplayUrlInfo playing = ReplayUtil.parseReplayUrlToBean(Collections.singletonList(record), "replay-1").get(0);
        // The video fragment as the control bar's play proxy, answering the record it plays.
        control.setVideoPlayComponentProxy((ReplayVideoComponentProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReplayVideoComponentProxy.class}, (proxy, method, args) ->
                        method.getName().equals("getReplayUrlInfo") ? playing
                                : method.getReturnType() == boolean.class ? (Object) false
                                : method.getReturnType() == int.class ? (Object) 0 : null));

        // The playing event is what makes the bar read the record from the proxy set above.
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPlaying_EventArgs(60000));
        shadowOf(Looper.getMainLooper()).idle();

        // The uid switches from the extra's 42 to true_uid's 77. uid's 88 goes to replayProgramId,
        // and the record's title replaces "evening show".
        assertEquals(77L, control.replayUid);
        assertEquals(88L, control.replayProgramId);
        assertEquals("morning show", control.programName);
    }

    @Test
    public void hostInfoStaysTheReplayOwnersWhenAnotherUsersInfoArrives() {
        UserInfo owner = new UserInfo();
        owner.userId = 42L;
        owner.nickName = "owner";
        UserInfo other = new UserInfo();
        other.userId = 99L;
        other.nickName = "someone else";
        // As the user core posts answers from the server: not from the cache, and without error.
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(42L, owner, false, null));
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(99L, other, false, null));
        shadowOf(Looper.getMainLooper()).idle();

        // The later answer for uid 99 must not overwrite the host info, so the bar keeps only the
        // answer whose uid matches its replay owner.
        assertEquals("owner", control.hostUserInfo.nickName);
    }
}

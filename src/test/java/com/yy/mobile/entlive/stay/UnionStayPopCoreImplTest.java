package com.yy.mobile.entlive.stay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.main.kinds.Kinds;
import com.garvato.core.channel.ChannelInfo;
import com.yy.abtest.YYABTestSDK;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.entliveunionimpl$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.IStayPopCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.ui.uidux.UiState;
import com.yy.mobile.ui.uidux.UnionUiStore;
import com.yy.mobile.util.pref.CommonPref;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnionStayPopCoreImplTest {

    @After
    public void tearDown() {
        CommonPref.getInstance().remove("sp_key_click_exit_room");
        CommonPref.getInstance().remove(UnionStayPopCoreImpl.LAST_SHOW_TIME_KEY);
        YYABTestSDK.client.removeLayer("yy_android_21_cjeccce");
    }

    /**
     * The ent-live start registers its Kinds modules and the entliveunionimpl table. In the
     * retention experiment's content group, the exit-room retention popup is due only from the
     * second exit click, within 60 s of entering, and not again within three days of the last show.
     */
    @Test
    public void retentionPopupIsDueFromTheSecondExitClickAndNotTwiceWithinThreeDays() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        CommonPref.instance = null;
        Kinds.registerModuleArray(com.garvato.liveapi.BuildConfig.LIVE_API_MODULES);
        YYABTestSDK.client.setLayerConfig("yy_android_21_cjeccce", new JSONObject().put("action", 1));
        DartsApi.init(new entliveunionimpl$$$DartsFactory$$$proxy());
        IStayPopCore core = DartsApi.getDartsNullable(IStayPopCore.class);
        assertTrue(core instanceof UnionStayPopCoreImpl);
        // The room's follow-guide cores set the union UI store up with no popup showing.
        UnionUiStore.Companion.getInstance().dispatchState(new UiState.Builder().build());
        // The viewer has just entered a channel.
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelInfo_EventArgs(null, new ChannelInfo()));
        shadowOf(Looper.getMainLooper()).idle();

        CommonPref.getInstance().putInt("sp_key_click_exit_room", 1);
        assertFalse(core.isShowing());
        CommonPref.getInstance().putInt("sp_key_click_exit_room", 2);
        assertTrue(core.isShowing());
        CommonPref.getInstance().putLong(UnionStayPopCoreImpl.LAST_SHOW_TIME_KEY, System.currentTimeMillis());
        assertFalse(core.isShowing());
    }
}

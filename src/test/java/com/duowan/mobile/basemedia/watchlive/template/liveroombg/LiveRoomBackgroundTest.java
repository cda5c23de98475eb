package com.duowan.mobile.basemedia.watchlive.template.liveroombg;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.main.kinds.KindsManager;
import com.garvato.core.CoreFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.basemedia.BuildConfig;
import com.yy.mobile.plugin.livebasemedia.BasePluginEntryPoint;
import com.yy.mobile.plugin.livebasemedia.PluginEntryPoint;

import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomBackgroundTest {
    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());
    private LiveRoomBackground background;

    @After
    public void tearDown() {
        if (background != null) {
            background.onDestroyView();
        }
        ApiManager.INSTANCE.setChannelApi(null);
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    /**
     * The room's background view attaches its presenter to the background api of the livebasemedia
     * table; a config a room business sets through the api then paints the background.
     */
    @Test
    public void configSetThroughTheApiPaintsTheAttachedBackground() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy());
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        BasePluginEntryPoint.INSTANCE.initBaseMedia();
        KindsManager.registerModuleArray(BuildConfig.MODULE_KEYS);

        background = new LiveRoomBackground(app);
        background.onCreateView(true);

        ColorDrawable actBg = new ColorDrawable(Color.RED);
        ILiveBackgroundApi.ConfigInfo info = new ILiveBackgroundApi.ConfigInfo();
        info.setBackgroundDrawable(actBg);
        CoreFactory.getCore(ILiveBackgroundApi.class).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_ACT_BG, info);

        assertSame(actBg, background.getRootView().getBackground());
    }
}

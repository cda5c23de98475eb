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

    /** The livebasemedia start's tables, then a room's background view as the room inflates it. */
    private void startRoomBackground() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy());
        PluginEntryPoint.INSTANCE.initialize(null);
        BasePluginEntryPoint.INSTANCE.dartsInitialize();
        BasePluginEntryPoint.INSTANCE.initBaseMedia();
        KindsManager.registerModuleArray(BuildConfig.MODULE_KEYS);

        background = new LiveRoomBackground(app);
        background.onCreateView(true);
    }

    private static void paint(ILiveBackgroundApi.Type type, ColorDrawable drawable) {
        ILiveBackgroundApi.ConfigInfo info = new ILiveBackgroundApi.ConfigInfo();
        info.setBackgroundDrawable(drawable);
        CoreFactory.getCore(ILiveBackgroundApi.class).setBackgroundConfig(type, info);
    }

    /**
     * The room's background view attaches its presenter to the background api of the livebasemedia
     * table; a config a room business sets through the api then paints the background.
     */
    @Test
    public void configSetThroughTheApiPaintsTheAttachedBackground() {
        startRoomBackground();

        ColorDrawable actBg = new ColorDrawable(Color.RED);
        paint(ILiveBackgroundApi.Type.TYPE_ACT_BG, actBg);

        assertSame(actBg, background.getRootView().getBackground());
    }

    /**
     * Backgrounds stack by priority: a higher one covers the shown one, one of the same priority
     * replaces its peer where it stands, a lower one is dropped, and removing the top shows the one
     * below again.
     */
    @Test
    public void backgroundsStackByPriority() {
        startRoomBackground();
        ColorDrawable pk = new ColorDrawable(Color.BLUE);
        ColorDrawable pick = new ColorDrawable(Color.GREEN);

        paint(ILiveBackgroundApi.Type.TYPE_ACT_BG, new ColorDrawable(Color.RED));
        paint(ILiveBackgroundApi.Type.TYPE_TEAM_PK, pk);
        assertSame(pk, background.getRootView().getBackground());
        paint(ILiveBackgroundApi.Type.TYPE_PICK, pick);
        paint(ILiveBackgroundApi.Type.TYPE_DEFAULT, new ColorDrawable(Color.YELLOW));
        assertSame(pk, background.getRootView().getBackground());

        CoreFactory.getCore(ILiveBackgroundApi.class).switchBackgroundType(ILiveBackgroundApi.Type.TYPE_TEAM_PK);
        assertSame(pick, background.getRootView().getBackground());
    }

    /**
     * A hidden background is detached from the api: a background set meanwhile is dropped, so once
     * shown again a lower one paints.
     */
    @Test
    public void hiddenBackgroundTakesNoConfigFromTheApi() {
        startRoomBackground();

        background.hide();
        paint(ILiveBackgroundApi.Type.TYPE_TEAM_PK, new ColorDrawable(Color.BLUE));
        background.show();
        ColorDrawable actBg = new ColorDrawable(Color.RED);
        paint(ILiveBackgroundApi.Type.TYPE_ACT_BG, actBg);

        assertSame(actBg, background.getRootView().getBackground());
    }
}

/*
 * Runs the PK AR gift core end to end under Robolectric, with dynamic proxies standing in for the
 * plug-in runtime, the effect and camera APIs and the room's channel. A MockWebServer serves zip
 * archives that hold two effect files. The core is taken from CoreFactory only after the Darts
 * tables and RequestManager are set up. Each test hands the core loser-gift notices, then polls
 * the effect calls that the proxies record into the shared effectCalls list, because download and
 * unzip finish on other threads. tearDown undoes each global a test changed, so later tests start
 * from the earlier state.
 */
package com.yy.mobile.gift.arpkgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.gift.PkScenenConfig;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.effectapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.mobile.basiceffectapi.IVideoEffectManagerApi;
import com.yy.mobile.basicliveapi.api.ICameraApi;
import com.yy.mobile.basicliveapi.delegate.CameraApiDelegate;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.PkArGiftManagerCoreImpl;
import com.yy.mobile.delegate.VideoEffectManagerApiDelegate;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.liveapi.gift.IPkArGiftManageCore;
import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;
import com.yy.mobile.small.ISmall;
import com.yy.mobile.small.SmallProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PkArGiftManagerTest {

    /**
     * Snapshot of the registered Darts table keys, taken before the test runs; tearDown keeps only
     * these keys, which drops the tables that DartsApi.init adds.
     */
    private final Set<Class> marketBefore = new HashSet<>(DartsLauncher.mMarket.keySet());
    /**
     * Passing null only reads SmallProxy's current delegate, which tearDown writes back after the
     * test has replaced it with a fake.
     */
    private final Object smallBefore = smallImpl(null);
    private final MockWebServer server = new MockWebServer();
    /**
     * The proxies append from download and unzip threads while awaitCall reads on the test thread,
     * so the list is synchronized, and iteration also locks on it.
     */
    private final List<String> effectCalls = Collections.synchronizedList(new ArrayList<String>());
    private PkArGiftManagerCoreImpl core;

    @After
    public void tearDown() throws Exception {
        // The core is null when the test failed before CoreFactory returned one.
        if (core != null) {
            core.onEventUnBind();
        }
        ((VideoEffectManagerApiDelegate) VideoEffectManagerApiDelegate.getInstance()).setActualInstance(null);
        ((CameraApiDelegate) CameraApiDelegate.getInstance()).setActualInstance(null);
        smallImpl(smallBefore);
        ApiManager.INSTANCE.setChannelApi(null);
        RequestManager.getInstance().release();
        // retainAll removes every key that was not present in the constructor's snapshot, so each
        // table registered during the test is removed.
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
        server.shutdown();
    }

    /**
     * The effectapi table's PK AR gift core, with the camera previewing: the MVP 101 of this
     * channel shows its sticker's entry effect (effect1) for long, and the MVP's fade notice takes
     * that effect off and plays the same sticker's fade (effect2), each handed to the effect API
     * by path, progress and type.
     */
    @Test
    public void mvpShowsItsStickerAndItsFadeReplacesIt() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // With active true, the plug-in runtime reports only plug-in "93" as active; see fake.
        SmallProxy.setImpl(fake(ISmall.class, true));
        ((VideoEffectManagerApiDelegate) VideoEffectManagerApiDelegate.getInstance())
                .setActualInstance(fake(IVideoEffectManagerApi.class, true));
        ((CameraApiDelegate) CameraApiDelegate.getInstance()).setActualInstance(fake(ICameraApi.class, true));
        ApiManager.INSTANCE.setChannelApi(fake(ChannelApi.class, true));
        // Two identical archives are queued, and MockWebServer serves queued responses in order,
        // so the core's first two requests both get the zip.
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip())));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip())));
        // Registers the framework, yylib and effectapi tables before CoreFactory.getCore below
        // looks up the PK AR gift core.
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy(),
                new effectapi$$$DartsFactory$$$proxy());
        HttpNetConfigImp httpConfig = new HttpNetConfigImp();
        httpConfig.setContext(RuntimeEnvironment.getApplication());
        httpConfig.setCacheDir("garvato/http");
        // RequestManager must be initialized before the core starts a download; tearDown releases
        // it.
        RequestManager.getInstance().init(httpConfig);
        core = (PkArGiftManagerCoreImpl) CoreFactory.getCore(IPkArGiftManageCore.class);
        PkScenenConfig config = new PkScenenConfig();
        config.urlMap = new HashMap<>();
        // server.url starts the MockWebServer if it is not yet running, so the URL is valid once
        // it is put in the config.
        config.urlMap.put("MVPurl_101", server.url("/mvp101.zip").toString());
        core.setPkSceneConfig(config);

        // The unpacked directory is the archive's file name followed by "_res/".
        String dir = "pkargiftstickers/mvp101.zip_res/";
        // MVP code "101" with level 0 and a notice that has no extendInfo entries.
        core.showPkLoserGiftFor("101", 0, notice(null, null));
        // The expected string follows the fake's format for hasEffectParam, which is args[0],
        // args[1] and args[2] joined by spaces; for example, the path ".../effect1.ofeffect" with
        // 2 and MVP_SHOW_1 gives ".../effect1.ofeffect 2 MVP_SHOW_1".
        int shown = awaitCall(dir + "effect1.ofeffect 2 MVP_SHOW_1");
        // This notice sets both MVP fields in extendInfo, so it goes down the fade branch rather
        // than the show branch.
        core.showPkLoserGift(notice("0", "2"));
        int faded = awaitCall(dir + "effect2.ofeffect 2 MVP_FADE_1");

        // Requires that the show call was found and that the fade call is the last one recorded,
        // so no effect call came after the fade.
        assertTrue(effectCalls.toString(), shown >= 0 && faded == effectCalls.size() - 1);
        // subList excludes index faded, so the removal of the show effect must fall between the
        // show call and the fade call.
        assertTrue(effectCalls.toString(), effectCalls.subList(shown, faded).contains("removeEffect MVP_SHOW_1"));
        // Reads the manager's own state, not just the recorded calls, to check which effect it now
        // considers on screen.
        assertEquals(PkArGiftManager.PkArType.MVP_FADE_1, core.arGiftManager.showingType);
    }

    /**
     * A loser notice of this channel without an MVP code shows its loser level's band-aid (level 2
     * from url_5) by the same effect path.
     */
    @Test
    public void loserLevelWithoutMvpCodeShowsItsBandaid() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        SmallProxy.setImpl(fake(ISmall.class, true));
        ((VideoEffectManagerApiDelegate) VideoEffectManagerApiDelegate.getInstance())
                .setActualInstance(fake(IVideoEffectManagerApi.class, true));
        ((CameraApiDelegate) CameraApiDelegate.getInstance()).setActualInstance(fake(ICameraApi.class, true));
        ApiManager.INSTANCE.setChannelApi(fake(ChannelApi.class, true));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip())));
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy(),
                new effectapi$$$DartsFactory$$$proxy());
        HttpNetConfigImp httpConfig = new HttpNetConfigImp();
        httpConfig.setContext(RuntimeEnvironment.getApplication());
        httpConfig.setCacheDir("garvato/http");
        RequestManager.getInstance().init(httpConfig);
        core = (PkArGiftManagerCoreImpl) CoreFactory.getCore(IPkArGiftManageCore.class);
        // The core outlives a test; leaving the last room drops the manager built for its config.
        core.onReadyLeaveChannel(new ReadyLeaveChannelEvent(null));
        PkScenenConfig config = new PkScenenConfig();
        config.urlMap = new HashMap<>();
        config.urlMap.put("url_5", server.url("/bandaid2.zip").toString());
        core.setPkSceneConfig(config);
        try {
            // No MVP code and loser level 2; the config holds only the "url_5" entry, so the
            // band-aid archive is the only one that can be fetched.
            core.showPkLoserGiftFor(null, 2, notice(null, null));

            // awaitCall returns -1 on timeout, which fails the assertion, and the message lists
            // every recorded call.
            assertTrue(effectCalls.toString(),
                    awaitCall("pkargiftstickers/bandaid2.zip_res/effect1.ofeffect 2 BANDAID_SHOW_2") >= 0);
        } finally {
            // Leaving again in finally drops the manager built for this config, even when the
            // assertion fails.
            core.onReadyLeaveChannel(new ReadyLeaveChannelEvent(null));
        }
    }

    /**
     * Builds a notice for channel 11/22, the same ids the fake's getCurrentChannelInfo reports, so
     * the core treats it as this room's notice; the effect field is written only when mvpType is
     * non-null.
     */
    private PkLoserGiftInfo notice(String mvpType, String mvpEffect) {
        PkLoserGiftInfo info = new PkLoserGiftInfo();
        info.topCid = 11;
        info.subCid = 22;
        if (mvpType != null) {
            info.extendInfo.put(PkLoserGiftInfo.FIELD_MVPCTYPE, mvpType);
            info.extendInfo.put(PkLoserGiftInfo.FIELD_MVPCTYPEEF, mvpEffect);
        }
        return info;
    }

    /** The download and unzip run on other threads; the index of the first call ending so, or -1. */
    private int awaitCall(String suffix) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 seconds, before it gives up with -1.
        for (int i = 0; i < 250; i++) {
            // The lock is needed because iterating a synchronizedList without it can race with
            // appends from other threads.
            synchronized (effectCalls) {
                for (int at = 0; at < effectCalls.size(); at++) {
                    if (effectCalls.get(at).endsWith(suffix)) {
                        return at;
                    }
                }
            }
            Thread.sleep(20);
            // Runs the work posted to the paused Robolectric main looper, where the core's
            // main-thread steps run.
            ShadowLooper.idleMainLooper();
        }
        return -1;
    }

    /**
     * Each entry's content is its own name in UTF-8, and the same archive serves both the show
     * sticker and the fade sticker.
     */
    private static byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : new String[]{"effect1.ofeffect", "effect2.ofeffect"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * The outside parts: the host's plug-in runtime (the effect plug-in 93 active), the effect and
     * camera APIs it would inject (previewing), and the room's channel (11/22).
     */
    @SuppressWarnings("unchecked")
    /** Reads SmallProxy's delegate, or puts the given one back. */
    private static Object smallImpl(Object restore) {
        try {
            // SmallProxy offers no getter, so the private static field "impl" is read and written
            // by reflection; with a static field the target object is null.
            java.lang.reflect.Field impl = SmallProxy.class.getDeclaredField("impl");
            impl.setAccessible(true);
            if (restore != null) {
                impl.set(null, restore);
            }
            return impl.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every call to the proxy goes through one handler: hasEffectParam and removeEffect are
     * recorded, getCurrentChannelInfo returns channel 11/22, and every other method returns a
     * default chosen by its return type.
     */
    private <T> T fake(Class<T> type, boolean active) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("hasEffectParam")) {
                effectCalls.add(args[0] + " " + args[1] + " " + args[2]);
            } else if (name.equals("removeEffect")) {
                effectCalls.add(name + " " + args[0]);
            } else if (name.equals("getCurrentChannelInfo")) {
                ChannelInfo info = new ChannelInfo();
                info.topSid = 11;
                info.subSid = 22;
                return info;
            }
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                // && binds tighter than ||, so this is true for isPreviewing, or for
                // isPluginActive("93"); isPluginActive("12") or any other boolean method gives
                // false, and everything gives false when active is false.
                return active && (name.equals("isPreviewing") || name.equals("isPluginActive") && "93".equals(args[0]));
            }
            if (r == int.class) {
                return 0;
            }
            // Boxed zeros are returned for float and long because a proxy returning null for a
            // primitive return type throws NullPointerException; void and object methods get null.
            return r == float.class ? (Object) 0f : r == long.class ? (Object) 0L : null;
        });
    }
}

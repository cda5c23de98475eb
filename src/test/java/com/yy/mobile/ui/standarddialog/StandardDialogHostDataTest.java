/*
 * Drives the standard-dialog flow from the host's side. StandardDialogLiveManager registers the
 * live rule, and StandardDialogManager.init() plus a posted SDialogDataEventArgs supply the scene
 * and popup data; only then does the live push-type rule exist. The second test also builds the
 * room conditions: the current activity, a proxy ChannelApi, a touch core and a recording router
 * in the Darts table, and a finished host start. It then starts the vector, which routes to the
 * popup's link with the popup in the bundle. Much of this is static or singleton state, so the
 * fields snapshot it when the test instance is built and tearDown restores or clears it, partly
 * through reflection on private fields.
 */
package com.yy.mobile.ui.standarddialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl;
import com.duowan.mobile.basemedia.api.channel.ApiManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.init.HpInitManager;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.plugin.livebasebiz.touch.TouchCoreImpl;
import com.yy.mobile.router.IRouterCore;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ui.standarddialog.entity.SDialogDataEventArgs;
import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity;
import com.yy.mobile.ui.standarddialog.entity.SDialogSceneRateEntity;
import com.yy.mobile.ui.standarddialog.rule.AbsSDialogPushTypeRule;
import com.yy.mobile.util.activity.YYActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The popup data is the host's to give: the host app calls StandardDialogManager.init() and posts
 * SDialogDataEventArgs. Then the live rule the livebasebiz start registered is built, and the
 * room's vector shows the live popup by routing to its link.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardDialogHostDataTest {

    /**
     * A copy of the Darts table, taken when JUnit builds the instance for each test method, so
     * tearDown can remove the entries a test added or replaced.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    /**
     * The host-init status before the test; the second test sets it to finished.
     */
    private final int hpStatusBefore = HpInitManager.INSTANCE.mStatus.get();
    /**
     * Each entry holds the context, path and bundle passed to the fake router's
     * navigateToPathWithBundle.
     */
    private final List<Object[]> routed = new ArrayList<>();
    /**
     * The subscription returned by startVector; it stays null in the first test, hence the null
     * check in tearDown.
     */
    private Disposable vector;
    /**
     * SmallProxy's private impl before the test, read through reflection because the second test
     * replaces it.
     */
    private final Object smallBefore = smallImpl();

    @After
    public void tearDown() throws Exception {
        // Disposes the vector before the rules and manager state below are cleared.
        if (vector != null) {
            vector.dispose();
        }
        // The live rule exists only if host data was posted, so it may be null here.
        AbsSDialogPushTypeRule live = StandardDialogManager.getPushTypeRule(SDialogPushType.LIVE);
        if (live != null) {
            live.dispose();
        }
        // Resets the manager, then clears its static rule list through reflection. That way the
        // next test's registerRule starts with no live rule, which the null assertion in the
        // second test relies on.
        StandardDialogManager.INSTANCE.reset();
        ((List<?>) field(StandardDialogManager.class, "pushTypeRules").get(null)).clear();
        ((BehaviorRelay<Boolean>) field(StandardDialogManager.class, "dataReadyRelay").get(null)).accept(false);
        // Clears the live manager's private registered flag, so the next test's registerRule call
        // starts from the unregistered state.
        field(StandardDialogLiveManager.class, "registered").set(StandardDialogLiveManager.INSTANCE, false);
        YYActivityManager.INSTANCE.setCurrentActivity(null);
        field(SmallProxy.class, "impl").set(null, smallBefore);
        ApiManager.INSTANCE.setChannelApi(null);
        HpInitManager.INSTANCE.mStatus.set(hpStatusBefore);
        // Clearing first and then putting the snapshot back drops the ITouchCore and IRouterCore
        // entries the second test added, and restores any entries they replaced.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    /**
     * getDeclaredField finds only fields declared on owner itself, not inherited ones, and throws
     * NoSuchFieldException for an unknown name; setAccessible lets private fields be read and set.
     */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Wraps the checked reflection exceptions because this is called from a field initializer, and
     * the implicit constructor can't declare them.
     */
    private static Object smallImpl() {
        try {
            return field(SmallProxy.class, "impl").get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A scene entry of the given type with fixed other values; the tests pass 1 for the home scene
     * and 2 for the live scene.
     */
    private static SDialogSceneRateEntity scene(int type) {
        return new SDialogSceneRateEntity(type, 1, 3, 3, 3, 3, 3, 3, 0);
    }

    /** Host data with a live scene but no home scene (type 1) still makes the data ready: the live rule is built. */
    @Test
    public void hostDataWithoutAHomeSceneStillBuildsTheLiveRule() {
        // The rule is registered before init() and the data, so its building must wait for the
        // data event.
        StandardDialogLiveManager.INSTANCE.registerRule();
        SDialogPopupEntity popup = new SDialogPopupEntity(SDialogPopupEntity.BIZ, 8L, "code8", "live popup",
                SDialogPopupEntity.TYPE_POPUP_REVENUE, SDialogPopupEntity.POPUP_REGION_CENTER,
                SDialogPushType.LIVE.getId(), 0L, Long.MAX_VALUE, null, null,
                SDialogPopupEntity.TRIGGER_RULE_IMMEDIATELY, SDialogPopupEntity.TYPE_ROOM_BASE,
                "/live/popup8", 0, 0, 1, 1, 1, 0);
        StandardDialogManager.init();
        // Only the live scene (type 2) is given, no home scene.
        RxBus.getDefault().post(new SDialogDataEventArgs(Collections.singletonList(scene(2)),
                Collections.singletonList(popup), 0L));

        assertNotNull(StandardDialogManager.getPushTypeRule(SDialogPushType.LIVE));
    }

    @Test
    public void hostDataLetsTheRoomVectorShowTheLivePopup() throws Exception {
        // As the livebasebiz start does; the rule waits for the host's data.
        StandardDialogLiveManager.INSTANCE.registerRule();
        // No live rule yet: it must not exist before the host's data, so the later non-null result
        // comes from the posted data.
        assertNull(StandardDialogManager.getPushTypeRule(SDialogPushType.LIVE));

        // The host's part: init() and the popup data for the home (type 1) and live (type 2) scenes.
        SDialogPopupEntity popup = new SDialogPopupEntity(SDialogPopupEntity.BIZ, 7L, "code7", "live popup",
                SDialogPopupEntity.TYPE_POPUP_REVENUE, SDialogPopupEntity.POPUP_REGION_CENTER,
                SDialogPushType.LIVE.getId(), 0L, Long.MAX_VALUE, null, null,
                SDialogPopupEntity.TRIGGER_RULE_IMMEDIATELY, SDialogPopupEntity.TYPE_ROOM_BASE,
                "/live/popup7", 0, 0, 1, 1, 1, 0);
        StandardDialogManager.init();
        // Both scenes this time, with one live popup whose link is "/live/popup7".
        RxBus.getDefault().post(new SDialogDataEventArgs(Arrays.asList(scene(1), scene(2)),
                Collections.singletonList(popup), 0L));
        AbsSDialogPushTypeRule live = StandardDialogManager.getPushTypeRule(SDialogPushType.LIVE);
        assertNotNull(live);

        // The open room: live template activity, a base (template "0") channel that allows rule
        // popups, screen not cleared, host start finished, and a router that records the route.
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        SmallProxy.INSTANCE.setImpl(new NpsSmallImpl(app, getClass().getClassLoader(), app.getResources()));
        // Built but not set up, so no lifecycle methods run; the activity only serves as the
        // current activity and as the context the router receives.
        LiveTemplateActivity room = Robolectric.buildActivity(LiveTemplateActivity.class).get();
        YYActivityManager.INSTANCE.setCurrentActivity(room);
        // Dynamic proxy: template id "0", isShowRulePoP true. Any other method gets false for a
        // boolean return, 0 for other primitive returns, and null for object returns.
        ApiManager.INSTANCE.setChannelApi((ChannelApi) Proxy.newProxyInstance(
                ChannelApi.class.getClassLoader(), new Class[]{ChannelApi.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getTemplateId": return "0";
                        case "isShowRulePoP": return true;
                        default: return method.getReturnType() == boolean.class ? false
                                : method.getReturnType().isPrimitive() ? 0 : null;
                    }
                }));
        // The touch core the room checks come from; put into the Darts table so lookups of
        // ITouchCore get a TouchCoreImpl.
        DartsLauncher.mMarket.put(ITouchCore.class, new Darts<>(false, TouchCoreImpl::new));
        // A router whose only recording method is navigateToPathWithBundle; the other three ignore
        // their calls, so routed counts bundle routes only.
        DartsLauncher.mMarket.put(IRouterCore.class, new Darts<>(false, () -> new IRouterCore() {
            @Override
            public void navigateToUri(Context context, Uri uri, Bundle bundle) {
            }

            @Override
            public void navigateToPath(Context context, String path) {
            }

            @Override
            public void navigateToPathWithBundle(Context context, String path, Bundle bundle) {
                routed.add(new Object[]{context, path, bundle});
            }

            @Override
            public void inject2(Object thiz) {
            }
        }));
        // Marks the host's start as finished, the last of the room conditions listed above.
        HpInitManager.INSTANCE.mStatus.set(HpInitManager.STATUS_FINISHED);

        // BizViewingRoomNew's immediate path.
        vector = StandardDialogLiveManager.startVector(1);
        // Runs the work the vector posted to the main looper before the route is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one route: the room activity as context, the popup's link as path, and the popup
        // itself in the bundle under "key_popup_entity".
        assertEquals(1, routed.size());
        assertSame(room, routed.get(0)[0]);
        assertEquals("/live/popup7", routed.get(0)[1]);
        assertEquals(popup, ((Bundle) routed.get(0)[2]).getSerializable("key_popup_entity"));
        // Shown: the live rule now holds back every other live popup until this one closes.
        assertFalse(live.findRuleOrNull(popup).verdict(popup));
    }
}

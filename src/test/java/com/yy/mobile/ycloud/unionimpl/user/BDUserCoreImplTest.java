/*
 * Tests `BDUserCoreImpl`, the `IUserCore` that `CoreFactory` gives once the min-library table is
 * initialized and the plugin start has run. The first test posts an IM user answer on RxBus and
 * expects three things: the core parses it, posts one basic-user-info event under the same tag,
 * and caches the user. The second test seeds the cache and expects the ctx from
 * `buildUserIdsParam` to be answered from it. Both tests poll by idling the main looper and
 * sleeping, since delivery may go through other threads. `tearDown` disposes the subscription,
 * restores the Darts registry and restores the min-library init flag.
 */
package com.yy.mobile.ycloud.unionimpl.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvato.core.CoreFactory;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserCoreImpl;
import com.garvato.core.user.UserInfo;
import com.yy.mobile.plugin.ycloud.NoHostPluginManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.live.ImUserInfoPropSet;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.UnionMinLibDartFactoryInject;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;
import com.yy.mobile.sdkwrapper.valrelin.event.outside.QueryImUserEventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class BDUserCoreImplTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    /**
     * Saved so `tearDown` can restore the flag after the test's `init()` call.
     */
    private final boolean minlibBefore = UnionMinLibDartFactoryInject.INSTANCE.getHasInit();
    private Disposable answers;

    @After
    public void tearDown() {
        if (answers != null) answers.dispose();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        UnionMinLibDartFactoryInject.INSTANCE.setHasInit(minlibBefore);
    }

    @Test
    public void imUserAnswerIsParsedCachedAndPostedAsBasicUserInfo() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The entrance registers the min-library table before the ycloud start runs.
        UnionMinLibDartFactoryInject.INSTANCE.init();
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        IUserCore userCore = CoreFactory.getCore(IUserCore.class);
        // Confirms that the core bound to `IUserCore` is the BD implementation, not some other
        // one.
        assertTrue(userCore instanceof BDUserCoreImpl);
        final List<IUserClient_onRequestBasicUserInfo_EventArgs> posted = new CopyOnWriteArrayList<>();
        // Subscribed before the answer is posted, so the resulting event cannot be missed.
        answers = RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class).subscribe(posted::add);

        Map<String, byte[]> props = new HashMap<>();
        // Property values are UTF-8 bytes; the id bytes "7007" must come out as uid 7007L.
        props.put(ImUserInfoPropSet.KEY_ID, "7007".getBytes(StandardCharsets.UTF_8));
        props.put(ImUserInfoPropSet.KEY_NICK, "Ann".getBytes(StandardCharsets.UTF_8));
        props.put(ImUserInfoPropSet.KEY_SIGN, "hello".getBytes(StandardCharsets.UTF_8));
        // The signal protocol's answer to a user query, as the out-of-live handler posts it.
        RxBus.getDefault().post(new QueryImUserEventArgs("ctx-1", 0,
                Collections.singletonList(new ImUserInfoPropSet(props)), null));
        // At most 100 rounds of idling plus a 20 ms sleep, about 2 s of sleep in total, stopping
        // as soon as one event is posted.
        for (int i = 0; i < 100 && posted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, posted.size());
        // The posted event carries the ctx string of the query as its tag.
        assertEquals("ctx-1", posted.get(0).tag);
        assertEquals(Collections.singletonList(7007L), posted.get(0).uids);
        assertEquals("Ann", posted.get(0).userInfos.get(0).nickName);
        // Reading the signature back through `getUserInfo` shows the user was cached, not only
        // posted.
        assertEquals("hello", userCore.getUserInfo(7007L).signature);
    }

    @Test
    public void aFullCacheHitIsAnsweredUnderTheReturnedCtx() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        UnionMinLibDartFactoryInject.INSTANCE.init();
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        // Cast to reach `putUserInfoCache` and `buildUserIdsParam`, which the test calls on the
        // concrete type.
        UserCoreImpl userCore = (UserCoreImpl) CoreFactory.getCore(IUserCore.class);
        UserInfo ann = new UserInfo();
        ann.userId = 7008L;
        // Seeding the only requested id makes the request a full cache hit.
        userCore.putUserInfoCache(7008L, ann);
        // A caller keeps the ctx it is given and takes only the answer that carries it.
        final String[] ctx = new String[1];
        final List<IUserClient_onRequestBasicUserInfo_EventArgs> matched = new CopyOnWriteArrayList<>();
        // The ctx lives in an array so the lambda can read a value assigned after it is created.
        // Events with a null tag, or arriving before the ctx is set, are ignored.
        answers = RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class).subscribe(event -> {
            if (event.tag != null && event.tag.equals(ctx[0])) matched.add(event);
        });

        // `ctx[0]` is null until this call returns, so an answer posted inside the call would be
        // dropped. The test therefore needs the answer to be delivered after the return.
        ctx[0] = userCore.buildUserIdsParam(Collections.singletonList(7008L), false);
        for (int i = 0; i < 100 && matched.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, matched.size());
        // The answer must hold the cached user list, equal to a list containing `ann`.
        assertEquals(Collections.singletonList(ann), matched.get(0).userInfos);
    }
}

/*
 * Starts yylib's union home Darts table and checks its teen-mode core against the global YYStore.
 * The store is first given its middlewares, then the table is registered, and the core is looked
 * up through DartsApi. A subscriber's callbacks are collected while the store's teen flag is
 * changed, before and after the subscription is disposed. tearDown sets the flag back to off.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.core.young.IYoungManagerCore;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.baseapi.model.store.PrivacyAllowMiddleware;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.YoungModuleMiddleware;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction;
import com.yy.mobile.homeapi.unionhomeapi.factory.HomeapiunionDartFactoryInject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class YoungManagerCoreImplTest {

    @After
    public void tearDown() {
        // The store is global, so the flag is reset for later tests even when this test left it
        // on.
        YYStore.INSTANCE.dispatch(new YYState_YoungModuleAction(false));
    }

    /**
     * yylib's start registers the union home table; its teen-mode core reports the mode off, and a
     * subscriber hears the store's teen flag on each change until it disposes.
     */
    @Test
    public void teenModeSubscriberFollowsTheStoreUntilDisposed() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // As DelayPrimaryTask.initYYStore sets the global store up.
        YYStore.INSTANCE.configureMiddlewares(Arrays.asList(new YoungModuleMiddleware(), new PrivacyAllowMiddleware()));
        HomeapiunionDartFactoryInject.INSTANCE.init();
        // getDartsNullable yields null when nothing is registered, and null fails the instanceof
        // check below.
        IYoungManagerCore core = DartsApi.getDartsNullable(IYoungManagerCore.class);
        assertTrue(core instanceof YoungManagerCoreImpl);
        assertFalse(core.isYoungModeOn());

        List<Boolean> heard = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        Disposable subscription = core.subscribeYoungState(on -> {
            heard.add(on);
            return Unit.INSTANCE;
        });
        YYStore.INSTANCE.dispatch(new YYState_YoungModuleAction(true));
        YYStore.INSTANCE.dispatch(new YYState_YoungModuleAction(false));
        subscription.dispose();
        YYStore.INSTANCE.dispatch(new YYState_YoungModuleAction(true));

        // Only the two changes made while subscribed are heard: the subscriber gets no value when
        // it subscribes, and nothing after dispose.
        assertEquals(Arrays.asList(true, false), heard);
    }
}

/*
 * Configures the app-wide YYStore singleton as DelayPrimaryTask does, with both middlewares, then
 * dispatches PrivacyAllowAction(true). The test checks that the state's privacy flag is set, that
 * the subscriber is told exactly once, and that MiscUtils.isPrivacyAllowed then reports true. The
 * singleton's state and subscribers stay in place for the rest of the JVM.
 */
package com.yy.mobile.baseapi.model.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.baseapi.model.action.PrivacyAllowAction;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.AllowPrivacyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYStoreTest {

    @Test
    public void privacyAllowActionThroughYYStoreReachesStateAndSubscriber() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The cached flag is cleared before the dispatch. That way the last assertion reflects
        // this dispatch, not a value held from before.
        AllowPrivacyUtil.cachedAllowPrivacy = null;
        // As DelayPrimaryTask.initYYStore joins the global store.
        List<Middleware> middlewares = new ArrayList<>();
        middlewares.add(new YoungModuleMiddleware());
        middlewares.add(new PrivacyAllowMiddleware());
        // This configures the shared singleton itself, not a fresh store.
        YYStore.INSTANCE.configureMiddlewares(middlewares);
        final List<YYState> seen = new ArrayList<>();
        YYStore.INSTANCE.subscribe2(new StateChangedListener<YYState>() {
            @Override
            public void onStateChanged(StateChangedEventArgs<YYState> args) {
                seen.add(args.state);
            }
        });

        YYStore.INSTANCE.dispatch(new PrivacyAllowAction(true));

        assertTrue(YYStore.INSTANCE.getState().isPrivacyAllow());
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).isPrivacyAllow());
        // The flag is also visible outside the store, through MiscUtils, after one dispatch.
        assertTrue(MiscUtils.isPrivacyAllowed());
    }
}

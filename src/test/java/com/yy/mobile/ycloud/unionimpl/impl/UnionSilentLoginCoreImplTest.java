/*
 * Checks the union silent login core when the host offers no login api: the registered provider
 * returns null. Each call to `isSilentLoginAvailable` must fail with a `RuntimeException` at once
 * instead of staying pending. The null provider is registered before the plugin initialization and
 * the core lookup. `tearDown` restores the Darts registry and re-registers the login action that
 * was there before.
 */
package com.yy.mobile.ycloud.unionimpl.impl;

import android.app.Application;

import com.garvato.core.ICoreManagerBase;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction;
import com.yy.mobile.login.IUnionSilentLoginCore;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.NoHostPluginManager;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The union silent login the ycloud start's union table gives, asked while the user is logged out. */
@RunWith(RobolectricTestRunner.class)
public class UnionSilentLoginCoreImplTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    /**
     * Read at construction, before the test registers the null provider, so `tearDown` can put the
     * earlier api back.
     */
    private final YY2UnionLoginAction loginBefore = InternalApiBridge.INSTANCE.getApi(YY2UnionLoginAction.class);

    @After
    public void tearDown() {
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        // Registered again as a provider returning the saved instance; if that instance was null,
        // a null provider stays registered.
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> loginBefore);
    }

    @Test
    public void withoutTheHostsLoginApiEachAvailabilityCheckFailsInsteadOfWaiting() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // A host that offers no login api.
        InternalApiBridge.INSTANCE.register(YY2UnionLoginAction.class, () -> null);
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        IUnionSilentLoginCore silentLogin = ICoreManagerBase.getCore(IUnionSilentLoginCore.class);

        // `assertError` fails if the `Single` has not terminated, so this call must fail during
        // subscription. The second call that follows must fail the same way, even though the first
        // attempt produced no login.
        silentLogin.isSilentLoginAvailable(app).test().assertError(RuntimeException.class);
        // The next caller is answered too, not parked behind a login that never ends.
        silentLogin.isSilentLoginAvailable(app).test().assertError(RuntimeException.class);
    }
}

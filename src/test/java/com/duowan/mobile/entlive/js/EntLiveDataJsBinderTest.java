package com.duowan.mobile.entlive.js;

import static org.junit.Assert.assertEquals;

import com.duowan.mobile.entlive.BasePluginEntryPoint;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.js.JsManager;
import com.yy.mobile.model.Middleware;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EntLiveDataJsBinderTest {

    private final Object page = new Object();
    // The mobile-live core a start registered before (the ycloud table's), put back after.
    private final Darts mobileLiveBefore = DartsLauncher.mMarket.get(IMobileLiveCore.class);

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The global store as the delayed start-up task sets it up (no channel).
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>());
        // Not connected as a mobile-live anchor.
        final Object notConnected = Proxy.newProxyInstance(IMobileLiveCore.class.getClassLoader(),
                new Class[]{IMobileLiveCore.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        DartsLauncher.mMarket.put(IMobileLiveCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return notConnected;
            }
        }));
    }

    @After
    public void tearDown() {
        JsBinders.INSTANCE.release(page, "data");
        DartsLauncher.mMarket.remove(IMobileLiveCore.class);
        if (mobileLiveBefore != null) {
            DartsLauncher.mMarket.put(IMobileLiveCore.class, mobileLiveBefore);
        }
    }

    /**
     * The ent-live start's JsManager.inject loads its JS modules and the "data" binder; a page
     * asking isInChannel outside any room is told "0".
     */
    @Test
    public void entLiveStartLoadsTheDataBinderThatAnswersIsInChannel() throws Exception {
        JsManager.INSTANCE.inject(BasePluginEntryPoint.INSTANCE);
        JsBinders.INSTANCE.injectModule(page, "data");

        JSONObject answer = new JSONObject(JsBinders.INSTANCE.invoke(page, "data", "isInChannel", "{}", null, null));
        assertEquals(0, answer.getInt("code"));
        assertEquals("0", answer.getString("data"));
    }
}

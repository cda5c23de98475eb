package com.yy.mobile.router.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PathReplaceServiceImplTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // The yylib start sets the store up before the main start loads its route table.
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>());
        ARouter.init(app);
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$main());
    }

    @After
    public void tearDown() throws Exception {
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        JoinChannelTokenUtil.clearToken();
    }

    @Test
    public void channelLinkBuiltAfterTheMainTableCarriesTheJoinToken() {
        Postcard channel = ARouter.getInstance().build(Uri.parse("garvato://Channel/Live/1001/1002"));

        String token = channel.getUri().getQueryParameter("token");
        assertNotNull(token);
        assertEquals(JoinChannelTokenUtil.getToken(), token);
        assertEquals("/Channel/Live/1001/1002", channel.getPath());
        // A path is reported and kept as it is.
        assertEquals("/YoungMode/Main", ARouter.getInstance().build("/YoungMode/Main").getPath());
    }
}

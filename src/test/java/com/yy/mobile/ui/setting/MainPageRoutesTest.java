package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.login.utils.NavigationUtils;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.ui.messagenotifycenter.MessageDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Pages of the main plug-in that their callers open by route: the settings page (login
 * NavigationUtils) and the message detail page (the message list's default link).
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageRoutesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loadMainTable() throws Exception {
        BasicConfig.getInstance().setAppContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // ARouter's own group (found by a dex scan on a device) is handed over, its start run again.
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        ARouter.init(app);
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>());
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$main());
    }

    @After
    public void clearRoutes() throws Exception {
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    @Test
    public void personalSettingOpensTheSettingsPage() {
        NavigationUtils.toPersonalSetting(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageDefaultLinkOpensTheDetailPageWithTheMessage() {
        Bundle bundle = new Bundle();
        bundle.putString("content", "hello");
        bundle.putInt("messageTemplateId", 3);
        ARouter.getInstance().build(Uri.parse("garvato://MessageCenter/MessageDetailPage")).with(bundle).navigation(app);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hello", started.getStringExtra("content"));
    }
}

package com.yy.mobile.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.baidu.searchbox.valrelin.entrance.nps.NpsSmallImpl;
import com.garvato.core.CoreFactory;
import com.yy.mobile.plugin.ycloud.NoHostPluginManager;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.plugin.ycloud.BasePluginEntryPoint;
import com.yy.mobile.plugin.ycloud.PluginEntryPoint;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ycloud.unionimpl.pay.PayEntrance;
import com.yy.mobile.ycloud.unionimpl.pay.PayUiDialogRouteService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import tv.athena.revenue.payui.YYPayUIKit;

@RunWith(RobolectricTestRunner.class)
public class IPCTransparentActivityPayTest {
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private PayEntrance entrance;
    private Object smallBefore;

    @After
    public void tearDown() throws Exception {
        if (smallBefore != null) smallImpl().set(null, smallBefore);
        if (entrance != null) {
            entrance.destroyPayKits();
            entrance.onEventUnBind();
        }
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    private static Field smallImpl() throws Exception {
        Field field = SmallProxy.class.getDeclaredField("impl");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void payRouteOpensTheTransparentPageWhichShowsThePayDialogAndClosesWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // The entrance's start hands the plug-in's resources to the pages through SmallProxy.
        smallBefore = smallImpl().get(null);
        SmallProxy.INSTANCE.setImpl(new NpsSmallImpl(app, getClass().getClassLoader(), app.getResources()));
        PluginEntryPoint.INSTANCE.initialize(new NoHostPluginManager());
        BasePluginEntryPoint.INSTANCE.taskForDartsInitialize();
        entrance = (PayEntrance) CoreFactory.getCore(IPayEntrance.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        new PayUiDialogRouteService().run(Uri.parse("garvato://Pay/dialog?appID=8801&userChannel=77&targetAmount=6"),
                caller, null);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(IPCTransparentActivity.class.getName(), started.getComponent().getClassName());
        IPCTransparentActivity page = Robolectric.buildActivity(IPCTransparentActivity.class, started).setup().get();
        // The delegation asked the pay entrance for a kit of the url's app and channel; the kit has
        // no cashier, so the dialog closes at once and the page finishes with it.
        assertNotNull(YYPayUIKit.getUIKit(8801, 77));
        assertTrue(page.isFinishing());
    }
}

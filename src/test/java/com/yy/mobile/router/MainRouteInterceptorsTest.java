package com.yy.mobile.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.router.interceptor.FragmentConvertActivityInterceptor;
import com.yy.mobile.router.interceptor.LaunchInterceptor;
import com.yy.mobile.router.interceptor.MainActivityInterceptor;
import com.yy.mobile.testing.RouterStart;
import com.yy.mobile.ui.setting.SafeCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The main start's route table brings the router's interceptors: the router starts them in priority
 * order, and a page route then goes through them to its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRouteInterceptorsTest {
    @Rule
    public final RouterStart router = new RouterStart();

    @Test
    public void mainTableInterceptorsStartInOrderAndLetAPageRouteThrough() throws Exception {
        Application app = router.start();
        // As the main start hands its table to the router; the router starts the interceptors on its executor.
        router.idle();

        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        field.setAccessible(true);
        List<Class<?>> started = new ArrayList<>();
        for (Object interceptor : (List<?>) field.get(null)) {
            started.add(interceptor.getClass());
        }
        assertEquals(Arrays.<Class<?>>asList(LaunchInterceptor.class, NetworkCheckInterceptor.class,
                MainActivityInterceptor.class, FragmentConvertActivityInterceptor.class), started);

        // The settings page's own call goes through them and opens the safe-centre page.
        final AtomicReference<Postcard> arrived = new AtomicReference<>();
        ARouter.getInstance().build("/setting/safeCenter").navigation(app, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                arrived.set(postcard);
            }
        });
        router.idle();

        assertNotNull(arrived.get());
        assertEquals(SafeCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

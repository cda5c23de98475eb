package com.yy.mobile.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.yy.mobile.config.BasicConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * ARouter started as the plug-in starts start it, for tests that open pages by route. On a device
 * ARouter finds its own route group (the interceptor service) by scanning the dex at its first start;
 * {@link #start} hands it over and runs the start's second half again. As a {@code @Rule} it clears
 * the router's tables after the test. Once a table brings interceptors, routes go through them on the
 * router's executor before they open their page on the main looper: {@link #idle} waits for both.
 */
public final class RouterStart extends ExternalResource {

    /** Starts the router over the app (the app context and version set, as the entrance start has them); gives the app. */
    public Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        ARouter.init(app);
        invoke("com.alibaba.android.arouter.launcher._ARouter", "afterInit");
        return app;
    }

    /** Waits (10 s at most) until the router's executor has run what it was given, then runs the main looper. */
    public void idle() throws Exception {
        Field field = LogisticsCenter.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        for (long end = System.currentTimeMillis() + 10000;
                executor.getCompletedTaskCount() < executor.getTaskCount() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    protected void after() {
        try {
            invoke("com.alibaba.android.arouter.core.Warehouse", "clear");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(String className, String methodName) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName);
        method.setAccessible(true);
        method.invoke(null);
    }
}

package com.yy.mobile.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The router as the program's start leaves it, for tests that open pages by route. As a {@code @Rule}
 * it runs the start, then puts the router's tables back as they were before the test (a test's own
 * tables go). Once a table brings interceptors, routes go through them on the router's executor before
 * they open their page on the main looper: {@link #idle} waits for both. As on a device, a page opens
 * only when the package manager resolves it from the manifest.
 */
public final class RouterStart extends ExternalResource {
    private static final String[] TABLES = {"groupsIndex", "routes", "providers", "providersIndex", "interceptorsIndex"};
    private final Map<String, Map<Object, Object>> before = new HashMap<>();
    private List<Object> interceptorsBefore;

    /** The program's start (its router and route tables); gives the app. */
    public Application start() {
        return ProgramStart.start();
    }

    /**
     * Waits (10 s at most) until the router's executor has run what it was given, then runs the main
     * looper; again once the executor stays idle for 20 ms, as its task count misses a task a worker
     * has just taken.
     */
    public void idle() throws Exception {
        Field field = LogisticsCenter.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        long end = System.currentTimeMillis() + 10000;
        do {
            while (executor.getCompletedTaskCount() < executor.getTaskCount() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (executor.getCompletedTaskCount() < executor.getTaskCount() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void before() throws Exception {
        shadowOf(ProgramStart.start()).checkActivities(true);
        for (String name : TABLES) {
            before.put(name, new HashMap<>((Map<Object, Object>) warehouse(name)));
        }
        interceptorsBefore = new ArrayList<>((List<Object>) warehouse("interceptors"));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void after() {
        try {
            for (String name : TABLES) {
                Map<Object, Object> table = (Map<Object, Object>) warehouse(name);
                table.clear();
                table.putAll(before.get(name));
            }
            List<Object> interceptors = (List<Object>) warehouse("interceptors");
            interceptors.clear();
            interceptors.addAll(interceptorsBefore);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object warehouse(String name) throws Exception {
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}

package com.yy.mobile.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import com.baidu.searchbox.host.ExampleHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The program's one start, once per test JVM: the example host's start (the built-in start: the
 * entrance, then the yylib and liveroom bundles' entry points on their own thread). {@link #start}
 * waits until both bundles have started, running the main looper meanwhile; later calls return at
 * once. It gives the test's app.
 * <p>
 * Robolectric makes each test method a new app and instrumentation, while the program keeps the app
 * it started with. So on a later test's first call the program is handed over to that test, with no
 * program state touched: the test's app shares the activity lifecycle callbacks of the program's app
 * (those the program registered there, and those it registers later), and the activities started
 * through the program's app are recorded on the test's instrumentation, where
 * {@code shadowOf(app).getNextStartedActivity()} reads them. The program and the test see one
 * screen: the test's app reads the program's resources, set to the test's qualifiers, so a turn the
 * test makes ({@code RuntimeEnvironment.setQualifiers}) reaches every part that holds them.
 */
public final class ProgramStart {
    private static Application program;
    private static Application handedTo;

    private ProgramStart() {
    }

    /** Whether the program's start has run in this JVM. */
    public static synchronized boolean started() {
        return program != null;
    }

    public static synchronized Application start() {
        Application app = RuntimeEnvironment.getApplication();
        if (program == null) {
            ExampleHost.start(app);
            long end = System.currentTimeMillis() + 60_000;
            while (!(com.baidu.searchbox.valrelin.yylib.NpsPluginEntryPoint.INSTANCE.hasInit
                    && com.baidu.searchbox.valrelin.liveroom.NpsPluginEntryPoint.INSTANCE.hasInit)) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the bundles' entry points did not finish starting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            program = app;
        } else if (app != program && app != handedTo) {
            List<Object> callbacks = ReflectionHelpers.getField(program, "mActivityLifecycleCallbacks");
            for (Object own : ReflectionHelpers.<List<Object>>getField(app, "mActivityLifecycleCallbacks")) {
                if (!callbacks.contains(own)) {
                    callbacks.add(own);
                }
            }
            ReflectionHelpers.setField(app, "mActivityLifecycleCallbacks", callbacks);
            Context base = program;
            while (base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            ReflectionHelpers.setField(ReflectionHelpers.getField(base, "mMainThread"), "mInstrumentation",
                    ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation"));
            Resources screen = program.getResources();
            screen.updateConfiguration(app.getResources().getConfiguration(), app.getResources().getDisplayMetrics());
            Context own = app;
            while (own instanceof ContextWrapper) {
                own = ((ContextWrapper) own).getBaseContext();
            }
            ReflectionHelpers.setField(own, "mResources", screen);
        }
        handedTo = app;
        return app;
    }
}

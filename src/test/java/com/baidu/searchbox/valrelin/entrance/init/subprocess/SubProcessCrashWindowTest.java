package com.baidu.searchbox.valrelin.entrance.init.subprocess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.host.ExampleHost;
import com.yy.mobile.testing.PluginScreen;
import com.baidu.searchbox.valrelin.entrance.NpsPluginEntryPoint;
import com.yy.minlib.ath.subprocess.TransvodSubProcessConfig;
import com.yy.mobile.config.BasicConfig;
import com.yy.transvod.preference.OnSubprocessCrashListener;
import com.yy.transvod.preference.Preference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * In a debug build whose player runs in the sub-process, the entrance's start shows the crash test
 * window over a live room; its tap crashes the player's sub-process (the player's crash listeners hear it).
 */
@RunWith(RobolectricTestRunner.class)
public class SubProcessCrashWindowTest {
    // The plug-in door's start below sets its own framework; the program's is put back after.
    @Rule
    public final PluginScreen screen = new PluginScreen();

    /** A live room page, matched by its name as the mixed-live page is. */
    public static class MixLiveActivity extends FragmentActivity {
    }

    private final List<String> crashes = new ArrayList<>();
    private final OnSubprocessCrashListener listener = (did, isPreload, url) -> crashes.add(did);

    @After
    public void tearDown() throws Exception {
        Preference.removeCrashListener(listener);
        TransvodSubProcessConfig.INSTANCE.setUseSubProcess(false);
        forgetSubProcessChoice();
        NpsPluginEntryPoint.INSTANCE.hasInit = false;
        BasicConfig.getInstance().setDebuggable(false);
    }

    @Test
    public void debugStartWithTheSubProcessPlayerShowsTheCrashTestWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ShadowSettings.setCanDrawOverlays(true);
        // The sub-process choice the app stored (in its preferences).
        BasicConfig.getInstance().setAppContext(app);
        TransvodSubProcessConfig.INSTANCE.setUseSubProcess(true);
        forgetSubProcessChoice();
        NpsPluginEntryPoint.INSTANCE.hasInit = false;
        new ExampleHost(Robolectric.buildActivity(Activity.class).setup().get()).run(1001L, 1002L);
        Preference.addCrashListener(listener);

        Activity room = Robolectric.buildActivity(MixLiveActivity.class).setup().get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(room.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windowManager.getViews()) {
            if (window instanceof FloatWindow.FloatView) {
                ((ViewGroup) window).getChildAt(0).performClick();
            }
        }

        assertEquals(1, crashes.size());
    }

    /** The sub-process choice is read once a process; the test's own choice is read again. */
    private static void forgetSubProcessChoice() throws Exception {
        Field choice = TransvodSubProcessConfig.class.getDeclaredField("useSubProcess");
        choice.setAccessible(true);
        choice.set(null, null);
    }
}

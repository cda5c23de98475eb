package com.yy.mobile.login.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.util.activity.YYActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LoginPageOptServiceTest {
    private ActivityController<FragmentActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
    }

    /**
     * The sign-in route, nobody signed in: the sign-in prompt goes up on the page the user is on (held
     * in landscape, the prompt first turns that page upright; the example host's sign-in answers no one).
     */
    @Test
    @Config(qualifiers = "land")
    public void loginRouteShowsThePromptOnTheCurrentPage() throws Exception {
        // Pages open on the application the program started on (the start's activity trackers watch it).
        RuntimeEnvironment.application = ProgramStart.start();
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertSame(page.get(), YYActivityManager.INSTANCE.getCurrentActivity());

        ARouter.getInstance().build("/Login/Main").navigation(page.get());
        // The route passes the router's interceptors on its executor before it runs.
        for (int i = 0; i < 250 && page.get().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.get().getRequestedOrientation());
    }
}

/*
 * Checks that three callers reach their pages through the router rather than through direct
 * intents. The RouterStart rule, started again in setUp, prepares routing. Each test calls its
 * caller's entry, then router.idle() lets navigation finish before the started intent is read from
 * the shadow of the application or the caller. The message and photo tests also check the extras
 * the route passes on.
 */
package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.login.utils.NavigationUtils;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.ui.messagenotifycenter.MessageDetailActivity;
import com.yy.mobile.ui.profile.takephoto.PictureTakerActivity;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.testing.RouterStart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * Pages that their callers open by route: the settings page (login NavigationUtils) and the message
 * detail page (the message list's default link) from the main table, the picture taker (PhotoUtils)
 * from the livebasesdk start's photopick table.
 */
@RunWith(RobolectricTestRunner.class)
public class PageRoutesTest {
    /**
     * The application context is the caller for two of the routes; intents started from it are
     * recorded on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final RouterStart router = new RouterStart();

    @Before
    public void setUp() throws Exception {
        // Runs before every test; each test must still call router.idle() after navigating, before
        // it reads the started intent.
        router.start();
    }

    @Test
    public void personalSettingOpensTheSettingsPage() throws Exception {
        NavigationUtils.toPersonalSetting(app);
        router.idle();

        assertEquals(SettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageDefaultLinkOpensTheDetailPageWithTheMessage() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("content", "hello");
        bundle.putInt("messageTemplateId", 3);
        // Navigates by URI with a bundle attached; the test then checks that the content extra
        // arrives unchanged on the started intent.
        ARouter.getInstance().build(Uri.parse("garvato://MessageCenter/MessageDetailPage")).with(bundle).navigation(app);
        router.idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hello", started.getStringExtra("content"));
    }

    @Test
    public void photoPickerOpensThePictureTakerForMultiplePhotos() throws Exception {
        // The picker is started for a result, and that start is read from an activity's shadow, so
        // the caller here is an activity rather than the application.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Nulls for the two middle arguments and true as the last; the extras asserted below are
        // the ones expected for these inputs.
        PhotoUtils.showPhotoPicker(caller, null, null, true);
        router.idle();

        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(PictureTakerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code and the picture amount are both checked as fixed values, 2011 and 9.
        assertEquals(2011, started.requestCode);
        assertEquals(9, started.intent.getIntExtra("params_picture_amount", 0));
    }
}

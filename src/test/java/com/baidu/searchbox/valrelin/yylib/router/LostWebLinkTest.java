package com.baidu.searchbox.valrelin.yylib.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.testing.RouterStart;
import com.yy.mobile.ui.common.JsSupportWebAcitivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * A web link no route table holds goes to the yylib table's degrade service, which hands it to
 * AppLinkRestHandler, which has the main plug-in activated and asks the host for the web page: the
 * program's host hands the action to the main plug-in, which opens its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class LostWebLinkTest {
    @Rule
    public final RouterStart router = new RouterStart();

    @Test
    public void lostWebLinkOpensTheWebPageThroughTheHost() throws Exception {
        Application app = router.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build(Uri.parse("https://pages.example.test/help")).navigation(activity);
        shadowOf(Looper.getMainLooper()).idle();

        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(JsSupportWebAcitivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://pages.example.test/help", web.getStringExtra("yyweburl"));
    }
}

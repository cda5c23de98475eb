/*
 * Sends the app's own links through PluginRouteFactory's nav handler against a Robolectric
 * activity after ProgramStart.start(). The main looper is idled after each navigation so posted
 * work runs before any check. A path with no route must start no activity and log the lost path. A
 * preview-list link with a non-numeric itemId must start PreviewActivity with expand_id -1.
 * Recharge links are checked through the pay UI kit, and the pop-up web link through the
 * activity's fragment manager.
 */
package com.yy.mobile.ui.utils.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garvato.core.CoreFactory;
import com.garvato.core.paosao.WHWebPopupComponent;
import com.yy.mobile.pay.BasePayEntrance;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.pay.PayConfig;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.home.navto.PreviewActivity;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import tv.athena.revenue.payui.YYPayUIKit;

/** The app's own links, opened from the program's start through its link handler. */
@RunWith(RobolectricTestRunner.class)
public class AppLinksFromStartTest {

    /** The aggregation page's route is in no table: its link ends as a lost route, with nothing opened. */
    @Test
    public void aggregationLinkWithoutItsRouteEndsAsLost() {
        // The application is kept so its next started activity can be checked as well as the
        // activity's.
        Application app = ProgramStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(activity, "garvato://AggregationPage/Game");
        // Navigation may post its work, so idling the main looper lets it run before the asserts
        // look for a started activity or a log line.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue("the lost route is logged", ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.contains("no route match the path [/AggregationPage/Game]")));
    }

    /** A preview-list link whose item id is no number opens the preview list with no item chosen. */
    @Test
    public void previewListLinkWithAWordForItemIdOpensThePreviewList() {
        ProgramStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(activity, "garvato://YY5LiveIndex/previewList?itemId=latest");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the preview list opens", started);
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        // expand_id is read with a default of 0, so this passes only if the intent really carries
        // -1 after itemId "latest" fails to read as a number.
        assertEquals(-1, started.getIntExtra("expand_id", 0));
    }

    /** The recharge centre's links open the pay dialog; the pop-up web link shows its page over the activity. */
    @Test
    public void rechargeAndPopWebLinksOpenTheirPages() {
        ProgramStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The cast to BasePayEntrance gives access to getPayConfig and destroyPayKits, which the
        // loop below needs.
        BasePayEntrance pay = (BasePayEntrance) CoreFactory.getCore(IPayEntrance.class);
        PayConfig dialog = pay.getPayConfig(BasePayEntrance.PAY_DIALOG_INDEX);
        for (String link : new String[]{"garvato://Common/RechargeCenter", "garvato://Common/RechargeCenter/gift"}) {
            // The pay kits are destroyed before each link, so a non-null kit afterwards proves
            // that this link opened it, not the one before.
            pay.destroyPayKits();
            PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(activity, link);
            shadowOf(Looper.getMainLooper()).idle();
            // The kit is looked up by the pay dialog config's app id and channel.
            assertNotNull(link + " opens the pay dialog", YYPayUIKit.getUIKit(dialog.getAppId(), dialog.getUseChannel()));
        }

        // Uri.encode stops the target URL's own colon and slashes from being read as part of the
        // link's query.
        PluginRouteFactory.INSTANCE.getNavHandler().navigateToPath(activity, "garvato://PopWeb/ShowPopWeb?width=300&height=400&gravity=80&url="
                + Uri.encode("https://pages.example.test/pop"));
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is matched exactly as written, spelling included. The fragment must also be a
        // WHWebPopupComponent that is added.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("CruiseWebPopupComponnent");
        assertTrue("the pop-up web page shows", page instanceof WHWebPopupComponent && page.isAdded());
    }
}

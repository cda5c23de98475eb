/*
 * Robolectric tests that host LiveNoticeFragment in a bare FragmentActivity and inspect its views.
 * Each test first opens the PluginScreen rule with the factory tables it needs. It then adds the
 * fragment with commitNow and idles the main looper, so work posted while the fragment starts runs
 * before any assertion. The first test checks the logged-out layout. The second drives the
 * fragment's adapter directly to check that a recycled row view resets its badge.
 */
package com.yy.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.apt.darts.channelapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;
import com.yy.union.builtin.R;
import com.yy.mobile.testing.PluginScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The followed-anchors live notice the controller hands to the home page: logged out, it offers to log in. */
@RunWith(RobolectricTestRunner.class)
public class LiveNoticeFragmentTest {
    @Rule
    public final PluginScreen screen = new PluginScreen();

    @Test
    public void loggedOutNoticeShowsTheLoginSection() throws Exception {
        // The framework table and garvato_core's (the live push core), as the plug-in starts register them.
        screen.open(new unionframework$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        LiveNoticeFragment notice = LiveNoticeFragment.newInstance();
        // commitNow attaches the fragment and its view synchronously, so getView() below is not
        // null; the idle that follows runs anything the fragment posted while starting.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notice).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // No login state is set anywhere in this test, so the fragment is in its logged-out case:
        // the login section is visible and the list is gone.
        assertEquals(View.VISIBLE, notice.getView().findViewById(R.id.live_notice_login).getVisibility());
        assertEquals(View.GONE, notice.getView().findViewById(R.id.live_notice_list).getVisibility());
        home.finish();
    }

    @Test
    public void rowWithAnotherAuthValueHidesTheBadgeOfItsRecycledRow() throws Exception {
        // channelapi's table too: the rows report their exposure to its statistic core.
        screen.open(new unionframework$$$DartsFactory$$$proxy(), new garvato_core$$$DartsFactory$$$proxy(),
                new channelapi$$$DartsFactory$$$proxy());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        LiveNoticeFragment notice = LiveNoticeFragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notice).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        SubscriptionInfo verified = new SubscriptionInfo();
        // The two entries differ only in anchorAuthV, so the badge visibility is the only thing
        // expected to change between their rows.
        verified.anchorAuthV = "2";
        SubscriptionInfo other = new SubscriptionInfo();
        other.anchorAuthV = "3";
        notice.noticeAdapter.setSubscriptions(Arrays.asList(verified, other));
        ViewGroup list = notice.noticeList.getRefreshableView();

        // The second row is bound to the view the first, verified row was shown in.
        View row = notice.noticeAdapter.getView(0, null, list);
        // A null convertView makes the adapter build a fresh row, and the verified entry shows its
        // badge there.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_portrait_authVIcon).getVisibility());
        // Passing the same row back as convertView checks that binding sets the badge again and
        // does not keep VISIBLE from the earlier bind.
        row = notice.noticeAdapter.getView(1, row, list);

        assertEquals(View.GONE, row.findViewById(R.id.iv_portrait_authVIcon).getVisibility());
        home.finish();
    }
}

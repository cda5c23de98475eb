package com.yy.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.union.builtin.R;
import com.yy.mobile.testing.PluginScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notice).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, notice.getView().findViewById(R.id.live_notice_login).getVisibility());
        assertEquals(View.GONE, notice.getView().findViewById(R.id.live_notice_list).getVisibility());
        home.finish();
    }
}

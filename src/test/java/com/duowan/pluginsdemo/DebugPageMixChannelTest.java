/*
 * Opens the plugins demo's debug main screen after the program start and the PluginScreen rule
 * have set up the plug-in framework, then clicks its buttons. The mix-channel button starts
 * nothing for a typed id of 0. For 12345 it starts XiRangActivity with the id as a long extra. The
 * user-centre button, while signed out, adds one login fragment.
 */
package com.duowan.pluginsdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.yy.union.builtin.R;
import com.yy.union.demo.XiRangActivity;
import com.yy.mobile.testing.PluginScreen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugPageMixChannelTest {
    @Rule
    public final PluginScreen screen = new PluginScreen();

    /** The entrance start sets the plug-in framework before any plug-in screen opens. */
    @Before
    public void setUpSmallAsTheEntranceStartDoes() {
        // The program's start sets the runtime info.
        com.yy.mobile.testing.ProgramStart.start();
        // The screen opens only after the start, matching the order in which the entrance start
        // sets the framework.
        screen.open();
    }

    @Test
    public void mixChannelButtonOpensTheChannelPageWithTheTypedId() {
        MainActivity debug = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText channel = debug.findViewById(R.id.input_channelid);

        channel.setText("0");
        debug.findViewById(R.id.btn_go_mix_channel).performClick();
        // An id of 0 starts no activity, so the recorded next started activity is null.
        assertNull(shadowOf(debug).getNextStartedActivity());

        channel.setText("12345");
        debug.findViewById(R.id.btn_go_mix_channel).performClick();
        Intent started = shadowOf(debug).getNextStartedActivity();
        assertEquals(XiRangActivity.class.getName(), started.getComponent().getClassName());
        // The typed text comes back as a long extra; the default of 0 would show that the extra is
        // missing.
        assertEquals(12345L, started.getLongExtra("xirang-sid", 0));
    }

    /** Signed out, a finger on the user centre opens the login panel once instead of the page. */
    @Test
    public void userCentreSignedOutOpensTheLoginPanelOnce() {
        MainActivity debug = Robolectric.buildActivity(MainActivity.class).setup().get();

        debug.findViewById(R.id.btn_user_center).performClick();
        // Idling the main looper commits the fragment transaction the click posted.
        shadowOf(Looper.getMainLooper()).idle();

        int panels = 0;
        for (Fragment fragment : debug.getSupportFragmentManager().getFragments()) {
            // Counting by tag means a panel added twice gives 2 and fails the test.
            if ("PasswordLoginFragment".equals(fragment.getTag())) {
                panels++;
            }
        }
        assertEquals(1, panels);
    }
}

/*
 * Checks that the RechargeApi bound in CoreApiManager shows one verification dialog at a time and
 * builds a new one after the old one is cancelled. The steps must run in this order on one
 * activity: set the app context, bind the api, build the activity, then make three startRecharge
 * calls and check the dialog between them.
 */
package com.yy.mobile.ui.recharage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.recharage.RechargeApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeApiImplTest {

    /**
     * The recharge api the ent-live start registers asks a user whose payment needs checking to
     * verify: one prompt at a time with the reason; once cancelled, the next call asks again.
     */
    @Test
    public void rechargeCheckShowsOnePromptAtATime() {
        // Set first, so that code that reaches the context through BasicConfig finds the
        // Robolectric application before any dialog is built.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Binds the interface to RechargeApiImpl, so getApi below resolves RechargeApi through
        // this binding.
        CoreApiManager.getInstance().putApi(RechargeApi.class, RechargeApiImpl.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RechargeApi recharge = CoreApiManager.getInstance().getApi(RechargeApi.class);

        recharge.startRecharge(activity, "please bind a phone");
        // ShadowDialog records the most recently shown dialog, so this is the prompt the call just
        // opened.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The message view holds the fixed heading, and message_content holds the reason passed to
        // startRecharge.
        assertEquals("安全认证", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        assertEquals("please bind a phone", ((TextView) prompt.findViewById(R.id.message_content)).getText().toString());

        // A second call while the prompt is showing leaves the same dialog object as the latest,
        // so no second prompt was built.
        recharge.startRecharge(activity, "again");
        assertSame(prompt, ShadowDialog.getLatestDialog());

        // Cancel dismisses the prompt. The next call must then build a new dialog (assertNotSame)
        // and show it, instead of reusing the dismissed one.
        prompt.findViewById(R.id.btn_cancel).performClick();
        assertFalse(prompt.isShowing());
        recharge.startRecharge(activity, "again");
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

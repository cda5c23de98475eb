package com.yy.mobile.ui.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.deeplink.bean.DplinkBackInfo;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkBackManagerTest {

    @After
    public void tearDown() {
        DeepLinkBackManager.Companion.getInstance().updateDpChannel(new DplinkBackInfo());
        DeepLinkBackManager.Companion.getInstance().setNeedHideBtnView(true);
    }

    /**
     * A room opened by a deep link with a back url shows the back button (as the room's deep-link
     * module asks for it) under the calling app's name; a tap hides it, drops the back info and,
     * with that app not installed, shows a toast to install it.
     */
    @Test
    public void deepLinkWithBackUrlShowsTheBackButtonUntilTapped() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkBackManager manager = DeepLinkBackManager.Companion.getInstance();
        manager.updateDpChannelInfo("com.baidu.haokan", "baiduhaokan://back", "返回好看", "返回好看",
                null, "1", null, null, null);
        assertTrue(manager.canShowDpBackView());

        RelativeLayout content = new RelativeLayout(activity);
        ViewGroup back = manager.showComponentView(activity, content, 420);
        assertEquals(1, content.getChildCount());
        assertEquals("返回好看", ((TextView) back.findViewById(R.id.dpLinkBackThirdNameTv)).getText().toString());

        back.findViewById(R.id.dpLinkBackContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertFalse(manager.canShowDpBackView());
        assertEquals("", manager.getDpChannel().getBackUrl());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}

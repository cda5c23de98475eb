package com.yy.mobile.ui.noble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The noble shout banner as the shout controller drives it: it places the banner once, then for
 * each shout sets the shout's custom view and shows the banner, in the room's container.
 */
@RunWith(RobolectricTestRunner.class)
public class NobleShoutingViewTest {

    @Test
    public void aSecondShoutWithTheSameCustomViewBeforeTheHideShowsItOnce() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeLayout room = new RelativeLayout(activity);
        NobleShoutingView banner = new NobleShoutingView(activity, room);
        // As the controller places the banner on the first shout.
        banner.setLayoutParams2(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = (FrameLayout) banner.getView();
        View custom = new View(activity);

        banner.setCustomContent(custom, null);
        banner.show();
        // The same shout again within the five seconds the banner stays up.
        banner.setCustomContent(custom, null);
        banner.show();

        assertSame(container, custom.getParent());
        assertEquals(2, container.getChildCount());
    }
}

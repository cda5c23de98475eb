/*
 * Drives MicOrderNoDataFragment through a FragmentActivity built with Robolectric, checking it
 * after it is added, detached and attached again inside a 60-pixel-high container, and checking
 * that its icon is vertically centred when it fills the activity's content frame. Each step
 * commits a fragment transaction with commitNow and then idles the main looper, so that any layout
 * passes that were posted run before the assertions. setUp gives BasicConfig the application
 * context before the activity is built, and tearDown destroys the activity and drains the looper.
 */
package com.yy.mobile.ui.mic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The mic list's empty view, as a fragment manager shows it, takes it off its page and shows it
 * again (as the mic list's pager does when its page leaves and comes back).
 */
@RunWith(RobolectricTestRunner.class)
public class MicOrderNoDataFragmentTest {

    /**
     * Built again for each test in setUp and destroyed in tearDown, so no fragment or view carries
     * over between tests.
     */
    private ActivityController<FragmentActivity> screen;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Idling after destroy runs the callbacks posted during teardown here rather than letting
        // them reach the next test.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyViewShownAgainInAShortAreaLaysOutWithoutError() {
        // A short status area, as under the mic list's header, where the icon is shrunk.
        FrameLayout status = new FrameLayout(screen.get());
        // A generated id gives the fragment manager a container it can look up in add().
        status.setId(View.generateViewId());
        // The height of 60 is in pixels, because it is passed directly in the LayoutParams.
        screen.get().setContentView(status, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        MicOrderNoDataFragment empty = MicOrderNoDataFragment.Companion.newInstance(0, "no one on the mic");
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(status.getId(), empty).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Detaching drops the fragment's view and attaching builds it again, which mirrors a pager
        // page leaving and coming back.
        screen.get().getSupportFragmentManager().beginTransaction().detach(empty).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().getSupportFragmentManager().beginTransaction().attach(empty).commitNow();
        // Forces a fresh layout of the rebuilt view, which the next idle then runs.
        empty.getView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        // The rebuilt view must sit in the same short container again.
        assertSame(status, empty.getView().getParent());
        assertEquals(400, empty.getView().findViewById(R.id.no_data_icon).getLayoutParams().height);
    }

    @Test
    public void emptyViewInAFullPageCentresItsIcon() {
        // android.R.id.content is the activity's own full-size content frame.
        MicOrderNoDataFragment empty = MicOrderNoDataFragment.Companion.newInstance(0, "no one on the mic");
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, empty).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        empty.getView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        View icon = empty.getView().findViewById(R.id.no_data_icon);
        // The icon's midpoint is compared with half the view height, allowing 1 pixel for integer
        // rounding; for example, a height of 800 with an icon spanning 350 to 450 gives 400
        // against 400.
        assertEquals(empty.getView().getHeight() / 2, (icon.getTop() + icon.getBottom()) / 2, 1);
    }
}

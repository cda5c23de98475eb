/*
 * Checks MvpActivity's lifecycle wiring with a subclass that counts onEventBind and onEventUnBind
 * calls. After setup(), events must be bound once and the activity attached as the presenter's
 * view. After destroy(), events must be unbound once, the view cleared, and the delegate's
 * presenterBinder dropped.
 */
package com.yy.mobile.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MvpActivityTest {

    public static class CountingActivity extends MvpActivity<MvpPresenter<MvpView>, MvpView> {
        int binds;
        int unbinds;

        @Override
        public void onEventBind() {
            binds++;
        }

        @Override
        public void onEventUnBind() {
            unbinds++;
        }
    }

    @Test
    public void startBindsEventsAndPresenterThenDestroyReleasesThem() {
        ActivityController<CountingActivity> controller = Robolectric.buildActivity(CountingActivity.class);
        // The theme is set on the built but not yet created activity, before setup() runs
        // onCreate.
        controller.get().setTheme(android.R.style.Theme_Material_Light);
        CountingActivity activity = controller.setup().get();

        assertEquals(1, activity.binds);
        MvpPresenter<MvpView> presenter = activity.getPresenter();
        assertSame(activity, presenter.getView());

        controller.destroy();
        assertEquals(1, activity.unbinds);
        assertNull(presenter.getView());
        // presenterBinder is read straight from the delegate to confirm the binding itself is
        // released, not only the view.
        assertNull(activity.getMvpDelegate().presenterBinder);
    }
}

package com.yy.mobile.ui.streamlight.newcombo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewParticleAnimViewTest {

    /**
     * Ten combo ticks queue ten particles on their delayed start; a combo reset stops them. The
     * next combo gets its particle again, instead of finding all ten places still taken.
     */
    @Test
    public void stopFreesParticlesStillWaitingToStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewParticleAnimView view = new NewParticleAnimView(activity);
        activity.setContentView(view);
        for (int i = 0; i < 10; i++) {
            view.startLevel(1);
        }

        view.stopAnimations();
        view.startLevel(1);

        assertEquals(1, view.getAnimListMgr().getAnims().size());
    }
}

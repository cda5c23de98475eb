/*
 * Checks that `NewUserVoiceGuestComponentWrapper.createComponent(null)` yields a fragment that has
 * a `NewUserVoicePresenter` and a view once committed into a resumed `FragmentActivity`.
 * `tearDown` takes the activity through pause, stop and destroy.
 */
package com.yy.newuserlink;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.config.BasicConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewUserVoiceGuestComponentTest {

    /**
     * Kept so `tearDown` can finish the activity's lifecycle even when an assertion fails.
     */
    private ActivityController<FragmentActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            // Follows the lifecycle order: pause, then stop, then destroy.
            screen.pause().stop().destroy();
        }
    }

    /** The wrapper the ent-live client table pairs with the guest component makes it with its presenter. */
    @Test
    public void wrapperMakesTheGuestComponentWithItsPresenter() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // `setup()` resumes the activity before the fragment is added.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        NewUserVoiceGuestComponent component = new NewUserVoiceGuestComponentWrapper().createComponent(null);
        // `commitNow` runs the transaction synchronously, so the fragment's view exists by the
        // assertions.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, component).commitNow();

        assertTrue(component.getPresenter() instanceof NewUserVoicePresenter);
        assertNotNull(component.getView());
    }
}

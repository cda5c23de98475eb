package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimationHandlerTest {

    /**
     * The video window moves to the left with a negative max percent (the shrinking case): with a
     * width denominator of 300, a max of -0.2 and a current of -0.1 it ends 30 px to the left.
     */
    @Test
    public void aNegativeMaxMovesTheWindowToItsTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View window = new View(activity);
        AnimationHandler handler = new AnimationHandler(window);
        handler.setTransWidthDenominator(300f);

        handler.startTransAnimDirectly(-0.2f, -0.1f, 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(-30f, window.getTranslationX(), 0.01f);
    }
}

package com.yy.mobile.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavorLayoutTest {

    /**
     * A layout made in code with the one-argument constructor emits a like icon once it is measured.
     */
    @Test
    public void layoutMadeInCodeEmitsAnIcon() {
        FavorLayout layout = new FavorLayout(RuntimeEnvironment.getApplication());
        layout.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));

        layout.addFavors(1, true);

        assertEquals(1, layout.getChildCount());
    }
}

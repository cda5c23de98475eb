package com.yy.mobile.ui.pk.widget;

import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonCircleImageViewTest {

    /** A shape drawable has no size of its own (-1 by -1); the round portrait still takes it. */
    @Test
    public void shapeDrawableWithoutSizeIsTakenInsteadOfCrashing() {
        PersonCircleImageView portrait = new PersonCircleImageView(RuntimeEnvironment.getApplication());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.GRAY);

        portrait.setImageDrawable(shape);

        assertSame(shape, portrait.getDrawable());
    }
}

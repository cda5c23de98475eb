/*
 * Puts a drag layout inside a plain frame, gives it two drawables that only record their names in
 * a shared list, then measures, lays out and draws the frame into a bitmap. The one assertion
 * reads that list, so it checks the draw count and order together.
 */
package com.yy.live.module.areaar.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The drag-gift dialog's drag area, which paints the center square and the border target under the gift. */
@RunWith(RobolectricTestRunner.class)
public class GiftDragLayoutTest {

    private final List<String> drawn = new ArrayList<>();

    private ColorDrawable image(final String name) {
        // The red color is never painted; this override replaces drawing with a name log.
        return new ColorDrawable(Color.RED) {
            @Override
            public void draw(Canvas canvas) {
                drawn.add(name);
            }
        };
    }

    @Test
    public void centerAndBorderImagesAreDrawnWithoutABackground() {
        // The program's start gives BasicConfig the app (the bounds read its density).
        Application app = com.yy.mobile.testing.ProgramStart.start();
        FrameLayout dialog = new FrameLayout(app);
        GiftDragLayout layout = new GiftDragLayout(app);
        dialog.addView(layout);
        layout.setCenterImgDrawable(image("center"));
        layout.setBorderImgDrawable(image("border"));
        dialog.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1650, View.MeasureSpec.EXACTLY));
        dialog.layout(0, 0, 1080, 1650);

        dialog.draw(new Canvas(Bitmap.createBitmap(1080, 1650, Bitmap.Config.ARGB_8888)));

        // The list keeps insertion order, so a missing draw, an extra draw or the reverse order
        // changes this string.
        assertEquals("[center, border]", drawn.toString());
    }
}

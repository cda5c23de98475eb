/*
 * Checks ReportPageTransformer on a 200x100 view at three pager positions: halfway in from the
 * right, partly off to the left, and fully past the right edge.
 */
package com.yy.mobile.ui.report;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportPageTransformerTest {

    @Test
    public void enteringReportPageFadesInPlaceAndGrows() {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 200, 100);
        ReportPageTransformer transformer = new ReportPageTransformer();

        // At 0.5 the expected alpha is 0.5, translationX is -100 (minus half the 200 width), which
        // cancels the pager's shift, and scaleX is 0.975.
        transformer.transformPage(page, 0.5f);
        assertEquals(0.5f, page.getAlpha(), 0.001f);
        assertEquals(-100f, page.getTranslationX(), 0.001f);
        assertEquals(0.975f, page.getScaleX(), 0.001f);

        // A negative position expects full alpha, no shift and full scale.
        transformer.transformPage(page, -0.3f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        assertEquals(0f, page.getTranslationX(), 0.001f);
        assertEquals(1f, page.getScaleY(), 0.001f);

        // Past 1 the page is expected to be fully transparent.
        transformer.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0.001f);
    }
}

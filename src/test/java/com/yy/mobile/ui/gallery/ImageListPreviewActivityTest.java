/*
 * Opens ImageListPreviewActivity directly with URLs under "preview_photo_urls" and reads its
 * position counter, shown as current/total. One test passes a URL with a bare percent sign and
 * expects the page to stay open showing the other image alone. The other test recreates the
 * activity and expects the counter it had when first opened.
 */
package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.yy.mobile.testing.ProgramStart;
import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

// Run: mvn test -Dtest=ImageListPreviewActivityTest
@RunWith(RobolectricTestRunner.class)
public class ImageListPreviewActivityTest {

    /**
     * A URL with a percent sign that starts no escape is left out; the preview shows the other
     * image.
     */
    @Test
    public void urlWithABarePercentIsLeftOutAndTheOtherImageShows() {
        // ProgramStart returns the application, which serves as the intent's context.
        Application app = ProgramStart.start();
        Intent intent = new Intent(app, ImageListPreviewActivity.class);
        // In "100%.jpg" the percent starts no escape, so that entry is the one left out.
        intent.putStringArrayListExtra("preview_photo_urls", new ArrayList<>(Arrays.asList(
                "http://127.0.0.1/100%.jpg", "http://127.0.0.1/p30.jpg")));

        ImageListPreviewActivity page = Robolectric.buildActivity(ImageListPreviewActivity.class, intent).setup().get();

        // The page keeps running despite the bad URL.
        assertFalse(page.isFinishing());
        // "1/1": one image remains out of the two given.
        assertEquals("1/1", ((TextView) page.findViewById(R.id.image_position)).getText().toString());
    }

    /**
     * Recreated, as after a rotation, the preview still shows the images it was opened with.
     */
    @Test
    public void recreatedPreviewStillShowsItsImages() {
        Application app = ProgramStart.start();
        Intent intent = new Intent(app, ImageListPreviewActivity.class);
        intent.putStringArrayListExtra("preview_photo_urls", new ArrayList<>(Arrays.asList(
                "http://127.0.0.1/p30.jpg", "http://127.0.0.1/p31.jpg")));
        // setup brings the activity to resumed before it is recreated.
        ActivityController<ImageListPreviewActivity> preview = Robolectric.buildActivity(ImageListPreviewActivity.class, intent).setup();

        // recreate destroys this instance and builds a new one, which must find its URLs again.
        ImageListPreviewActivity page = preview.recreate().get();

        assertFalse(page.isFinishing());
        // "1/2": the first of the two images opened with.
        assertEquals("1/2", ((TextView) page.findViewById(R.id.image_position)).getText().toString());
    }
}

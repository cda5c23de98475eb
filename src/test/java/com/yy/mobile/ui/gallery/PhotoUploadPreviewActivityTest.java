/*
 * Starts PhotoUploadActivity with three photo paths and clicks its second grid item, which opens
 * PhotoUploadPreviewActivity. It then recreates that preview and checks it still holds all three
 * paths and counts the clicked photo.
 */
package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

// Run: mvn test -Dtest=PhotoUploadPreviewActivityTest
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadPreviewActivityTest {
    /**
     * The preview opened from the upload page's second photo is recreated (as on rotation): it still shows
     * the three photos and the counter "2/3".
     */
    @Test
    public void previewKeepsItsPhotosWhenRecreated() {
        ProgramStart.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 5150 and 23 are passed as they stand, with three local photo paths.
        PhotoUploadActivity.start(caller, 5150, 23, new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        // The upload page is built from the intent its start method left on the caller.
        PhotoUploadActivity upload = Robolectric.buildActivity(PhotoUploadActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // Position 1 is the second photo, counted from zero; no clicked view is passed.
        upload.onItemClick(upload.chosenPhotosGrid, null, 1);
        Intent started = shadowOf(upload).getNextStartedActivity();
        // The preview is built from the intent the grid click started.
        ActivityController<PhotoUploadPreviewActivity> preview = Robolectric.buildActivity(PhotoUploadPreviewActivity.class, started).setup();
        preview.recreate();

        // After recreate, get returns the new instance.
        PhotoUploadPreviewActivity page = preview.get();
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"), page.allPhotos);
        // "2/3": position 1 shown counted from one, out of three photos.
        assertEquals("2/3", ((TextView) page.findViewById(R.id.txt_photo_number)).getText().toString());
    }
}

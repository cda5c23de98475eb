/*
 * Checks that NavigationUtils.toGalleryDisplay starts GalleryDisplayActivity, and that the started
 * page takes its photoUrl from the PhotoInfo it was given.
 */
package com.yy.mobile.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garvato.core.gallery.module.PhotoInfo;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Run: mvn test -Dtest=GalleryDisplayActivityTest
@RunWith(RobolectricTestRunner.class)
public class GalleryDisplayActivityTest {
    @Test
    public void galleryDisplayOpensThePhotoNavigationUtilsNames() {
        // The program is started before any page is built.
        ProgramStart.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoInfo photo = new PhotoInfo();
        photo.photoUrl = "http://127.0.0.1/photo.jpg";

        NavigationUtils.toGalleryDisplay(caller, photo);

        // The intent is read off the caller's shadow and then built into the page, so the check
        // covers the URL's whole trip through the intent.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(GalleryDisplayActivity.class.getName(), started.getComponent().getClassName());
        GalleryDisplayActivity page = Robolectric.buildActivity(GalleryDisplayActivity.class, started).setup().get();
        // The page holds the same URL string that was set on the PhotoInfo.
        assertEquals(photo.photoUrl, page.photoUrl);
    }
}

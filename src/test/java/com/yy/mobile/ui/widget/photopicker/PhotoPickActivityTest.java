/*
 * Drives PhotoPickActivity and PhotoPickPreviewActivity under Robolectric after
 * ProgramStart.start(), using params built by PhotoPickParamsBuilder. Two tests hand the picker a
 * preview result through onActivityResult with the finish flag set, then read the selected paths
 * from the picker's result intent. The third test recreates the preview screen and checks that its
 * photos and position survive. The photo helper builds each PhotoInfo from a path and a selected
 * flag.
 */
package com.yy.mobile.ui.widget.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.yy.mobile.proxy.plugin.ProxyActUtils;
import com.yy.mobile.testing.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

// Run: mvn test -Dtest=PhotoPickActivityTest
@RunWith(RobolectricTestRunner.class)
public class PhotoPickActivityTest {

    @Test
    public void photoChosenInThePreviewComesBackToTheCaller() {
        ProgramStart.start();
        PhotoPickParamsBuilder params = new PhotoPickParamsBuilder();
        params.setPictureAmount(1);
        // The picker as the plug-in's proxy finds it by name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyActUtils.getPhotoPickClass());
        intent.putExtras(params.getBundle());
        // setup takes the activity through create, start and resume, so the picker and its views
        // exist before any result arrives.
        ActivityController<PhotoPickActivity> controller = Robolectric.buildActivity(PhotoPickActivity.class, intent).setup();
        PhotoPickActivity picker = controller.get();

        // The preview screen hands back the photo the user checked and asks to finish.
        PhotoInfo chosen = new PhotoInfo();
        chosen.image = "/sdcard/DCIM/chosen.jpg";
        chosen.selected = true;
        ArrayList<PhotoInfo> previewed = new ArrayList<>();
        previewed.add(chosen);
        Intent preview = new Intent();
        preview.putParcelableArrayListExtra(PhotoPickConst.RESULT_PREVIEW_PHOTOS_KEY, previewed);
        preview.putExtra(PhotoPickConst.RESULT_PREVIEW_FINISH_PICK_KEY, true);
        // The preview's answer is delivered by calling onActivityResult directly. With RESULT_OK
        // and the finish key true, the picker must finish and return RESULT_OK.
        picker.onActivityResult(1001, Activity.RESULT_OK, preview);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Only photos marked selected come back; the single chosen photo gives a list of one path.
        ArrayList<String> paths = result.getStringArrayListExtra(PhotoPickConst.RESULT_SELECTED_PATHS_KEY);
        assertEquals(1, paths.size());
        assertEquals(chosen.image, paths.get(0));
    }

    @Test
    public void preselectedPhotoUncheckedBeforeThePreviewIsNotReturned() {
        ProgramStart.start();
        PhotoPickParamsBuilder params = new PhotoPickParamsBuilder();
        params.setPictureAmount(9);
        // Both paths start in the pick through the params, before any photos are loaded.
        params.setSelectedPaths(new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickActivity.class);
        intent.putExtras(params.getBundle());
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, intent).setup().get();
        PhotoInfo first = photo("/sdcard/DCIM/a.jpg", false);
        // The photo list is handed to the pick fragment directly, so the test supplies the photos
        // itself.
        picker.pickFragment.onPhotosLoaded(new ArrayList<>(Arrays.asList(first, photo("/sdcard/DCIM/b.jpg", false))));

        // The first photo's box, bound as the grid binds it, is clicked off: the preselected
        // photo leaves the pick.
        CheckBox box = new CheckBox(picker);
        box.setTag(first);
        // The checked state is set before the listener is attached, so only performClick reaches
        // the adapter's listener.
        box.setChecked(first.selected);
        box.setOnCheckedChangeListener(picker.pickFragment.adapter.checkChangeListener);
        box.performClick();

        // The preview hands the photos back as they were and asks to finish.
        Intent preview = new Intent();
        // The preview returns a unselected and b selected. After the earlier click, only b's path
        // must come back.
        preview.putParcelableArrayListExtra(PhotoPickConst.RESULT_PREVIEW_PHOTOS_KEY, new ArrayList<>(Arrays.asList(
                photo("/sdcard/DCIM/a.jpg", false), photo("/sdcard/DCIM/b.jpg", true))));
        preview.putExtra(PhotoPickConst.RESULT_PREVIEW_FINISH_PICK_KEY, true);
        picker.onActivityResult(1001, Activity.RESULT_OK, preview);

        ArrayList<String> paths = shadowOf(picker).getResultIntent()
                .getStringArrayListExtra(PhotoPickConst.RESULT_SELECTED_PATHS_KEY);
        // a was preselected through the params, yet it must be absent from the result.
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg"), paths);
    }

    @Test
    public void previewStaysOpenWhenTheScreenIsRecreated() {
        ProgramStart.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickPreviewActivity.class);
        intent.putParcelableArrayListExtra(PhotoPickConst.PREVIEW_PHOTOS_KEY, new ArrayList<>(Arrays.asList(
                photo("/sdcard/DCIM/a.jpg", true), photo("/sdcard/DCIM/b.jpg", false))));
        // Position 1 points at the second of the two photos, and it must still be 1 after
        // recreate.
        intent.putExtra(PhotoPickConst.PREVIEW_POSITION_KEY, 1);
        intent.putExtra(PhotoPickConst.PICTURE_AMOUNT_KEY, 9);
        ActivityController<PhotoPickPreviewActivity> controller =
                Robolectric.buildActivity(PhotoPickPreviewActivity.class, intent).setup();

        // A rotation recreates the preview from its saved state.
        controller.recreate();

        PhotoPickPreviewActivity preview = controller.get();
        assertFalse(preview.isFinishing());
        // photos and position are read as fields of the new instance, so both must be restored
        // when the screen is rebuilt.
        assertEquals(2, preview.photos.size());
        assertEquals(1, preview.position);
    }

    /**
     * Sets only image and selected, the two fields these tests use.
     */
    private static PhotoInfo photo(String path, boolean selected) {
        PhotoInfo info = new PhotoInfo();
        info.image = path;
        info.selected = selected;
        return info;
    }
}

/*
 * Drives the YImageMainActivity picker against a fake media store. ThreeImages is registered under
 * MediaStore.AUTHORITY and answers every query with three PNG rows in one bucket. One test asks
 * PhotoUtils.takePhoto for at most two photos, waits for the grid to show three items, and clicks
 * each item's check view; it expects two selections and the limit's toast. The other test opens
 * the picker through NavigationUtilApi and checks that the crop view is in its layout. Both tests
 * start the program and grant storage permissions first. tearDown clears the shared
 * SelectedItemCollector and destroys both activities.
 */
package com.yy.mobile.newphotopick.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.mobilelive.clipimage.ClipImageView;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YImageMainSelectionTest {

    /** The device's media store: three small images in one album. */
    public static class ThreeImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int id = 1; id <= 3; id++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.MediaColumns._ID: row[i] = id; break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[i] = "image/png"; break;
                        // The ids run 1 to 3, so the sizes are 2048, 4096 and 6144 bytes. All rows
                        // share bucket "100", and columns not listed here are null.
                        case MediaStore.MediaColumns.SIZE: row[i] = 2048L * id; break;
                        case MediaStore.Images.Media.BUCKET_ID: row[i] = "100"; break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are accepted but change nothing, since the rows are generated fresh on each
            // query.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<FragmentActivity> page;
    private ActivityController<YImageMainActivity> picker;

    @After
    public void tearDown() {
        // SelectedItemCollector is a singleton that outlives the activities, so its selection is
        // cleared before they go. Both controllers are expected to have been set by the test.
        SelectedItemCollector.INSTANCE.clearSelection();
        picker.pause().stop().destroy();
        page.pause().stop().destroy();
    }

    /** A page picks up to two photos: two small images are selected, the third is refused with the limit's toast. */
    @Test
    public void pickerSelectsUpToItsMaxAndRefusesTheNext() throws Exception {
        // Pages open on the application the program started on (the start's activity trackers watch it).
        RuntimeEnvironment.application = ProgramStart.start();
        // Registered under the MediaStore authority so the picker's media queries reach
        // ThreeImages.
        Robolectric.buildContentProvider(ThreeImages.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page = Robolectric.buildActivity(FragmentActivity.class).setup();

        // Request code 11 with a limit of two photos, as the asserts below rely on; the last
        // argument is passed as 0.
        PhotoUtils.takePhoto(page.get(), 11, 2, 0);

        // Robolectric records the start request instead of launching it, so the picker is built by
        // hand from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(page.get()).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(YImageMainActivity.class, started.intent).setup();
        RecyclerView grid = null;
        // Polls up to 250 times at 20 ms, idling the main looper each time, until the grid exists
        // and its adapter holds all three images.
        for (int i = 0; i < 250 && (grid == null || grid.getAdapter() == null || grid.getAdapter().getItemCount() != 3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            grid = picker.get().findViewById(R.id.main_recyclerview);
        }
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int position = 0; position < 3; position++) {
            // 1 << 30 is MeasureSpec.EXACTLY, so the grid is measured at exactly 1080 by 1920 and
            // then laid out. This happens before each lookup so a view holder exists for every
            // position.
            grid.measure(1080 | 1 << 30, 1920 | 1 << 30);
            grid.layout(0, 0, 1080, 1920);
            // Positions 0 and 1 fit the limit of two, and position 2 is the one that goes past it.
            grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, SelectedItemCollector.INSTANCE.getCount());
        // The latest toast must be the refusal raised by the third click.
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
    }

    /** The host's picker call opens the picker, its crop view ready behind it. */
    @Test
    public void hostsPickerCallOpensThePicker() throws Exception {
        RuntimeEnvironment.application = ProgramStart.start();
        Robolectric.buildContentProvider(ThreeImages.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page = Robolectric.buildActivity(FragmentActivity.class).setup();

        // Request code 7, which is asserted below; the two flags are passed as true and false.
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toPhotoPickActivityForResult(page.get(), true, false, 7);

        ShadowActivity.IntentForResult started = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        picker = Robolectric.buildActivity(YImageMainActivity.class, started.intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Only checks that a ClipImageView sits under clip_image_view in the picker's layout.
        assertTrue(picker.get().findViewById(R.id.clip_image_view) instanceof ClipImageView);
    }
}

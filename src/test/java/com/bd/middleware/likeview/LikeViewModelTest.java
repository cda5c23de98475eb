/*
 * Checks that a like the user sends raises the count the like view shows, while likes from others
 * do not. The like module is started with a support whose tasks do nothing and whose bitmaps are
 * null. A like view is put into a Robolectric activity. The activity-scoped view model then gets
 * like events, and the main looper is idled before each check.
 */
package com.bd.middleware.likeview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.yy.union.builtin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A like tapped in the room (the floating-goods like component posts it as a self like) is
 * counted by the like view; likes others sent only float.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeViewModelTest {

    @Test
    public void selfLikeIsCountedOthersOnlyFloat() {
        // addTask and removeTask do nothing, so any work the module hands to them never runs in
        // this test.
        LikeModule.INSTANCE.init(new ILikeModuleSupport() {
            @Override
            public void addTask(Runnable run) {
            }

            @Override
            public void removeTask(Runnable run) {
            }

            @Override
            public Bitmap loadBitmap(String url, int width, int height) {
                // Every url and size answers null, so no image is ever loaded.
                return null;
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LikeView likeView = new LikeView(activity);
        activity.setContentView(likeView);
        LikeViewModel model = new ViewModelProvider(activity).get(LikeViewModel.class);

        model.postLikeEvent(1, true);
        // Runs the main looper's pending messages so the posted event reaches the count before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Long.valueOf(1), model.getLikeCount().getValue());

        // Three likes from others (false flag) must leave both the count and the shown text at 1.
        model.postLikeEvent(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Long.valueOf(1), model.getLikeCount().getValue());
        assertEquals("1", ((TextView) likeView.findViewById(R.id.tv_like_count)).getText().toString());
    }
}

/*
 * Checks how the like view formats its count once a self like takes it past four digits. Here the
 * support runs each added task at once. The activity-scoped view model is first set to 9999, which
 * shows as plain digits. One self like then makes it 10000, which the view shows as "1w".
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

@RunWith(RobolectricTestRunner.class)
public class LikeViewTest {

    @Test
    public void selfLikeRaisesTheShownCount() {
        LikeModule.INSTANCE.init(new ILikeModuleSupport() {
            @Override
            public void addTask(Runnable run) {
                // Unlike the view-model test, tasks run at once on the calling thread.
                run.run();
            }

            @Override
            public void removeTask(Runnable run) {
            }

            @Override
            public Bitmap loadBitmap(String url, int width, int height) {
                return null;
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LikeView likeView = new LikeView(activity);
        activity.setContentView(likeView);
        LikeViewModel model = new ViewModelProvider(activity).get(LikeViewModel.class);

        // 9999 still shows in full; the next like crosses into the "w" form.
        model.updateLikeCount(9999L);
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = likeView.findViewById(R.id.tv_like_count);
        assertEquals("9999", count.getText().toString());

        model.postLikeEvent(1L, true);
        // Idled twice so that work the first pass posts to the main looper also runs before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // 9999 + 1 = 10000, shown as "1w".
        assertEquals("1w", count.getText().toString());
    }
}

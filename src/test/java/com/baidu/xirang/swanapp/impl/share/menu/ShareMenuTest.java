/*
 * Shows ShareMenu over a bare Activity and forces its RecyclerView through measure and layout so
 * that view holders exist. It then clicks the first item and checks two things: the listener
 * receives that item's share type, and the menu is no longer showing.
 */
package com.baidu.xirang.swanapp.impl.share.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.xirang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareMenuTest {

    @Test
    public void pickingAnItemClosesTheMenuAndPassesTheShareType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareMenu menu = new ShareMenu(activity);
        final List<Integer> picked = new ArrayList<>();
        menu.setShareMenuClickListener(picked::add);
        menu.show();
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 1000 by 200 pixels so the first item's
        // holder is bound; findViewHolderForAdapterPosition returns null for a position with no
        // laid-out view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        ShadowLooper.idleMainLooper();
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the first of the four items must pass share type 3 to the listener, which
        // records it through picked::add.
        assertEquals("[3]", picked.toString());
        assertFalse(menu.isShowing());
    }
}

package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.livebizwrapper.slidefunction.bean.LiveSourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnchorLiveAdapterTest {

    private static LiveSourceInfo room(String desc) {
        LiveSourceInfo info = new LiveSourceInfo();
        info.setDesc(desc);
        return info;
    }

    /**
     * The recommend list shows two rooms per row: the row inflated from lbb_live_recommend_item
     * holds a left and a right card, and binding row 0 fills them with the first two rooms.
     */
    @Test
    public void aRowShowsTwoRoomsSideBySide() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorLiveAdapter adapter = new AnchorLiveAdapter(activity,
                new ArrayList<>(Arrays.asList(room("left room"), room("right room"), room("next row"))));
        assertEquals(2, adapter.getItemCount());

        AnchorLiveAdapter.AnchorLiveHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("left room", holder.getLeftDesc().getText().toString());
        assertEquals("right room", holder.getRightDesc().getText().toString());
    }

    /** The last row of an odd list, bound to a holder that showed a full pair, hides its right card. */
    @Test
    public void theLastRowOfAnOddListHidesTheStaleRightRoom() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorLiveAdapter adapter = new AnchorLiveAdapter(activity,
                new ArrayList<>(Arrays.asList(room("left room"), room("right room"), room("next row"))));
        AnchorLiveAdapter.AnchorLiveHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals("next row", holder.getLeftDesc().getText().toString());
        assertEquals(View.INVISIBLE, holder.getRightItem().getVisibility());
    }
}

/*
 * Checks the paged grid layout on a horizontal grid of 2 rows by 4 columns, holding 13 cells, laid
 * out in an 800 x 400 panel. Each test lays the panel out through layout(), then reads child
 * positions, the page index, listener events or snap distances. setUp sets the page listener
 * before it attaches the adapter and layout manager, so events records the callbacks of the first
 * layout. Each slot is 800 / 4 = 200 wide and 400 / 2 = 200 high.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gift panel's pages: 2 x 4 cells per page in a GiftPanelRecyclerView, as GiftPanelComponent sets it up. */
@RunWith(RobolectricTestRunner.class)
public class PagerGridLayoutManagerTest {

    /**
     * Listener calls as text, in call order, so a test can compare a whole sequence as one string;
     * scroll-state changes are not recorded.
     */
    private final List<String> events = new ArrayList<>();
    private GiftPanelRecyclerView panel;
    private PagerGridLayoutManager layoutManager;

    @Before
    public void setUp() {
        panel = new GiftPanelRecyclerView(RuntimeEnvironment.getApplication());
        // Eight cells a page, so 13 items make two pages: items 0 to 7, then 8 to 12.
        layoutManager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override public void onPageSizeChanged(int pageSize) { events.add("size " + pageSize); }
            @Override public void onPageSelect(int pageIndex) { events.add("select " + pageIndex); }
            @Override public void onScrollChanged(int state) { }
            @Override public void onPageLayoutCompleted(int pageSize) { events.add("laid " + pageSize); }
        });
        panel.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new FrameLayout(parent.getContext());
                // Each cell asks for MATCH_PARENT, so the cell sizes the tests check come from the
                // slot the layout manager gives it.
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override public int getItemCount() { return 13; } // 13 gifts: a full page and 5 on the second
        });
        panel.setLayoutManager(layoutManager);
        new PagerGridSnapHelper().attachToRecyclerView(panel);
        layout();
    }

    /**
     * EXACTLY specs fix the panel at 800 x 400 whatever its parent is; tests call this again after
     * a scroll or a padding change so the new state is laid out before they read positions.
     */
    private void layout() {
        panel.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 800, 400);
    }

    @Test
    public void giftsFillPagesOfRowsTimesColumnsAndScrollToTheSelectedGiftsPage() {
        // The first layout reports two pages, selects page 0 and then reports the layout done, in
        // that order.
        assertEquals("[size 2, select 0, laid 2]", events.toString());
        assertEquals(8, panel.getChildCount());
        View sixth = layoutManager.findViewByPosition(5); // second row, second column
        // Position 5 sits in row 5 / 4 = 1 and column 5 % 4 = 1, so its left and top are both 1 x
        // 200.
        assertEquals(200, sixth.getLeft());
        assertEquals(200, sixth.getTop());
        assertEquals(200, sixth.getWidth());

        // Position 12 is on page 12 / 8 = 1, which holds items 8 to 12: five children, with item 8
        // at the page's left edge.
        panel.scrollToPosition(12);
        layout();
        assertEquals(1, layoutManager.getCurrentPageIndex());
        assertEquals(5, panel.getChildCount());
        assertEquals(0, layoutManager.findViewByPosition(8).getLeft());
        // Read second from the end because, as the first layout shows, a layout-completed event
        // follows the select.
        assertEquals("select 1", events.get(events.size() - 2));
    }

    @Test
    public void cellsOfAPaddedPanelFillTheirSlots() {
        // 20 px of padding on each side leaves 760 x 360 for content, so a slot is 760 / 4 = 190
        // wide and 360 / 2 = 180 high; the sixth cell's left is 20 + 190 = 210 and its top is 20 +
        // 180 = 200.
        panel.setPadding(20, 20, 20, 20);
        layout();
        View sixth = layoutManager.findViewByPosition(5); // second row, second column
        assertEquals(210, sixth.getLeft());
        assertEquals(200, sixth.getTop());
        assertEquals(190, sixth.getWidth());
        assertEquals(180, sixth.getHeight());
    }

    @Test
    public void aShortDragSettlesBackAndAFlingMovesOnePage() {
        PagerGridSnapHelper snap = new PagerGridSnapHelper();
        // 300 px is less than half of the 800 px page, so page 0 stays the snap target and the
        // helper gives -300 to scroll back; a fast fling either way targets the first item of the
        // next page (8) or of the previous one (0).
        panel.scrollBy(300, 0);
        View snapView = snap.findSnapView(layoutManager);
        assertArrayEquals(new int[]{-300, 0}, snap.calculateDistanceToFinalSnap(layoutManager, snapView));
        assertEquals(8, snap.findTargetSnapPosition(layoutManager, 5000, 0));
        assertEquals(0, snap.findTargetSnapPosition(layoutManager, -5000, 0));
    }
}

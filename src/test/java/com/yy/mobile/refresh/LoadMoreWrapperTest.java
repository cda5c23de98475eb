/*
 * Runs LoadMoreWrapper over Items, a minimal adapter whose only state is its item count. The tests
 * check four things about the footer. One footer view is appended after the items and fills a
 * whole grid row. The load listener fires once per bind until reset. Re-enabling the footer is
 * announced as an insertion at the end. An empty list gets no footer.
 */
package com.yy.mobile.refresh;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreWrapperTest {

    /**
     * Every holder wraps a bare TextView and binding does nothing, so the wrapper's behaviour
     * depends only on count.
     */
    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void footerFillsTheGridRowAndLoadsOnceUntilReset() {
        Items items = new Items();
        items.count = 3;
        // A one-element array lets the anonymous listener increment a counter captured from the
        // enclosing method.
        final int[] loads = {0};
        LoadMoreWrapper wrapper = new LoadMoreWrapper(items)
                .setLoadMoreView(new View(RuntimeEnvironment.getApplication()))
                .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loads[0]++;
                    }
                });
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 2);
        recyclerView.setLayoutManager(grid);
        recyclerView.setAdapter(wrapper);

        // Three items plus the footer gives 4, with the footer at position 3, just past the last
        // item index 2.
        assertEquals(4, wrapper.getItemCount());
        assertEquals(LoadMoreWrapper.LOAD_MORE_VIEW_TYPE, wrapper.getItemViewType(3));
        // With a 2-column grid the footer at position 3 spans 2 columns, the whole row, while an
        // ordinary item at position 0 keeps a span of 1.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(3));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(0));

        RecyclerView.ViewHolder footer = wrapper.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                LoadMoreWrapper.LOAD_MORE_VIEW_TYPE);
        wrapper.onBindViewHolder(footer, 3);
        // Binding the footer a second time before any reset does not call onLoadMore again, so the
        // count stays at 1.
        wrapper.onBindViewHolder(footer, 3);
        assertEquals(1, loads[0]);
        wrapper.resetLoadMoreState();
        // After resetLoadMoreState, the next footer bind fires the listener again and the count
        // rises to 2.
        wrapper.onBindViewHolder(footer, 3);
        assertEquals(2, loads[0]);
    }

    @Test
    public void footerEnabledAgainIsInsertedAfterTheLastItem() {
        Items items = new Items();
        items.count = 3;
        LoadMoreWrapper wrapper = new LoadMoreWrapper(items).setLoadMoreView(new View(RuntimeEnvironment.getApplication()));
        // -1 means no insertion was seen, and the observer overwrites it with the start position
        // it is told.
        final int[] inserted = {-1};
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });

        wrapper.setLoadMoreEnable(false);
        // Turning the footer off and then on must notify an insertion at position 3, the index
        // right after the three items.
        wrapper.setLoadMoreEnable(true);

        assertEquals(4, wrapper.getItemCount());
        assertEquals(3, inserted[0]);
    }

    @Test
    public void emptyListShowsNoFooter() {
        LoadMoreWrapper wrapper = new LoadMoreWrapper(new Items()).setLoadMoreView(new View(RuntimeEnvironment.getApplication()));
        // With zero items the count is 0, not 1, so the footer never appears on its own.
        assertEquals(0, wrapper.getItemCount());
    }
}

/*
 * Checks that MultiLineFactory orders its binders by view type and builds each one with the
 * mapping's presenter. The mapping registers factories for types 105 and 102, in that order.
 * createBinders and indexOfViewType must agree on positions: sorted ascending, 102 falls at index
 * 0 and 105 at index 1.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.drakeet.multitype.ItemViewBinder;

@RunWith(RobolectricTestRunner.class)
public class MultiLineFactoryTest {

    /**
     * A binder that records the view type and presenter it was made with, so the test can tell the
     * binders apart; its holder wraps a bare View, and binding does nothing.
     */
    static class TypeBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {
        final int type;
        final IMultiLinePresenter presenter;

        TypeBinder(int type, IMultiLinePresenter presenter) {
            this.type = type;
            this.presenter = presenter;
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        }
    }

    @Test
    public void bindersFollowTheSortedViewTypesWithThePagePresenter() {
        IMultiLinePresenter presenter = new IMultiLinePresenter() {
        };
        BaseViewHolderMapping mapping = new BaseViewHolderMapping(presenter) {
            @Override
            public void initMappings() {
                // The higher type is registered first, so the sorted order differs from the
                // insertion order.
                addFactory(105, p -> new TypeBinder(105, p));
                addFactory(102, p -> new TypeBinder(102, p));
            }
        };

        MultiLineFactory factory = MultiLineFactory.create(mapping);
        ItemViewBinder[] binders = factory.createBinders();

        // Ascending order puts 102 at 0 and 105 at 1.
        assertEquals(1, factory.indexOfViewType(105));
        assertEquals(102, ((TypeBinder) binders[factory.indexOfViewType(102)]).type);
        assertEquals(105, ((TypeBinder) binders[1]).type);
        // Each binder receives the presenter passed to the mapping's constructor.
        assertSame(presenter, ((TypeBinder) binders[1]).presenter);
    }
}

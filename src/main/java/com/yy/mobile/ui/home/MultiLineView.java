/*
 * Holds one list, items, that backs the MultiTypeAdapter and outlives the views built in
 * onCreateView. onCreate must run first: it restores the page's keys and builds the factory, and
 * until then addLines drops every line. Loading starts from onResume, which visibility, selection
 * and a working network also call; it asks for page 1 while the list is empty. Reaching the bottom
 * asks for shownPage + 1. The page answers through showSubNavList or showSubNavListWithPage, which
 * both filter through addLines and then switch between the list and the error view.
 */
package com.yy.mobile.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvato.core.live.livedata.LineData;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;
import com.garvato.core.utils.IConnectivityCore;
import com.yy.mobile.plugin.homeapi.ui.multiline.DefaultViewHolderMapping;
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter;
import com.yy.mobile.plugin.homeapi.ui.multiline.MultiLineFactory;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The home list body a page gets from the store's answer to MultiLineAction: lines (LineData) in a
 * RecyclerView, each drawn by the binder that MultiLineFactory maps to its moduleType. Lines of a
 * type no binder is mapped to are left out. It asks its page (the IMultiLineCallback) for the
 * first page when it has nothing to show, and for the next page when scrolled to the end.
 */
public class MultiLineView implements IMultiLineView, IMultiLinePresenter {
    private static final String TAG = "MultiLineView";

    public final Context context;
    public final IMultiLineCallback callback;
    public final List<Object> items = new ArrayList<>();
    public final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    public MultiLineFactory factory;

    public LiveNavInfo navInfo;
    public SubLiveNavItem subNavInfo;
    public int subPageIndex;
    public int positionInParent;
    public int moduleId;
    public String pageId;
    public String from;

    /** The list shown (its parent item id) and the last page of it added. */
    public String shownParentId;
    public int shownPage;
    public boolean refreshing;

    public FrameLayout rootView;
    public RecyclerView recyclerView;
    public ProgressBar loadingView;
    public View errorView;

    public MultiLineView(Context context, IMultiLineCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored values replace whatever was set on the public fields; with no saved state,
        // those fields stay as the caller set them.
        if (savedInstanceState != null) {
            navInfo = savedInstanceState.getParcelable(navInfoKey);
            subNavInfo = savedInstanceState.getParcelable(subNavInfoKey);
            subPageIndex = savedInstanceState.getInt(subPageIndexKey);
            positionInParent = savedInstanceState.getInt(positionInParentKey);
            moduleId = savedInstanceState.getInt(moduleIdKey);
            pageId = savedInstanceState.getString(pageIdKey);
            from = savedInstanceState.getString(fromKey);
        }
        factory = MultiLineFactory.create(new DefaultViewHolderMapping(this));
        ItemViewBinder[] binders = factory.createBinders();
        if (binders != null && binders.length > 0) {
            adapter.register(LineData.class).to(binders).withLinker(new Linker<LineData>() {
                @Override
                public int index(int position, @NonNull LineData lineData) {
                    // Picks the binder by the line's moduleType. addLines admits only lines whose
                    // index is 0 or more, so each line that reaches here has a binder.
                    return factory.indexOfViewType(lineData.moduleType);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context viewContext = container != null ? container.getContext() : inflater.getContext();
        rootView = new FrameLayout(viewContext);
        recyclerView = new RecyclerView(viewContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(viewContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Fires only on a downward scroll that leaves the list unable to scroll further
                // down, and never for an empty list, whose first page comes from onResume instead.
                if (dy > 0 && !view.canScrollVertically(1) && !items.isEmpty() && callback != null) {
                    callback.requestMorePage(navInfo, subNavInfo, moduleId, subPageIndex, shownPage + 1, pageId);
                }
            }
        });
        loadingView = new ProgressBar(viewContext);
        errorView = new View(viewContext);
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        rootView.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Children stack in the order they are added, so the error view, added last and filling
        // the frame, covers the list and the spinner when shown. The spinner starts visible and
        // the error view starts hidden.
        rootView.addView(loadingView, center);
        rootView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        errorView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Detaching unhooks the RecyclerView from the adapter, which this object keeps when
            // views are recreated. The views are then set to null, which is why every show and
            // hide method checks for null.
            recyclerView.setAdapter(null);
        }
        rootView = null;
        recyclerView = null;
        loadingView = null;
        errorView = null;
    }

    @Override
    public void onDestroy() {
        // Only the views are released; items, factory and the restored keys stay.
        onDestroyView();
    }

    @Override
    public void showContentView() {
        hideLoadingView();
        hideEmptyView();
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            // Each call brings the list back to its top.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showErrorView() {
        hideLoadingView();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptyView() {
        // The one errorView serves for both the empty state and the error state.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCurrentTab(int currentItem) {
        // An index outside the list is ignored.
        if (recyclerView != null && currentItem >= 0 && currentItem < items.size()) {
            recyclerView.scrollToPosition(currentItem);
        }
    }

    @Override
    public List<Object> getNavItems() {
        // Returns the live list, not a copy; changes made through it reach the screen only after
        // the adapter is notified.
        return items;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Asks for page 1 only while nothing is shown and navInfo is known. Because several
        // callbacks lead here, each of them repeats the request until lines arrive.
        if (items.isEmpty() && navInfo != null && callback != null) {
            callback.requestFirstPage(navInfo, subNavInfo, pageId, positionInParent, 1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            onResume();
        }
    }

    @Override
    public void onSelected(int position) {
        onResume();
    }

    @Override
    public void onUnSelected(int position) {
    }

    @Override
    public void setRefreshing(boolean b) {
        refreshing = b;
    }

    @Override
    public void onConnectivityChange(IConnectivityCore.ConnectivityState previous, IConnectivityCore.ConnectivityState current) {
        // Any state other than NetworkUnavailable retries the first page if the list is still
        // empty.
        if (current != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            onResume();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /** Shows the lines as the whole list of parentItemId. */
    @Override
    public void showSubNavList(List<Object> mItems, String parentItemId, int tabPos) {
        items.clear();
        shownParentId = parentItemId;
        // A whole list counts as page 1, so the next scroll to the bottom asks for page 2.
        shownPage = 1;
        addLines(mItems);
    }

    /** A page of parentItemId's list: added after the lines shown if they are of the same list, else in their place. */
    @Override
    public void showSubNavListWithPage(List<Object> mItems, String parentItemId, int tabPos, int pageNum) {
        // Pages are counted here rather than taken from pageNum. For a new parent the count
        // restarts at 0 and becomes 1; a third page of the same parent leaves shownPage at 3.
        if (shownParentId == null || !shownParentId.equals(parentItemId)) {
            items.clear();
            shownPage = 0;
        }
        shownParentId = parentItemId;
        shownPage++;
        addLines(mItems);
    }

    @Override
    public void updateItemPosition(int fromTab, int toTab) {
        if (fromTab < 0 || toTab < 0 || fromTab >= items.size() || toTab >= items.size()) {
            return;
        }
        // Both positions must be in range. Only those two rows change content, so only they are
        // rebound.
        Collections.swap(items, fromTab, toTab);
        adapter.notifyItemChanged(fromTab);
        adapter.notifyItemChanged(toTab);
    }

    private void addLines(List<Object> lines) {
        if (lines != null) {
            for (Object line : lines) {
                // Lines that are not LineData, that have no mapped type, or that arrive before
                // onCreate built the factory are logged and dropped.
                if (line instanceof LineData && factory != null
                        && factory.indexOfViewType(((LineData) line).moduleType) >= 0) {
                    items.add(line);
                } else {
                    MLog.info(TAG, "no binder for line " + line);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The check is on the whole list: an empty page added to a shown list keeps the content,
        // while an empty first answer shows the error view.
        if (items.isEmpty()) {
            showErrorView();
        } else {
            hideLoadingView();
            hideEmptyView();
        }
    }
}

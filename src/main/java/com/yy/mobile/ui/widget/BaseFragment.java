/*
 * Extends an MVP fragment base so that lifecycle events, hidden changes and explicit selection
 * changes are broadcast to observers. Each event first updates the matching flag where one exists.
 * It then calls the single per-instance listener, then every listener in a static list shared by
 * all instances. Finally evict() prunes collected entries from that list. Listeners are held only
 * through weak references, so registering one never keeps it alive and callers must keep their own
 * strong reference. The class also supplies default hooks for status bar handling, video and
 * refresh background that subclasses override.
 */
package com.yy.mobile.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.mvp.MvpFragment;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseFragment<P extends MvpPresenter<V>, V extends MvpView> extends MvpFragment<P, V> {

    /**
     * Shared by every BaseFragment and notified in registration order. It stays null until the
     * first addLifeCycleListener call, and every dispatch skips it while null.
     */
    public static List<WeakReference<ILifeCycleListener>> sLifefCycleListenerList;

    /**
     * Per-instance listener, always notified before the shared ones; cleared in onDestroy right
     * after its onDestroy2 call.
     */
    public WeakReference<ILifeCycleListener> lifeCycleListener;

    public boolean mPaused = false;

    public boolean mHiddened = false;

    /**
     * Starts true, so a fragment that never receives onSelected or onUnSelected reports itself
     * selected.
     */
    public boolean mSelected = true;
    public String flag = "";


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Observer callbacks that mirror the fragment events; each receives the fragment that raised
     * it, so one listener can watch many fragments.
     */
    public static interface ILifeCycleListener {

        /**
         * attach
         * @param baseFragment
         */
        void onAttach2(BaseFragment baseFragment);

        /**
         * resume时
         * @param baseFragment
         */
        void onResume2(BaseFragment baseFragment);

        /**
         * pause
         * @param baseFragment
         */
        void onPause2(BaseFragment baseFragment);

        /**
         * detach
         * @param baseFragment
         */
        void onDetach3(BaseFragment baseFragment);

        /**
         * destory
         * @param baseFragment
         */
        void onDestroy2(BaseFragment baseFragment);

        /**
         * HiddenChanged
         * @param baseFragment
         * @param hiddened
         */
        void onHiddenChanged2(BaseFragment baseFragment, boolean hiddened);

        /**
         * onSelectedChanged
         * @param baseFragment
         * @param selected
         */
        void onSelectedChanged(BaseFragment baseFragment, boolean selected);

        void onStop2(BaseFragment baseFragment);
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isHiddened() {
        return mHiddened;
    }

    public boolean isSelected() {
        return mSelected;
    }

    /**
     * A null argument clears the listener. Because only a weak reference is kept, a listener with
     * no other strong reference, such as an anonymous instance, can be collected and is then
     * skipped without notice.
     */
    public void setInstanceLifeCycleListener(ILifeCycleListener listener) {
        if (listener == null) {
            lifeCycleListener = null;
            return;
        }

        lifeCycleListener = new WeakReference<ILifeCycleListener>(listener);
    }

    /**
     * restartVideo and stopVideo only log here; subclasses override them to do real work.
     */
    public void restartVideo() {
        MLog.info("WebViewFragment", "restartVideo");
    }

    public void stopVideo(){
        MLog.info("WebViewFragment", "stopVideo");
    }

    /**
     * Implements every callback as a no-op, so a listener can extend it and override only the
     * events it needs.
     */
    public static class SimpleLifeCycleListener implements ILifeCycleListener {

        @Override
        public void onAttach2(BaseFragment baseFragment) {

        }

        @Override
        public void onResume2(BaseFragment baseFragment) {

        }

        @Override
        public void onPause2(BaseFragment baseFragment) {

        }

        @Override
        public void onDetach3(BaseFragment baseFragment) {

        }

        @Override
        public void onDestroy2(BaseFragment baseFragment) {

        }

        @Override
        public void onHiddenChanged2(BaseFragment baseFragment, boolean hiddened) {

        }

        @Override
        public void onSelectedChanged(BaseFragment baseFragment, boolean selected) {

        }

        @Override
        public void onStop2(BaseFragment baseFragment) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // handleStatusBar runs only when ImmersionBar.g() returns true, and its boolean result is
        // ignored here.
        if (ImmersionBar.g()) {
            handleStatusBar(view);
        }
    }

    /**
     * 自行处理状态栏颜色
     *
     * @param view view
     */
    public boolean handleStatusBar(View view) {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The flag is set before super and before the listeners, so isHiddened() already reports
        // the new value inside the callbacks.
        mHiddened = hidden;
        super.onHiddenChanged(hidden);
        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onHiddenChanged2(this, hidden);
            }
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onHiddenChanged2(this, hidden);
                }
            }
        }

        // Pruning runs after the loop rather than inside it, because removing from the ArrayList
        // during the for-each would throw ConcurrentModificationException.
        evict();
    }

    /**
     * Both onAttach overloads send onAttach2, so a listener can receive it from either entry
     * point.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onAttach2(this);
            }
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onAttach2(this);
                }
            }
        }

        evict();
    }


    /**
     * The default answer is true; subclasses override to change it.
     */
    public Boolean isDestroyFragment(){

        return true;
    }

    @Override
    public void onResume() {
        // Cleared before super and the callbacks, so isPaused() is already false when listeners
        // run.
        mPaused = false;
        super.onResume();
        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onResume2(this);
            }
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onResume2(this);
                }
            }
        }

        evict();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after super but before the callbacks, so listeners calling isPaused() see true.
        mPaused = true;
        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onPause2(this);
            }
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onPause2(this);
                }
            }
        }

        evict();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onStop2(this);
            }
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onStop2(this);
                }
            }
        }

        evict();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onAttach2(this);
            }
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onAttach2(this);
                }
            }
        }

        evict();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onDetach3(this);
            }
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onDetach3(this);
                }
            }
        }

        evict();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onDestroy2(this);
            }

            // Only the instance listener is released here; entries in the shared list stay
            // registered and keep receiving later callbacks such as onDetach3 and events from
            // other fragments.
            lifeCycleListener = null;
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onDestroy2(this);
                }
            }
        }

        evict();
    }

    /**
     * Not an Android lifecycle callback: whatever owns the fragment must call onSelected and
     * onUnSelected itself. Each call notifies again even if the state did not change.
     */
    public void onSelected() {
        mSelected = true;

        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onSelectedChanged(this, true);
            }
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onSelectedChanged(this, true);
                }
            }
        }

        evict();
    }

    public void onUnSelected() {
        mSelected = false;

        if (lifeCycleListener != null) {
            ILifeCycleListener listener = lifeCycleListener.get();
            if (listener != null) {
                listener.onSelectedChanged(this, false);
            }
        }

        if (sLifefCycleListenerList != null) {
            for (WeakReference<ILifeCycleListener> ref : sLifefCycleListenerList) {
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener != null) {
                    listener.onSelectedChanged(this, false);
                }
            }
        }

        evict();
    }

    // Drops references whose listeners have been garbage collected
    private void evict() {
        if (sLifefCycleListenerList != null) {
            int size = FP.sizeOf(sLifefCycleListenerList);

            // Walks from the last index down so removing entry i does not shift indexes still to
            // be visited. For example, with three entries where indexes 0 and 2 were collected, it
            // removes 2 and then 0, leaving the live one. Null references are dropped the same
            // way.
            for (int i = size - 1; i >= 0; --i) {
                WeakReference<ILifeCycleListener> ref = sLifefCycleListenerList.get(i);
                ILifeCycleListener listener = ref != null ? ref.get() : null;
                if (listener == null) {
                    sLifefCycleListenerList.remove(i);
                }
            }
        }
    }

    /**
     * Null is ignored and the list is created on first use. Duplicates are not checked, so adding
     * the same listener twice makes it receive each event twice.
     */
    public static void addLifeCycleListener(ILifeCycleListener lifeCycleListener) {
        if (lifeCycleListener != null) {
            if (sLifefCycleListenerList == null) {
                sLifefCycleListenerList = new ArrayList<>();
            }
            sLifefCycleListenerList.add(new WeakReference<>(lifeCycleListener));
        }
    }

    /**
     * The default only logs; subclasses override to apply the colour.
     */
    public void setRefreshLayoutBg(int bgColor){
        MLog.info("RefreshLayout", "do nothing, please overwrite this");
    }
}

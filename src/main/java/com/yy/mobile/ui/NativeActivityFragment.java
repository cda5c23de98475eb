package com.yy.mobile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes this fragment's view creation and destruction to listeners held in a static map keyed by
 * string.
 */
public class NativeActivityFragment extends BaseLinkFragment {
    /**
     * Static, so entries outlive every fragment and keep their listeners reachable until removed.
     */
    public static HashMap<String, INativeViewLifyCycleListener> listeners = new HashMap<>();

    /**
     * The first registration for a key wins. A later add with the same key is ignored, not
     * replaced.
     */
    public static void addListener(String key, INativeViewLifyCycleListener iNativeViewLifyCycleListener) {
        if (!listeners.containsKey(key)) {
            listeners.put(key, iNativeViewLifyCycleListener);
        }
    }

    public static void removeListener(String key) {
        if (listeners.containsKey(key)) {
            listeners.remove(key);
        }
        bundleListeners.remove(key);
    }

    /**
     * Listeners that hand a fragment what it shows, keyed by the fragment's tag (the act name);
     * each is called once the view of the fragment with that tag is created. The first
     * registration for a key wins; removeListener drops it.
     */
    public static HashMap<String, OnBundleListener> bundleListeners = new HashMap<>();

    public static void addListener(String key, OnBundleListener onBundleListener) {
        if (!bundleListeners.containsKey(key)) {
            bundleListeners.put(key, onBundleListener);
        }
    }

    /** The activity this act's view is shown in, as set by its bundle listener. */
    public Activity activity;

    /** The act this fragment shows. */
    public String actName;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Iterates over a copy so a listener can add or remove entries during its callback without
        // a ConcurrentModificationException.
        final ArrayList<INativeViewLifyCycleListener> tempListeners = new ArrayList<>();
        tempListeners.addAll(listeners.values());
        if (!FP.isNullOrEmpty(tempListeners)) {
            for (INativeViewLifyCycleListener iNativeViewLifyCycleListener : tempListeners) {
                iNativeViewLifyCycleListener.onFragmentViewDestroyed(this);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OnBundleListener onBundleListener = bundleListeners.get(getTag());
        if (onBundleListener != null) {
            onBundleListener.onBundle(this);
        }
        final ArrayList<INativeViewLifyCycleListener> tempListeners = new ArrayList<>();
        tempListeners.addAll(listeners.values());
        if (!FP.isNullOrEmpty(tempListeners)) {
            for (INativeViewLifyCycleListener iNativeViewLifyCycleListener : tempListeners) {
                iNativeViewLifyCycleListener.onFragmentViewCreated(this);
            }
        }
    }

    /**
     * Removes only the first entry whose value equals listener, so the same listener under other
     * keys stays. A null listener throws.
     */
    public static void removeListenerInstance(INativeViewLifyCycleListener listener) {
        String key = "";
        for (Map.Entry<String, INativeViewLifyCycleListener> entry : listeners.entrySet()) {
            if (listener.equals(entry.getValue())) {
                key = entry.getKey();
                break;
            }
        }

        if (!FP.isNullOrEmpty(key)) {
            listeners.remove(key);
        }
    }

    /** Gives a created fragment the activity and act name it shows (see bundleListeners). */
    public interface OnBundleListener {
        void onBundle(NativeActivityFragment fragment);
    }

    public interface INativeViewLifyCycleListener {
        void onFragmentViewDestroyed(BaseFragment baseFragment);

        void onFragmentViewCreated(BaseFragment baseFragment);
    }
}

/*
 * Activity base that keeps at most one registered instance per concrete class: creating a new one
 * finishes the earlier instance registered under the same class name, and the registry entry is
 * dropped on destroy only if it still points to this activity. It restores the selected fragment
 * tag from saved state or falls back to the default tag, sets an optional content layout, and
 * swaps fragments into a container with slide animations. Its base context pins the font scale to
 * 1.0, so the system text-size setting does not change layouts.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public abstract class BaseFragmentActivity extends AbstractFragmentActivity {

    private static final boolean ENABLE_LOG = false;

    /**
     * Registry of live instances keyed by class name; values are weak references, so an entry
     * never keeps an activity alive and its referent may already be cleared.
     */
    private static final WeakHashMap<String, WeakReference<BaseFragmentActivity>>
        INSTANCE_LIST = new WeakHashMap<String, WeakReference<BaseFragmentActivity>>();

    private static final int INVALID_RESOURCE_ID = -1;

    private static final String SELECT_TAB = "select_tab";

    private String mCurrent;
    private String mActivityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the put below, because getActivityInstance is what fills mActivityName;
        // without it the entry would be stored under a null key.
        BaseFragmentActivity activity = getActivityInstance();
        if (activity != null) {
            activity.finish();
        }
        synchronized (INSTANCE_LIST) {
            INSTANCE_LIST.put(mActivityName, new WeakReference<BaseFragmentActivity>(this));
        }

        // A restored tag wins over the default, so the previously shown tab is remembered after
        // recreation.
        if (savedInstanceState != null) {
            mCurrent = savedInstanceState.getString(SELECT_TAB);
        } else {
            mCurrent = getDefaultFragmentTag();
        }

        // The -1 sentinel means the subclass sets its own content view.
        if (getMainViewResId() != INVALID_RESOURCE_ID) {
            setContentView(getMainViewResId());
        }
    }

    /**
     * Returns null when no instance is registered for this class or its reference has been
     * cleared.
     */
    private BaseFragmentActivity getActivityInstance() {
        if (mActivityName == null) {
            mActivityName = getClass().getName();
        }
        WeakReference<BaseFragmentActivity> object = INSTANCE_LIST.get(mActivityName);
        if (object != null) {
            return object.get();
        }
        return null;
    }

    protected void loadFragment(int containerId, String fragmentTag,
                                Class<? extends Fragment> fragmentClass) {
        mCurrent = fragmentTag;
        Fragment fragment;
        boolean isFirstAdd = false;
        fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // An existing fragment with this tag is reused; otherwise one is made through its
        // no-argument constructor, and any failure abandons the load with no transaction.
        if (fragment == null) {
            isFirstAdd = true;
            try {
                fragment = fragmentClass.newInstance();
            } catch (Throwable e) {
                return;
            }
        }

        FragmentTransaction action = getSupportFragmentManager().beginTransaction();
        // The default tag gets no slide on its first add, so the initial screen appears without
        // animation; every other load animates, including reloading the default tag.
        if (fragmentTag.equals(getDefaultFragmentTag())) {
            if (!isFirstAdd) {
            action.setCustomAnimations(R.anim.ah_enter_in_anim, R.anim.ah_enter_out_anim,
                    R.anim.ah_exit_in_anim, R.anim.ah_exit_out_anim);
            }
        } else {
            action.setCustomAnimations(R.anim.ah_enter_in_anim, R.anim.ah_enter_out_anim,
                    R.anim.ah_exit_in_anim, R.anim.ah_exit_out_anim);
        }

        action.replace(containerId, fragment, fragmentTag);
        // Each load is pushed on the back stack, so back returns to the previous fragment;
        // committing allowing state loss permits calls after state was saved, at the cost of
        // possibly losing the change.
        action.addToBackStack(null);
        action.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(SELECT_TAB, mCurrent);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // A newer instance has already replaced this entry when it finished this one, so only the
        // matching owner removes it.
        if (getActivityInstance() == this) {
            synchronized (INSTANCE_LIST) {
                INSTANCE_LIST.remove(mActivityName);
            }
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(getConfigurationContext(base));
    }

    private static Context getConfigurationContext(Context base) {
        // Copies the current configuration so only the font scale changes; a user scale of 1.3
        // becomes 1.0 for this activity's resources.
        Configuration override = new Configuration(base.getResources().getConfiguration());
        override.fontScale = 1.0f;
        return base.createConfigurationContext(override);

    }

    protected int getMainViewResId() {
        return INVALID_RESOURCE_ID;
    }

    protected String getDefaultFragmentTag() {
        return "defaultFragmentTag";
    }
}

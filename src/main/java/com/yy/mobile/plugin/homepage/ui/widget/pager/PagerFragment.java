/*
 * Pager page fragment that turns the pager's index-taking selection callbacks into the base
 * class's parameterless onSelected and onUnSelected, and after a state restore sets the retry
 * listener again on the status child fragment.
 */
package com.yy.mobile.plugin.homepage.ui.widget.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yy.mobile.plugin.homepage.ui.BaseHomePageLinkFragment;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.common.IStatusFragment;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.util.log.MLog;

public class PagerFragment extends BaseHomePageLinkFragment {

    public static final String TAG = "PagerFragment";


    /**
     * Left empty, so scroll updates are ignored unless a subclass overrides this.
     */
    public void onPageScrolled(int position, int positionOffsetPixels) {

    }

    /** The pager selected this page (position is its index there): tells the selection listeners. */
    public void onSelected(int position) {
        onSelected();
    }

    public void onUnSelected(int position) {
        onUnSelected();
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs only on a restore, where the child tagged STATUS_TAG is a recreated instance that
        // needs its retry listener set again; the first matching type wins, and IStatusFragment
        // comes last and gets getLoadListener instead.
        if (savedInstanceState != null) {
            Fragment noMobileLiveFragment = getChildFragmentManager().findFragmentByTag("STATUS_TAG");
            if (noMobileLiveFragment != null && noMobileLiveFragment instanceof NoMobileLiveFragment) {
                ((NoMobileLiveFragment) noMobileLiveFragment).setRetryListener(getNoMobileLiveDataListener());
            } else if (noMobileLiveFragment != null && noMobileLiveFragment instanceof AbsStatusFragment) {
                ((AbsStatusFragment) noMobileLiveFragment).setRetryListener(getNoMobileLiveDataListener());
            } else if (noMobileLiveFragment != null && noMobileLiveFragment instanceof IStatusFragment) {
                // Without braces this if guards only the log call; the setRetryListener call below
                // always runs.
                if (!MLog.isDebugMode())
                MLog.verbose(TAG, "devuser, onViewStateRestored re-set listener");
                ((IStatusFragment) noMobileLiveFragment).setRetryListener(getLoadListener());
            }
        }
    }
}

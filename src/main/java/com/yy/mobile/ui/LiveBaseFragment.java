/*
 * Shows a no-replay-data status screen for a given uid by swapping a child fragment into this
 * fragment's own status container.
 */
package com.yy.mobile.ui;

import android.view.View;

import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.mobilelive.NoMobileLivePersonalReplayDataFragment;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class LiveBaseFragment extends BaseLinkFragment {

    public static final String TAG = "LiveBaseFragment";

    /**
     * Returns without doing anything if the activity check fails, the view is gone, or
     * status_layout is missing or has an id of zero or less. replace() needs a real container id.
     * Replacing under "STATUS_TAG" swaps out any earlier status fragment instead of stacking a new
     * one.
     */
    public void showNoMobileLivePersonalReplayData(long uid, boolean isRealTrueUid) {
        if (!checkActivityValid()) {
            return ;
        }

        if (getView() == null) {
            MLog.error(TAG, "jdoe, showNoMobileLivePersonalReplayData view is NULL");
            return ;
        }

        View lNoDataLayout = getView().findViewById(R.id.status_layout);
        if (lNoDataLayout == null  || lNoDataLayout.getId() <= 0) {
            MLog.error(TAG, "jdoe, had not set layout id");
            return ;
        }

        AbsStatusFragment absStatusFragment = NoMobileLivePersonalReplayDataFragment.newInstance(uid, isRealTrueUid);
        absStatusFragment.setRetryListener(getNoMobileLiveDataListener());
        getChildFragmentManager()
                .beginTransaction()
                .replace(lNoDataLayout.getId(), absStatusFragment, "STATUS_TAG")
                .commitAllowingStateLoss();
    }
}

/*
 * A base page fragment for pagers run by PagerSelectedAdapter. It keeps its index, passes the
 * adapter's selection calls to the base class's no-argument handlers, and can put a status page
 * into its status_layout view. That status page is a child fragment tagged "STATUS_TAG". After a
 * restore, onViewStateRestored looks it up by that tag and sets its retry listener again.
 */
package com.yy.mobile.ui.widget.pager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.common.IStatusFragment;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.ILivePluginCore;

public class PagerFragment extends BaseLinkFragment implements IPagerPosition {

    public static final String TAG = "PagerFragment";

    /** This page's index in its pager, set by PagerSelectedAdapter. */
    private int position;

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    /** The pager selected this page (position is its index there): tells the selection listeners. */
    @Override
    public void onSelected(int position) {
        // The index is ignored; the base class's onSelected() does the work, and onUnSelected
        // below works the same way.
        onSelected();
    }

    public void onUnSelected(int position) {
        onUnSelected();
    }

    /** The pager stopped scrolling with this page shown; pages that load lazily do it here. */
    @Override
    public void onPageScrollComplete(int state) {
    }

    /**
     * 在status_layout中显示状态页
     */
    public void showStatusFragment(long sid ,boolean needLoading){
        // Returns with nothing shown when the activity check fails or the view is not created yet,
        // because the lookups below need the view.
        if(!checkActivityValid()){
            return;
        }
        if(this.getView()==null){
            MLog.info(TAG,"wuting, showNoMobileLivePersonalReplayData view is NULL");
            return;
        }
        View fragmentView = getView().findViewById(R.id.status_layout);
        // A view id of zero or less cannot serve as a transaction container, so no status page is
        // shown.
        if(fragmentView.getId()<=0) {
            MLog.info(TAG,"wuting, had not set layout id");
            return;
        }
        if(ICoreManagerBase.getCore(ILivePluginCore.class)!=null) {
            // The live plugin core builds the status page for this sid and loading flag, and
            // retries go to getNoMobileLiveDataListener. The replace drops any earlier status page
            // in the layout, and commitAllowingStateLoss lets this run after state has been saved.
            AbsStatusFragment fragment = ICoreManagerBase.getCore(ILivePluginCore.class).getStatusFragment(sid,needLoading);
            fragment.setRetryListener(getNoMobileLiveDataListener());
            getChildFragmentManager().beginTransaction().replace(fragmentView.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a restore recreates the status page without its retry listener.
        // NoMobileLiveFragment is checked before AbsStatusFragment, and any other IStatusFragment
        // gets getLoadListener instead.
        if(savedInstanceState!=null){
            Fragment fragment = getChildFragmentManager().findFragmentByTag("STATUS_TAG");
            if(fragment!=null && fragment instanceof NoMobileLiveFragment){
                ((NoMobileLiveFragment)fragment).setRetryListener(getNoMobileLiveDataListener());
            }else if(fragment!=null && fragment instanceof AbsStatusFragment){
                ((AbsStatusFragment)fragment).setRetryListener(getNoMobileLiveDataListener());
            }else if(fragment!=null && fragment instanceof IStatusFragment){
                if(!MLog.isDebugMode()){
                    MLog.verbose(TAG, "xuwakao, onViewStateRestored re-set listener");
                }
                ((IStatusFragment)fragment).setRetryListener(getLoadListener());
            }
        }
    }
}

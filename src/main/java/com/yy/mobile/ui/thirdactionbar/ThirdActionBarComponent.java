/*
 * Hosts the third action bar layout and an ActivityEntranceBiz that lives from view creation to
 * view destruction. onViewCreated creates the biz, onConfigurationChanged forwards configuration
 * changes to it, and onDestroyView destroys it before the base teardown. When the activity check
 * passes, view creation also asks LowCostUserMgr whether to show its dialog.
 */
package com.yy.mobile.ui.thirdactionbar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.lowcostuser.LowCostUserMgr;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.publicchat.ActivityEntranceBiz;
import com.yy.union.builtin.R;

public class ThirdActionBarComponent extends Component {

    public static final String TAG = "ThirdActionBarComponent";

    /**
     * Null before onViewCreated runs, hence the null checks in the other callbacks.
     */
    public ActivityEntranceBiz entranceBiz;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (entranceBiz != null) {
            entranceBiz.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.third_action_bar_component, container, false);
    }

    @Override
    public void onDestroyView() {
        if (entranceBiz != null) {
            entranceBiz.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        entranceBiz = ActivityEntranceBiz.create(this);
        if (checkActivityValid()) {
            // Runs only when checkActivityValid passes, since the call is handed the host
            // activity.
            LowCostUserMgr.INSTANCE.shouldShowLowCostDialog(getActivity(), 3);
        }
    }
}

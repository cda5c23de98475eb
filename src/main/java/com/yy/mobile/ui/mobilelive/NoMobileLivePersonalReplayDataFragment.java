/*
 * Builds the empty-state screen for a user's replay list. onCreateView reads uid and noSaveRecord
 * from the arguments, then chooses the message and whether the go-live button appears. The button
 * shows only on the logged-in user's own page and is hidden while IMobileLiveCore reports a
 * connection. Tapping it sends two statistic events and opens the camera preview. Tapping the
 * background retries through clickListener, but only when the network is strictly available.
 */
package com.yy.mobile.ui.mobilelive;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class NoMobileLivePersonalReplayDataFragment extends AbsStatusFragment {
    public static final String ARG_UID = "UID";
    public static final String ARG_NO_SAVE_RECORD = "NO_SAVE_RECORD";
    public static final String ARG_DRAWABLE = "DRAWABLE_PARAP";

    public long uid;
    public boolean noSaveRecord;
    public TextView noDataText;
    public int pageType;
    public boolean isSelf;

    /**
     * Both values go into the argument bundle that onCreateView reads back.
     */
    public static NoMobileLivePersonalReplayDataFragment newInstance(long uid, boolean noSaveRecord) {
        NoMobileLivePersonalReplayDataFragment fragment = new NoMobileLivePersonalReplayDataFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_UID, uid);
        bundle.putBoolean(ARG_NO_SAVE_RECORD, noSaveRecord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_no_mobile_live_personal_replay_data, container, false);
        Bundle args = getArguments();
        uid = args.getLong(ARG_UID);
        noSaveRecord = args.getBoolean(ARG_NO_SAVE_RECORD);
        rootView.setOnClickListener(rootClickListener);
        noDataText = rootView.findViewById(R.id.text_mobile_live_personal_replay_no_data);
        isSelf = LoginUtil.getCurrentUid() == uid;
        noDataText.setText("你这么有才气，快来开个直播吧");
        Button liveBtn = rootView.findViewById(R.id.btn_mobile_live_personal_replay_no_data);
        // Visibility is set in two steps, first by isSelf and then forced to GONE while the live
        // core is connected, so a connection hides the button even on the user's own page.
        liveBtn.setVisibility(isSelf ? View.VISIBLE : View.GONE);


        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            liveBtn.setVisibility(View.GONE);
        }

        // Later setText calls override earlier ones: another user's page gets the second message,
        // and the user's own page with noSaveRecord gets the third, centered.
        if (!isSelf) {
            noDataText.setText("TA还没有直播回放哦");
        }
        if (noSaveRecord && isSelf) {
            noDataText.setText("直播时分享即可保存回放");
            noDataText.setGravity(Gravity.CENTER);
        }

        liveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"50207","0009");
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),"52503","0004");
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                        .toCameraPerviewActivity(getActivity(), "live_entrance", "6");
            }
        });
        return rootView;
    }

    /**
     * 点击空白布局
     */
    public View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without strict network availability the tap only shows the network toast; otherwise
            // it is forwarded to clickListener, and nothing happens when that is null.
            if (!NetworkUtils.isNetworkStrictlyAvailable(getActivity())) {
                checkNetToast();
                return;
            }
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    };
}

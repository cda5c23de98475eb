package com.yy.mobile.ui.lianmai.mobilelive.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeRespondLianMai_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.ui.mic.AbstractMicOrderComponent;
import com.yy.mobile.ui.mic.MicOrderAdapter;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.mic.uicore.IMicBehavior;
import com.garvato.core.utils.IConnectivityCore;

import java.util.List;

public class MultiMicOrderComponent extends AbstractMicOrderComponent implements IMicBehavior {

    public static final String TAG = "MultiMicOrderComponent";

    public static MultiMicOrderComponent newInstance() {
        return new MultiMicOrderComponent();
    }

    @Override
    public View getHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public Fragment getComponent() {
        return this;
    }

    @Override
    public MicOrderAdapter getAdapter() {
        // Each call builds a new adapter, using the child fragment manager and the current
        // activity as context.
        return new MultiMicOrderAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public void onConnectivityChange(IConnectivityCore.ConnectivityState prevState, IConnectivityCore.ConnectivityState curState) {

    }

    @Override
    public void onRefreshListener() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Seeds the lianmai core with the queue already known when the view is created; a null or
        // empty list, or a viewer without mic permission, leaves the core untouched.
        List<MicTopInfo> list = CoreFactory.getCore(IChannelMicCore.class).getMicQueueListInfo();
        if (CoreFactory.getCore(ILianMaiCore.class).hasMicPermission() && list != null && list.size() > 0) {
            CoreFactory.getCore(ILianMaiCore.class).updateMicTopInfo(list);
        }
    }

    @Override
    public void cancelLianMai() {
        MLog.info(TAG, "cancelLianMaiByInviter");
        CoreFactory.getCore(ILianMaiCore.class).cancelLianMaiRequest();
    }

    @Override
    public int getLianMaiState() {
        MLog.info(TAG, "getLianMaiState");
        return CoreFactory.getCore(ILianMaiCore.class).getLianMaiState();
    }

    @Override
    public boolean hasLianMaiAuth() {
        MLog.info(TAG, "hasLianMaiAuth");
        // The core's mic-open state is what answers the lianmai auth query.
        return CoreFactory.getCore(ILianMaiCore.class).isMicOpen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onInviteeRespondLianMai(ILianMaiClient_onInviteeRespondLianMai_EventArgs eventArgs) {
        eventArgs.getType();
        eventArgs.getTopCid();
        eventArgs.getErrCode();
        eventArgs.getSubCid();
        eventArgs.getTopCid();
        eventArgs.getSubCid();
        // A null adapter skips the refresh; otherwise the refresh rebinds every row's lianmai
        // button.
        if (micOrderAdapter != null) {
            micOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新麦序列表和连麦按钮的状态
     */
    @Override
    public void updateCurrentChannelMicQueue(List<Long> uids, final long topCid, final long subCid, boolean isReset) {
        // The parent updates the list first; the uids then reach the lianmai core only for a
        // logged-in viewer with mic permission and a non-empty list.
        super.updateCurrentChannelMicQueue(uids, topCid, subCid, isReset);
        LoginUtil.getCurrentUid();

        if (CoreFactory.getCore(ILianMaiCore.class).hasMicPermission() && LoginUtil.isLogined()) {
            if (uids != null && uids.size() > 0) {
                CoreFactory.getCore(ILianMaiCore.class).updateMicUids(uids);
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind cycles; onEventUnBind calls
        // unBindEvent but keeps the object.
        if (eventBinder19 == null) {
            eventBinder19 = new MultiMicOrderComponent$$EventBinder();
        }
        eventBinder19.bindEvent(this);
    }

    public EventBinder eventBinder19;

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder19 != null) {
            eventBinder19.unBindEvent();
        }
    }
}

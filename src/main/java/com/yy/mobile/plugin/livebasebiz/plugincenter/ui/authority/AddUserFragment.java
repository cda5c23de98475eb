/*
 * Shows the mic-queue users that can be granted authority, lets the user tick some of them and
 * sends the owner list. onCreateView builds the list with an AuthorityAdapter and starts on the
 * tip layout. onViewCreated gets channelApi and fills the list from the current mic queue.
 * Handlers called by its event binder then refresh rows, reload users when the mic queue changes
 * or an owner query succeeds, and clear the submitting flag. The ok button sets submitting, which
 * blocks further submits until a reply handler clears it.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.authority;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_goToAddUserTab_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_refreshUI_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.immersion.CutoutUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.livebasebiz.plugincenter.AuthorityUtil;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.List;

public class AddUserFragment extends BaseLinkFragment {

    public ListView userListView;
    public TextView howToAddText;
    public Button okButton;
    public RelativeLayout addAuthorityLayout;
    public RelativeLayout addMicTipLayout;

    public AuthorityAdapter adapter;
    /**
     * True from an ok-button submit until a reply handler resets it; while true the ok button
     * sends nothing.
     */
    public boolean submitting = false;
    public ChannelApi channelApi;
    public EventBinder eventBinder;

    /**
     * Falls back to MicQueue_Mode when there is no channel info or no mode, so the list still
     * refreshes in that case. channelApi is only assigned in onViewCreated, so this must not run
     * earlier.
     */
    private ChannelInfo.ChannelMode getChannelMode() {
        if(channelApi.getCurrentChannelInfo() == null || channelApi.getCurrentChannelInfo().channelMode == null) {
            return ChannelInfo.ChannelMode.MicQueue_Mode;
        }
        return channelApi.getCurrentChannelInfo().channelMode;
    }

    public static AddUserFragment newInstance() {
        return new AddUserFragment();
    }

    public void showAddAuthority() {
        // Both layouts switch between VISIBLE and INVISIBLE, never GONE, so each keeps its space
        // in the layout.
        addMicTipLayout.setVisibility(View.INVISIBLE);
        addAuthorityLayout.setVisibility(View.VISIBLE);
    }

    public void showAddTip() {
        addMicTipLayout.setVisibility(View.VISIBLE);
        addAuthorityLayout.setVisibility(View.INVISIBLE);
    }

    public void refreshUsers(List<MicTopInfo> topUsers) {
        // Acts only in mic-queue mode with an adapter and a non-null list; otherwise the current
        // layout stays as it is. With users present, the ids from
        // AuthorityUtil.collectAdminAuthority decide the view. For example, two ids fill the
        // adapter and show the authority layout, while an empty result or an empty queue shows the
        // tip.
        if(getChannelMode() == ChannelInfo.ChannelMode.MicQueue_Mode && adapter != null && topUsers != null) {
            if(topUsers.size() > 0) {
                List<Long> newUserIds = AuthorityUtil.collectAdminAuthority(topUsers);
                if(newUserIds.size() > 0) {
                    adapter.setUserIds(newUserIds);
                    showAddAuthority();
                } else {
                    showAddTip();
                }
            } else {
                showAddTip();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plugincenter_add_authrity, container, false);
        userListView = (ListView) view.findViewById(R.id.lv_mic_user_list);
        adapter = new AuthorityAdapter(getActivity());
        userListView.setAdapter(adapter);
        howToAddText = view.findViewById(R.id.tv_mic_how_add);
        okButton = (Button) view.findViewById(R.id.btn_authority_ok);
        addAuthorityLayout = (RelativeLayout) view.findViewById(R.id.relate_add_authority);
        addMicTipLayout = (RelativeLayout) view.findViewById(R.id.relate_add_mic_tip);
        // Starts on the tip layout until refreshUsers finds users to list.
        showAddTip();

        //添加授权按钮 ok点击事件
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter != null) {
                    // getSelectedUserIds builds a new list, so appending to it below leaves the
                    // adapter's ids unchanged.
                    List<Long> ownerIds = adapter.getSelectedUserIds();
                    // Nothing is sent when nothing is selected or while a request is pending.
                    if(ownerIds.size() > 0 && !submitting) {
                        //add hiido here
                        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51710", "0012");

                        //拿着所有拥有权限的用户到服务器去更新权限
                        for (Long id : CoreFactory.getCore(IPluginCenterCore.class).getAuthorizedPluginIds()) {
                            // Each id from getAuthorizedPluginIds is appended to the selection;
                            // for example, selected [10] with [5, 7] sends [10, 5, 7].
                            ownerIds.add(id);
                        }

                        // The flag is set before the request, so further taps are ignored until
                        // onGetOwUserError, onSetOwUsersError, a non-zero onSetOwUsers or
                        // onGetOwUserSuccess resets it.
                        submitting = true;
                        AuthorityUtil.requestSetOwUserList(ownerIds);
                    }
                }
            }
        });

        //点击切换到添加提示页面
        howToAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorityController.addUserTabReady = false;
                showAddTip();
                //add hiido here
                CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51710", "0013");
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // channelApi must be set before refreshUsers, which reads the channel mode through it.
        channelApi = ChannelApi.Factory.get();
        // The initial list comes from the mic core's current queue, not from an event.
        refreshUsers(CoreFactory.getCore(IChannelMicCore.class).getMicQueueListInfo());

        // Only on notch devices in landscape whose Build.BRAND equals the tested string exactly
        // (case-sensitive) does the tip layout get left and right padding equal to the status bar
        // height. The check runs once, when the view is created.
        if (CutoutUtils.hasNotch()) {
            if (ScreenUtil.isLandscape()) { // 刘海屏并且是横屏
                if (Build.BRAND.equals("HUAWEI")) {
                    addMicTipLayout.setPadding(ScreenUtil.getStatusBarHeight(), 0,
                            ScreenUtil.getStatusBarHeight(), 0);
                }
            }
        }
    }

    /**
     * Static setter that returns the value it stored.
     */
    public static boolean setSubmitting(AddUserFragment fragment, boolean submitting) {
        fragment.submitting = submitting;
        return submitting;
    }

    public void onRefreshUI(IPluginCenterClient_refreshUI_EventArgs args) {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onAudienceQueryTopMicInfo(final IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs args) {
        List<MicTopInfo> topUsers = args.getMicTopInfos();
        if (MLog.isDebugEnabled()) {
            MLog.debug("Authority", "Mic change");
        }
        // A null list from the event is ignored by refreshUsers.
        refreshUsers(topUsers);
    }

    public void onGetOwUserSuccess(IPluginCenterClient_getOwUserSuccess_EventArgs args) {
        // Re-enables submitting and reloads from the mic core's queue rather than from the event.
        submitting = false;
        refreshUsers(CoreFactory.getCore(IChannelMicCore.class).getMicQueueListInfo());
    }

    public void onGetOwUserError(IPluginCenterClient_onGetOwUserError_EventArgs args) {
        args.getError();
        submitting = false;
    }

    public void onSetOwUsers(IPluginCenterClient_onSetOwUsers_EventArgs args) {
        int resultCode = args.getStatusCode();
        args.getStatusMsg();
        args.getUid();
        args.getTopCid();
        args.getSubCid();
        // Only a non-zero status clears submitting here. On status 0 the flag stays set until
        // another handler, such as onGetOwUserSuccess, clears it.
        if(resultCode != 0) {
            submitting = false;
        }
    }

    public void onSetOwUsersError(IPluginCenterClient_onSetOwUsersError_EventArgs args) {
        args.getError();
        submitting = false;
    }

    public void onGoToAddUserTab(IPluginCenterClient_goToAddUserTab_EventArgs args) {
        // Shows the authority layout without checking whether any users are loaded.
        showAddAuthority();
    }

    public static AuthorityAdapter getAdapter(AddUserFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isSubmitting(AddUserFragment fragment) {
        return fragment.submitting;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so every later bind and unbind goes through the
        // same object.
        if (this.eventBinder == null) {
            this.eventBinder = new AddUserFragment$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }
}

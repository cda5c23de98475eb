/*
 * A half-screen popup that lists the top channel and its sub channels and switches the live room
 * to the one the user taps. The list comes from the cached channel list or, when that is empty,
 * from a request whose answer arrives as a bus event. A tap first goes through network,
 * same-channel and exit-confirmation checks, then through an optional channel search that can
 * update the template id, and then through the change request. A five-second timer runs beside the
 * change request. Success, error and timeout events all finish the attempt through one shared
 * method. prepareJoinInfo holds the chosen channel across all these steps and across state saves.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.duowan.mobile.basemedia.api.event.ReqSubListTimeoutEvent;
import com.duowan.mobile.basemedia.api.exitdiallog.ExitLiveDialog;
import com.duowan.mobile.basemedia.api.template.LiveTemplateActivityApi;
import com.duowan.mobile.basemedia.watchlive.template.protocol.DispenseChannelProtocol;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.ChannelSubListDialogDismiss_EventArgs;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.ChannelLinkSubListAdapter;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.BaseHalfPopupComponent;
import com.yy.mobile.ui.utils.dialog.InputDialog;
import com.yy.mobile.ui.utils.dialog.InputDialogListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.channel.ChannelInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChannelLinkSubListDialog extends BaseHalfPopupComponent {
    public static final String TAG = "ChannelLinkSubListDialog";
    /**
     * Length of the join timer started by startJoinTimeout; if no success or error event arrives
     * first, the user sees a timeout toast.
     */
    public static final long JOIN_TIMEOUT_MS = 5000;

    public ExpandableListView listView;

    public ChannelLinkSubListAdapter adapter;

    /**
     * Channel chosen for the current join attempt; it is reused for password retries and for the
     * dismiss event, and it is saved in the instance state.
     */
    public ChannelInfo prepareJoinInfo;
    public EventBinder eventBinder;

    public static final String PRE_JOIN_INFO_KEY = "pre_join_info";
    public Disposable channelSearchDisposable;
    public Disposable timeoutDisposable;
    /**
     * Set only when a password is submitted, so the next password error shows a "wrong password"
     * toast before the prompt opens again.
     */
    public boolean passwordErrorPending = false;
    /**
     * True from the moment a change request starts until the attempt finishes, so the timeout
     * toast appears at most once per attempt.
     */
    public boolean subChannelJoining = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sub_channel_list_dialog;
    }

    /**
     * When the cached list is empty, it shows loading and asks for the list; the answer comes back
     * through onChannelInfoListReceived, and a timeout comes back through onSubListTimeout.
     */
    private void requestData() {
        if (FP.isNullOrEmpty(ChannelApi.Factory.get().getChannelInfoList())) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            ChannelApi.Factory.get().requestChannelInfoList();
        } else {
            showChannelInfoList(ChannelApi.Factory.get().getChannelInfoList(), null);
        }
    }

    /**
     * Scans the groups in order. The first group that is the current channel is selected;
     * otherwise the first matching child is expanded and selected. If nothing matches, the
     * selection is left as it is.
     */
    private void selectCurrentChannel() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.isCurrentChannel(adapter.getGroup(i))) {
                listView.setSelectedGroup(i);
                return;
            }
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                if (adapter.isCurrentChannel(adapter.getChild(i, j))) {
                    listView.expandGroup(i);
                    listView.setSelectedChild(i, j, true);
                    return;
                }
            }
        }
    }

    @Override
    public void onCreateView(LayoutInflater inflater, LinearLayout linearLayout, Bundle savedInstanceState) {
        // Restores the chosen channel so that a recreated dialog can still finish an attempt that
        // began before recreation.
        if (savedInstanceState != null) {
            prepareJoinInfo = (ChannelInfo) savedInstanceState.getSerializable(PRE_JOIN_INFO_KEY);
        }
        setTitle("子频道选择");
        initListView(linearLayout);
        requestData();
        // The rule popup is turned off while this dialog is open, and onDestroy turns it back on.
        if (ChannelApi.Factory.get() != null) {
            ChannelApi.Factory.get().setShowRulePoP(false);
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // The reload action clears the current status view and runs the same loading path used
        // when the dialog opens.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideStatus();
                requestData();

            }
        };
    }

    @Override
    public int getContentType() {
        return 1;
    }

    @Override
    public int getTitleType() {
        return 3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is set to null so that late bus events, which check for null, do not touch a
        // destroyed list.
        adapter = null;
        prepareJoinInfo = null;
        if (ChannelApi.Factory.get() != null) {
            ChannelApi.Factory.get().setShowRulePoP(true);
        }
    }

    private void postDismissEvent() {
        MLog.info(TAG, "setResultToChannel prepareJoinInfo = " + prepareJoinInfo);
        // The dismiss event is posted only when a channel was chosen; it carries that channel's
        // top sid, sub sid and template id.
        if (prepareJoinInfo != null) {
            RxBus.getDefault().post(new ChannelSubListDialogDismiss_EventArgs(prepareJoinInfo.topSid, prepareJoinInfo.subSid, prepareJoinInfo.templateid));
        } else {
            MLog.warn(TAG, "setResultToChannel is null");
        }
    }

    private void toastPasswordError() {
        if (passwordErrorPending) {
            toast(R.string.str_channel_password_error_please_re_input);
            passwordErrorPending = false;
        }
    }

    /**
     * Shows the reload view only when the list is still empty, so a timeout that arrives after
     * data has loaded only clears the status.
     */
    private void showReloadIfEmpty() {
        hideStatus();
        if (adapter != null && adapter.getGroupCount() == 0) {
            showReload();
        }
    }

    private void startJoinTimeout() {
        subChannelJoining = true;
        // Any earlier timer is disposed first, so only the latest change request can raise a
        // timeout.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        // The timer is bound until the fragment's DESTROY event and fires on the main thread,
        // where the toast is shown.
        timeoutDisposable = Flowable.timer(JOIN_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MLog.info(TAG, "jonSubChannel timeout");
                        finishJoinAttempt(true);
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void initListView(View classifyView) {
        listView = (ExpandableListView) classifyView.findViewById(R.id.list_sub_channel);
        //适配器
        adapter = new ChannelLinkSubListAdapter(getContext(), listView);
        listView.setAdapter(adapter);
        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        listView.setGroupIndicator(null);
        // Both click listeners return true, which consumes the click, so tapping a group starts a
        // channel change instead of expanding or collapsing the group.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition, int childPosition, long id) {
                findChannelType(adapter.getChild(groupPosition, childPosition));
                return true;
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View v, int groupPosition, long id) {
                findChannelType(adapter.getGroup(groupPosition));
                return true;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PRE_JOIN_INFO_KEY, prepareJoinInfo);
    }

    private void changeSubChannel(String password) {
        if (prepareJoinInfo == null) {
            MLog.warn(TAG, "changeSubChannel prepareJoinInfo is null");
            return;
        }
        HashMap<String, String> extendInfo = new HashMap<>();
        // The change request is tagged with a channel_from value of 18.
        extendInfo.put("channel_from", String.valueOf(18));
        ChannelApi.Factory.get().changeSubChannel(prepareJoinInfo.topSid, prepareJoinInfo.subSid, prepareJoinInfo.hasPassWord, password, prepareJoinInfo.templateid, extendInfo);
        // The timer starts after the request has been sent; a second request, such as a password
        // retry, restarts the five-second window.
        startJoinTimeout();
    }

    private void requestChangeSubChannel(final ChannelInfo channelInfo) {
        MLog.info(TAG, "requestChangeSubChannel info = " + channelInfo);
        // Tapping the channel that is already being prepared skips the search and sends the change
        // request again with an empty password.
        if (prepareJoinInfo != null && channelInfo.topSid == prepareJoinInfo.topSid && channelInfo.subSid == prepareJoinInfo.subSid) {
            changeSubChannel("");
            return;
        }
        prepareJoinInfo = channelInfo;
        // A search still running for an earlier tap is cancelled, so only the latest choice can go
        // on to change channel.
        if (channelSearchDisposable != null && !channelSearchDisposable.isDisposed()) {
            channelSearchDisposable.dispose();
        }
        channelSearchDisposable = DispenseChannelProtocol.searchChannel(channelInfo.topSid, channelInfo.subSid)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DispenseChannelProtocol.ChannelSearchResp>() {
                    @Override
                    public void accept(DispenseChannelProtocol.ChannelSearchResp channelSearchResp) throws Exception {
                        // A template_id in the search response overwrites the chosen channel's
                        // template id before joining; without it, the template id from the list is
                        // used.
                        Map<String,String> extraParams = channelSearchResp.extraParams;
                        if (extraParams != null
                                && extraParams.containsKey("template_id")
                                && prepareJoinInfo != null) {
                            prepareJoinInfo.templateid = extraParams.get("template_id");
                        }
                        changeSubChannel("");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        changeSubChannel("");
                    }
                });
    }

    /**
     * Returns true when a swipe-next message is present and enabled. In that case the change waits
     * for the exit dialog and runs only when button 1 is chosen; otherwise the caller goes on at
     * once.
     */
    private boolean confirmExitLiveBeforeChange(final ChannelInfo info) {
        boolean isDarkRoom = LiveTemplateActivityApi.getInstance().getSwipNextMsg() != null && LiveTemplateActivityApi.getInstance().getSwipNextMsg().enabled;
        if (isDarkRoom) {
            ExitLiveDialog exitDialog = new ExitLiveDialog(new DialogManager(getContext()));
            exitDialog.setOnDialogClickListener(new ExitLiveDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(int whichButton) {
                    if (whichButton == 1) {
                        requestChangeSubChannel(info);
                    }
                }
            });
            exitDialog.showExitDialog();
        }
        return isDarkRoom;
    }

    private void findChannelType(final ChannelInfo channelInfo) {
        MLog.info(TAG, "findChannelType info = " + channelInfo);
        if (!checkNetToast()) {
            return;
        }
        if (channelInfo == null) {
            return;
        }
        // Choosing the channel the room is already in closes the dialog without any request.
        if (ChannelApi.Factory.get().getCurrentChannelInfo().topSid == channelInfo.topSid &&
                ChannelApi.Factory.get().getCurrentChannelInfo().subSid == channelInfo.subSid) {
            dismiss();
            return;
        }
        if (confirmExitLiveBeforeChange(channelInfo)) {
            return;
        }
        requestChangeSubChannel(channelInfo);
    }

    /**
     * Used by success, error and timeout. Only the first call in an attempt clears the joining
     * flag and may show the timeout toast, and every call disposes of the timer.
     */
    private void finishJoinAttempt(boolean showTimeoutToast) {
        if (subChannelJoining) {
            subChannelJoining = false;
            if (showTimeoutToast) {
                toast(R.string.str_change_sub_channel_error_dialog);
            }
        }
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    public void onSubListTimeout(ReqSubListTimeoutEvent args) {
        MLog.info(TAG, "onReqSubListTimeoutEvent");
        showReloadIfEmpty();
    }

    public void onChannelInfoListReceived(IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs args) {
        MLog.info(TAG, "onRequestCurrentChannelInfoList");
        showChannelInfoList(args.getChannelInfoList(), args.getError());
    }

    private void showChannelInfoList(List<ChannelInfo> channelInfoList, CoreError error) {
        MLog.info(TAG, "onRequestCurrentChannelInfoList");
        // On an error or a null list it returns early and leaves the loading view in place, so the
        // reload view can come only from the timeout event.
        if (error != null || channelInfoList == null) {
            return;
        }
        hideStatus();
        if (adapter != null) {
            adapter.setChannelList(channelInfoList);
            // The online counts are taken from the current API value at the same moment the list
            // is set, so the counts match the shown list.
            adapter.setOnlineCountMap(ChannelApi.Factory.get().getSubChannelOnline());
            adapter.notifyDataSetChanged();
            selectCurrentChannel();
        }
    }

    public void onOnlineCountUpdated(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs args) {
        if (adapter != null) {
            // Replaces the whole count map with the one from the event and redraws.
            adapter.setOnlineCountMap(args.getUserOnlineCounts());
            adapter.notifyDataSetChanged();
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        MLog.info(TAG, "onJoinChannelSuccess info = " + args.getChannelInfo());
        // A success while the dialog is hidden is ignored, so no dismiss event is posted for it.
        if (!getDialog().isShowing()) {
            return;
        }
        finishJoinAttempt(false);
        postDismissEvent();
        dismiss();
    }

    public void onChangeChannelError(IChannelLinkClient_onChangeChannelError_EventArgs args) {
        CoreError error = args.getError();
        MLog.info(TAG, "parseJoinError SUB_Channel_Join_NoChannel = " + error.code);
        // The attempt is finished before the visibility check, so the timer stops even when no
        // message can be shown.
        finishJoinAttempt(false);
        if (getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        switch (error.code) {
            // For codes 6 and 401, the password toast appears only after a submitted password
            // failed; the first such error opens the prompt without a toast.
            case 6:
            case 401:
                toastPasswordError();
                getDialogLinkManager().showDialog(new InputDialog(getContext(), getString(R.string.str_user_need_passwd),
                        null, null, null, null, false, true, false, new InputDialogListener() {


                    @Override
                    public boolean validateInput(String password) {
                        if (prepareJoinInfo != null) {
                            String psw = password == null ? "" : password;
                            // Marks the retry so that, if this password fails too, the next error
                            // shows the "wrong password" toast.
                            passwordErrorPending = true;
                            changeSubChannel(psw);
                        }
                        return true;
                    }

                    @Override
                    public void cancel() {
                        // Cancelling clears the pending flag, so a later password error begins
                        // again without the toast.
                        passwordErrorPending = false;
                    }

                    @Override
                    public void onExit() {
                    }

                }, false));
                break;
            case 405:
                toast("抱歉，该频道人数已达到上限");
                break;
            case 403:
                toast(R.string.str_join_channel_error_forbid_guest);
                break;
            // Any other code, whether above or below 400, shows the same generic change-failure
            // toast.
            default:
                if (error.code >= 400) {
                    toast(R.string.str_change_sub_channel_error_dialog);
                } else {
                    toast(R.string.str_change_sub_channel_error_dialog);
                }
                break;
        }
    }

    public void onCurrentMultiKick(IChannelLinkClient_onCurrentMultiKick_EventArgs args) {
        dismiss();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across later bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = new ChannelLinkSubListDialog$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}

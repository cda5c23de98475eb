/*
 * Shows the sub-channels of the current channel in an expandable list and switches to the one the
 * user taps, returning the chosen ids to the caller through the activity result. The list comes
 * from ChannelApi's cache or from a request whose answer arrives as a bus event; a timeout event
 * ends the loading state. A tap runs network, same-channel and confirmation checks, optionally
 * looks up a template id, then asks ChannelApi to change channel and starts a 5 s timer with a
 * progress dialog. Join success, join error (including a password prompt and retry) or the timer
 * ends the attempt. Handlers receive these events through the event binder attached in
 * onEventBind.
 */
package com.yy.mobile.ui.channellinklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs;
import com.duowan.mobile.basemedia.api.event.ReqSubListTimeoutEvent;
import com.duowan.mobile.basemedia.api.exitdiallog.ExitLiveDialog;
import com.duowan.mobile.basemedia.api.template.LiveTemplateActivityApi;
import com.duowan.mobile.basemedia.watchlive.template.protocol.DispenseChannelProtocol;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.ui.mobilelive.BaseLoadingEntLiveActivity;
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

public class ChannelLinkSubListActivity extends BaseLoadingEntLiveActivity {
    public static final String TAG = "ChannelLinkSubListActivity";
    public static final int REQUEST_CODE = 10001;

    public ChannelLinkSubListAdapter adapter;
    public ExpandableListView subChannelList;
    /**
     * Time in milliseconds allowed for a channel change; if no success or error event ends the
     * attempt first, the progress dialog is hidden with an error toast.
     */
    public static final long TIMEOUT_MILLIS = 5000L;

    public static final String STATE_PRE_JOIN_INFO = "pre_join_info";
    /**
     * The channel the user last picked. It is used for repeat-pick detection, for the change
     * request and for the result Intent, and it is saved in the instance state.
     */
    public ChannelInfo prepareJoinInfo;

    /**
     * Set on every password submission, so that if the retry fails with a password error again the
     * "wrong password" toast is shown once before the next prompt. A first prompt therefore shows
     * no toast, and cancelling the dialog clears the flag.
     */
    public boolean passwordErrorFlag = false;

    /**
     * True while a change attempt's progress dialog is up. hideChangeProgress acts only when it is
     * set, so a timeout followed by an error event hides the dialog and toasts only once.
     */
    public boolean changingSubChannel = false;

    public Disposable timeoutDisposable;
    public Disposable dispenseDisposable;

    /**
     * Created lazily on the first bind and reused for later bind and unbind calls.
     */
    public EventBinder eventBinder;

    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload action clears the status view and retries, which reuses the cached
                // list if ChannelApi now has one.
                hideStatus();
                requestSubChannelList();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_channel_list);

        if (savedInstanceState != null) {
            // Restores a pending pick so a later password retry or repeat tap still refers to it;
            // the stored value may be null.
            prepareJoinInfo = (ChannelInfo)savedInstanceState.getSerializable(STATE_PRE_JOIN_INFO);
        }
        initBackButton();
        initViews();

        requestSubChannelList();

        // The rule popup is turned off while this screen exists and turned back on in onDestroy;
        // both calls are skipped if no ChannelApi instance is available.
        if (ChannelApi.Factory.get() != null) {
            ChannelApi.Factory.get().setShowRulePoP(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Handlers that may still run after destruction check adapter for null and then do
        // nothing.
        adapter = null;
        prepareJoinInfo = null;

        if (ChannelApi.Factory.get() != null) {
            ChannelApi.Factory.get().setShowRulePoP(true);
        }
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed so that the state can be restored
     * in {@link #onCreate} or {@link #onRestoreInstanceState} (the {@link Bundle} populated by this method
     * will be passed to both).
     *
     * <p>This method is called before an activity may be killed so that when it comes back some time in the
     * future it can restore its state. For example, if activity B is launched in front of activity A, and at some
     * point activity A is killed to reclaim resources, activity A will have a chance to save the current state
     * of its user interface via this method so that when the user returns to activity A, the state of the user interface
     * can be restored via {@link #onCreate} or {@link #onRestoreInstanceState}.</p>
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_PRE_JOIN_INFO, prepareJoinInfo);
    }

    private void initViews() {
        subChannelList = findViewById(R.id.list_sub_channel);
        adapter = new ChannelLinkSubListAdapter(this, subChannelList);
        subChannelList.setAdapter(adapter);

        // FOCUS_AFTER_DESCENDANTS lets row children take focus before the row itself.
        subChannelList.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        subChannelList.setGroupIndicator(null);
        subChannelList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ChannelInfo info = adapter.getChild(groupPosition, childPosition);
                findChannelType(info);
                // Returning true consumes the click after the switch logic runs.
                return true;
            }

        });
        subChannelList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                ChannelInfo info = adapter.getGroup(groupPosition);
                findChannelType(info);
                // Returning true also stops the list's default expand or collapse on a group tap;
                // groups are expanded only by selectCurrentChannel.
                return true;
            }

        });
    }

    private void initBackButton() {
        View mBackBtn = findViewById(R.id.iv_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelLinkSubListActivity.this.finish();
            }
        });
    }

    private void requestSubChannelList() {
        // An empty or null cached list triggers a request, whose answer arrives as
        // onRequestCurrentChannelInfoList or ReqSubListTimeoutEvent; a cached list is shown at
        // once.
        if (FP.isNullOrEmpty(ChannelApi.Factory.get().getChannelInfoList())) {
            showLoading();
            ChannelApi.Factory.get().requestChannelInfoList();
        } else {
            onChannelInfoListLoaded(ChannelApi.Factory.get().getChannelInfoList(), null);
        }
    }

    private void showEmptyStatus() {
        hideStatus();
        if (adapter == null) {
            return;
        }
        // Reload is offered only when nothing is listed; if groups are already shown, a timeout
        // just clears the status view.
        if (adapter.getGroupCount() == 0) {
            showReload();
        }
    }

    /**
     * Shows the exit confirmation dialog when the live template asks for it.
     *
     * @return true if the dialog was shown and the channel change waits for the user
     */
    private boolean handleSwipBack(final ChannelInfo info) {
        boolean needConfirm = LiveTemplateActivityApi.getInstance().getSwipNextMsg() != null
                && LiveTemplateActivityApi.getInstance().getSwipNextMsg().enabled;
        if (needConfirm) {
            ExitLiveDialog exitDialog = new ExitLiveDialog(new DialogManager(getContext()));
            exitDialog.setOnDialogClickListener(new ExitLiveDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(int eventType) {
                    // Only event type 1 goes on to the change; any other choice leaves the user on
                    // the list with nothing changed.
                    if (eventType == 1) {
                        requestChangeSubChannel(info);
                    }
                }
            });
            exitDialog.showExitDialog();
        }
        return needConfirm;
    }

    private void findChannelType(ChannelInfo info) {
        MLog.info(TAG, "findChannelType info = " + info);
        // Checks run in order: network, null item, same channel, confirmation dialog; a failure at
        // any step stops the switch.
        if (!checkNetToast()) {
            return;
        }
        if (info == null) {
            return;
        }
        if (ChannelApi.Factory.get().getCurrentChannelInfo().topSid  == info.topSid && ChannelApi.Factory.get().getCurrentChannelInfo().subSid == info.subSid) {
            // 选中的和当前在线子频道一致不做切换
            finish();
            return;
        }
        if (handleSwipBack(info)) {
            return;
        }
        requestChangeSubChannel(info);
    }

    private void requestChangeSubChannel(ChannelInfo info) {
        MLog.info(TAG, "requestChangeSubChannel info = " + info);

        // Picking the pending channel again skips the lookup and rejoins with the template id
        // already stored, for example after a timeout or a failed attempt.
        if (prepareJoinInfo != null && info.topSid == prepareJoinInfo.topSid && info.subSid == prepareJoinInfo.subSid) {
            changeSubChannel("");
        } else {
            prepareJoinInfo = info;
            // The previous lookup is disposed because its late answer would otherwise overwrite
            // templateid on the new pick and start a second change.
            if (dispenseDisposable != null && !dispenseDisposable.isDisposed()) {
                dispenseDisposable.dispose();
            }
            dispenseDisposable = DispenseChannelProtocol
                    .searchChannel(info.topSid, info.subSid)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DispenseChannelProtocol.ChannelSearchResp>() {
                        @Override
                        public void accept(DispenseChannelProtocol.ChannelSearchResp channelSearchResp) throws Exception {
                            Map<String, String> extraParams = channelSearchResp.extraParams;
                            // templateid is replaced only when the response carries a template_id;
                            // otherwise the picked info's existing value is used.
                            if (extraParams != null && extraParams.containsKey("template_id")) {
                                if (prepareJoinInfo != null) {
                                    String templateId = extraParams.get("template_id");
                                    prepareJoinInfo.templateid = templateId;
                                }
                            }
                            changeSubChannel("");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed lookup still attempts the change, just without a new
                            // template id.
                            changeSubChannel("");
                        }
                    });
        }
    }

    private void setResultToChannel() {
        MLog.info(TAG, "setResultToChannel prepareJoinInfo = " + prepareJoinInfo);
        if (prepareJoinInfo != null) {
            Intent intent = new Intent();
            // The caller reads the chosen channel from these three extras when the result is
            // RESULT_OK.
            intent.putExtra("channel_sid", prepareJoinInfo.topSid);
            intent.putExtra("channel_ssid", prepareJoinInfo.subSid);
            intent.putExtra("channel_templateId", prepareJoinInfo.templateid);
            setResult(RESULT_OK, intent);
        } else {
            MLog.error(TAG, "setResultToChannel is null");
        }
    }

    private void selectCurrentChannel() {
        // Groups are scanned in order and the first match wins. A matching group is selected
        // directly; a matching child expands its group and is selected. With no match the
        // selection is left unchanged.
        for (int groupPosition = 0; groupPosition < adapter.getGroupCount(); groupPosition++) {
            ChannelInfo info = adapter.getGroup(groupPosition);
            if (adapter.isCurrentChannel(info)) {
                subChannelList.setSelectedGroup(groupPosition);
                return;
            } else {
                for (int childPosition = 0; childPosition < adapter.getChildrenCount(groupPosition); childPosition++) {
                    info = adapter.getChild(groupPosition, childPosition);
                    if (adapter.isCurrentChannel(info)) {
                        subChannelList.expandGroup(groupPosition);
                        subChannelList.setSelectedChild(groupPosition, childPosition, true);
                        return;
                    }
                }
            }
        }
    }

    private void changeSubChannel(String pwd) {
        if (prepareJoinInfo == null) {
            MLog.error(TAG, "changeSubChannel prepareJoinInfo is null");
            return;
        }

        // The change request carries the pick's password flag and template id; its outcome returns
        // as onJoinChannelSuccess or onChangeChannelError, and startChangeTimeout bounds the wait.
        HashMap<String, String> ext = new HashMap<>();
        ext.put("channel_from", String.valueOf(18));
        ChannelApi.Factory.get().changeSubChannel(prepareJoinInfo.topSid, prepareJoinInfo.subSid, prepareJoinInfo.hasPassWord,
                pwd, prepareJoinInfo.templateid, ext);

        startChangeTimeout();
    }

    private void toastPasswordError() {
        // Shown only after a submitted password failed, and cleared so the same failure does not
        // toast twice.
        if (passwordErrorFlag) {
            toast(R.string.str_channel_password_error_please_re_input);
            passwordErrorFlag = false;
        }
    }

    private void startChangeTimeout() {
        if (getDialogLinkManager() != null) {
            // The dialog is posted to the handler rather than shown inline; without a dialog
            // manager the flag and timer are still set.
            getHandler().post(() ->
            getDialogLinkManager().showDialog(new ProgressDialog(getString(R.string.str_change_sub_channel_ing), false)));
        }
        changingSubChannel = true;

        // Each attempt restarts the timer. For example, a password retry sent 3 s into the first
        // attempt times out 5 s later, at 8 s, not at 5 s.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        timeoutDisposable = Flowable.timer(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MLog.info(TAG, "jonSubChannel timeout");
                        // Passing true here is what makes the timeout show the error toast.
                        hideChangeProgress(true);
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void hideChangeProgress(boolean error) {
        if (changingSubChannel) {
            getDialogLinkManager().hideProgressDialog();
            changingSubChannel = false;
            if (error) {
                toast(R.string.str_change_sub_channel_error);
            }
        }

        // The timer is disposed even when no attempt is in progress, so a success or error before
        // 5 s cancels the pending timeout.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    /* ========================================= Event Handler ===========================================*/

    public void onReqSubListTimeoutEvent(ReqSubListTimeoutEvent event) {
        MLog.info(TAG, "onReqSubListTimeoutEvent");
        showEmptyStatus();
    }

    public void onRequestCurrentChannelInfoList(IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs event) {
        MLog.info(TAG, "onRequestCurrentChannelInfoList");
        onChannelInfoListLoaded(event.getChannelInfoList(), event.getError());
    }

    private void onChannelInfoListLoaded(List<ChannelInfo> infos, CoreError error) {
        MLog.info(TAG, "onRequestCurrentChannelInfoList");
        // On error or a null list the loading state is left as is; the timeout event later clears
        // it or offers reload.
        if (error != null || infos == null) {
            return;
        }
        hideStatus();
        if (adapter != null) {
            adapter.setGroups(infos);
            // Online counts start from ChannelApi's current snapshot;
            // updateCurrentChannelOnlineCount replaces them as updates arrive.
            adapter.setOnlineCountMap(ChannelApi.Factory.get().getSubChannelOnline());
            adapter.notifyDataSetChanged();
            selectCurrentChannel();
        }
    }

    public void updateCurrentChannelOnlineCount(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs event) {

        if (adapter != null) {
            adapter.setOnlineCountMap(event.getUserOnlineCounts());
            adapter.notifyDataSetChanged();
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        MLog.info(TAG, "onJoinChannelSuccess info = " + event.getChannelInfo());
        if (isFinishing()) {
            return;
        }

        // The progress is hidden without a toast, then the result is set before finish so the
        // caller receives the chosen channel.
        hideChangeProgress(false);
        setResultToChannel();

        finish();
    }

    public void onChangeChannelError(IChannelLinkClient_onChangeChannelError_EventArgs event) {
        CoreError error = event.getError();

        MLog.info(TAG, "parseJoinError SUB_Channel_Join_NoChannel = " + error.code);
        // Progress is hidden before the isFinishing check so the timeout is cancelled even when
        // the screen is closing.
        hideChangeProgress(false);
        if (isFinishing()) {
            return;
        }
        // For these two codes the user is prompted for a password instead of shown a toast; each
        // submission retries the same pending channel with the entered text.
        if (error.code == 6
                || error.code == 401) {
            toastPasswordError();

            getDialogLinkManager().showDialog(new InputDialog(getContext(),
                    getString(R.string.str_user_need_passwd), null, null, null, null, false, true, true, new InputDialogListener() {

                @Override
                public void onExit() {

                }

                @Override
                public boolean validateInput(String input) {
                    if (prepareJoinInfo != null) {
                        // A null entry is sent as an empty password; returning true accepts any
                        // input, and a wrong one comes back through this handler.
                        if (input == null) {
                            input = "";
                        }
                        passwordErrorFlag = true;
                        changeSubChannel(input);
                    }
                    return true;
                }

                @Override
                public void cancel() {
                    passwordErrorFlag = false;
                }

            }
                    , false));

            return;
        } else if (error.code == 403) {
            toast(R.string.str_join_channel_error_forbid_guest);
        } else if (error.code == 405) {
            toast("抱歉，该频道人数已达到上限");
        } else if (error.code >= 400) {
            toast(R.string.str_change_sub_channel_error);
        } else {
            toast(R.string.str_change_sub_channel_error);
        }
    }

    public void onCurrentMultiKick(IChannelLinkClient_onCurrentMultiKick_EventArgs event) {
        // The screen closes without setting a result.
        finish();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so repeated binds go through the same proxy
        // instance.
        if (eventBinder == null) {
            eventBinder = new ChannelLinkSubListActivity$$EventBinder();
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

/*
 * Shows the authorized plugin ids held by IPluginCenterCore and lets the user remove some of them.
 * onCreateView builds the list. The ok button then either enters edit mode, which selects rows and
 * shows the delete button, or posts a request on the bus to switch to page 0. Delete sends the
 * remaining ids through AuthorityUtil and sets deleteInProgress. The handlers for the set and get
 * success or error events clear that flag. These handlers run only while the binder created in
 * onEventBind is bound.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.authority;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_getOwUserSuccess_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onCancelClick_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onGetOwUserError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsersError_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onSetOwUsers_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_refreshUI_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_setCancelViewState_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_setViewPagerIndex_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.livebasebiz.plugincenter.AuthorityUtil;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class AuthorityFragment extends BaseLinkFragment {
    public AuthorityAdapter adapter;
    public ListView listView;
    public Button okButton;
    public Button deleteButton;
    public TextView emptyView;
    public EventBinder eventBinder;
    // Set while a delete request is pending, to avoid sending it again
    public boolean deleteInProgress = false;

    /**
     * Chooses between the empty view and the list. It also sets the ok button text, which the ok
     * click handler compares later to decide what a tap does.
     */
    private void updateViewState() {
        final List<Long> owUids = CoreFactory.getCore(IPluginCenterCore.class).getAuthorizedPluginIds();
        if (MLog.isDebuggable3()) {
            MLog.debug("Authority", "owUids size %d ", owUids.size());
        }
        // In the empty case setUserIds is not called, so the adapter keeps its earlier ids; only
        // the hidden list shows them.
        if (owUids.size() == 0) {
            okButton.setText(getResources().getString(R.string.lbb_plugincenter_add));
            listView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            final List<Long> ids = CoreFactory.getCore(IPluginCenterCore.class).getAuthorizedPluginIds();
            adapter.setUserIds(ids);
            okButton.setText(getResources().getString(R.string.lbb_plugincenter_edit));
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    public static AuthorityFragment newInstance() {
        return new AuthorityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.plugincenter_authority_list, container, false);
        listView = (ListView) contentView.findViewById(R.id.lv_mic_user_list);
        okButton = (Button) contentView.findViewById(R.id.btn_authority_ok);
        deleteButton = (Button) contentView.findViewById(R.id.btn_authority_delete);
        emptyView = (TextView) contentView.findViewById(R.id.tv_add_now);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editText = getResources().getString(R.string.lbb_plugincenter_edit);
                // The text equals "edit" only when updateViewState found ids. Any other text, the
                // "add" label, takes the else branch and asks for view pager page 0.
                if (okButton.getText().toString().equals(editText)) {
                    if (adapter.getCount() == 0) {
                        return;
                    }
                    // Enters selection with state 0. onCancelClick restores it with -1.
                    adapter.setSelectState(0);
                    okButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    // Asks the host to show its cancel view. Tapping it comes back to this
                    // fragment as onCancelClick.
                    RxBus.getDefault().post(new IPluginCenterClient_setCancelViewState_EventArgs(View.VISIBLE));
                } else {
                    RxBus.getDefault().post(new IPluginCenterClient_setViewPagerIndex_EventArgs(0));
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<Long> selectedIds = adapter.getSelectedUserIds();
                // Ignores taps with nothing selected or while an earlier request is still pending.
                if (selectedIds.size() > 0 && !deleteInProgress) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
                            "51710", "0015");
                    List<Long> newUids = new ArrayList<>();
                    // The request carries the full list that should remain, not the removed ids.
                    // For example, authorized [1, 2, 3] with [2] selected sends [1, 3].
                    for (final long uid : CoreFactory.getCore(IPluginCenterCore.class).getAuthorizedPluginIds()) {
                        if (!selectedIds.contains(uid)) {
                            newUids.add(uid);
                        }
                    }
                    // The flag is set before the request goes out, so a second tap is refused at
                    // once.
                    deleteInProgress = true;
                    AuthorityUtil.requestSetOwUserList(newUids);
                }
            }
        });
        // The adapter must exist before updateViewState, which calls adapter.setUserIds whenever
        // there are ids.
        adapter = new AuthorityAdapter(getActivity());
        updateViewState();
        listView.setAdapter(adapter);
        return contentView;
    }

    /**
     * 刷新界面
     */
    public void refreshUI(IPluginCenterClient_refreshUI_EventArgs args) {
        // adapter is null until onCreateView runs, so an early event is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onCancelClick(IPluginCenterClient_onCancelClick_EventArgs args) {
        if (adapter != null) {
            adapter.setSelectState(-1);
        }
        // Unlike adapter, the buttons are not null-checked here. They are assigned in
        // onCreateView.
        okButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * 获取到操作对象列表
     */
    public void getOwUserSuccess(IPluginCenterClient_getOwUserSuccess_EventArgs args) {
        // On success the fragment clears the pending flag, hides the host's cancel view, leaves
        // edit mode and reloads the ids from the core.
        deleteInProgress = false;
        RxBus.getDefault().post(new IPluginCenterClient_setCancelViewState_EventArgs(View.INVISIBLE));
        okButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        updateViewState();
    }

    public void onGetOwUserError(IPluginCenterClient_onGetOwUserError_EventArgs args) {
        args.getError();
        // On error only the flag is cleared, so the user can retry. The screen stays in edit mode.
        deleteInProgress = false;
    }

    public void onSetOwUsers(IPluginCenterClient_onSetOwUsers_EventArgs args) {
        final int result = args.getStatusCode();
        args.getTopCid();
        args.getStatusMsg();
        args.getUid();
        args.getSubCid();
        // A non-zero status ends the pending state at once. On zero the flag stays set until
        // getOwUserSuccess or onGetOwUserError arrives.
        if (result != 0) {
            deleteInProgress = false;
        }
    }

    public void onSetOwUsersError(IPluginCenterClient_onSetOwUsersError_EventArgs args) {
        args.getError();
        deleteInProgress = false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused on later binds.
        if (eventBinder == null) {
            eventBinder = new AuthorityFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The check skips unbinding when onEventBind never ran.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}

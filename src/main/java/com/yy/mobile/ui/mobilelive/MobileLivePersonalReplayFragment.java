/*
 * Shows one user's mobile-live replay list with pull-to-refresh, endless paging and a multi-select
 * delete mode. Page requests go through requestReplayPage to IMobileLiveCore.updateTimeSlot. The
 * answer comes back as an onQueryRecordListInfo event, which is accepted only while requesting is
 * set and the uid matches. The reloading and needRefresh flags, set before each request, tell that
 * handler whether to clear the list and how to treat an empty page. Deletion sets requesting,
 * calls deleteFiles and reloads from the first page when the delete reply reports success.
 * Ten-second timeout runnables, cancelled by a matching reply, show the empty view or stop the
 * refresh spinner.
 */
package com.yy.mobile.ui.mobilelive;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IReplayShowTipsClient_showReplayShowTips_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onQueryRecordListInfo_EventArgs;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs;
import com.yy.mobile.ui.LiveBaseFragment;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.AnchorReplayInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.profile.IProfileCore;

/**
 * 手机直播回放个人回放表
 */
public class MobileLivePersonalReplayFragment extends LiveBaseFragment {

    public static final String TAG = "MobileLivePersonalReplayFragment";
    /**
     * Read from ARG_UID in onCreateView, sent with every page request and compared with a reply's
     * channel id before the reply is used.
     */
    public long uid;
    public static final String ARG_UID = "UID";
    public static final int PAGE_SIZE = 10;

    public PullToRefreshListView listView;
    /**
     * True for first-page requests; on an empty reply it decides whether the list is cleared and
     * the empty view shown.
     */
    public boolean reloading;
    /**
     * Updated by each successful reply; while true, shouldLoadData refuses further load-more
     * requests.
     */
    public boolean lastPage;
    public EndlessListScrollListener endlessListener;
    public MobileLivePersonalReplayAdapter adapter;
    /**
     * When true, requestReplayPage clears the adapter's pages before asking, and the reply passes
     * it to replacePages; it is reset after a non-empty reply.
     */
    public boolean needRefresh = false;
    /**
     * Set when a page or delete request is sent; both reply handlers ignore events while it is
     * false and clear it when they accept one.
     */
    public boolean requesting = false;
    /**
     * Set by onShowReplayTips and forwarded to the adapter and the empty view.
     */
    public boolean showTips = false;

    //删除相关
    public interface DeleteStateListener {

        /**
         * This class reports HideState when a first page comes back empty and ShowDeleteState
         * after a non-empty page or a delete; it never sends ShowCancelState itself.
         */
        enum State {
            /**
             * 隐藏状态
             */
            HideState,
            /**
             * 显示删除状态
             */
            ShowDeleteState,
            /**
             * 显示取消状态
             */
            ShowCancelState
        }

        void onStateChanged(State state);
    }

    public DeleteStateListener deleteStateListener;

    public DialogLinkManager dialogLinkManager;

    public View replayLine;
    public View confirmDelBtn;
    public TextView confirmDelText;
    public RecycleImageView confirmDelImage;
    public EventBinder eventBinder;


    /**
     * Restores pull-from-start refreshing, leaves selection mode and hides the confirm button and
     * divider.
     */
    public void exitDeleteMode() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter.setSelectMode(false);
        confirmDelBtn.setVisibility(View.GONE);
        replayLine.setVisibility(View.GONE);
    }

    public void enterDeleteMode() {
        // Disabling pull mode also makes shouldLoadData refuse load-more, so the loaded pages stay
        // fixed while items are being selected.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter.setSelectMode(true);
        confirmDelBtn.setVisibility(View.VISIBLE);
        replayLine.setVisibility(View.VISIBLE);
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return noDataClickListener;
    }

    /**
     * The uid goes into the argument bundle, which the framework keeps across fragment recreation
     * and onCreateView reads back.
     */
    public static MobileLivePersonalReplayFragment newInstance(long uid) {
        MobileLivePersonalReplayFragment fragment = new MobileLivePersonalReplayFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_UID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mobilelive_personal_replay, container, false);
        uid = getArguments().getLong(ARG_UID);
        if (getActivity().getIntent().hasExtra("to_mobile_live_replay_path")
                && CoreFactory.getCore(IProfileCore.class).getUserInfo(uid) == null) {
            CoreFactory.getCore(IProfileCore.class).requestUserInfo(uid);
        }
        confirmDelImage = rootView.findViewById(R.id.confirm_del_image);
        confirmDelBtn = rootView.findViewById(R.id.confirm_del_btn);
        replayLine = rootView.findViewById(R.id.replay_line);
        dialogLinkManager = new DialogLinkManager(getActivity());
        confirmDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms in the dialog; cancel leaves delete
                // mode and the selection as they were.
                dialogLinkManager.showDialog(new OkCancelDialog("若删除，则无法找回，是否确定删除?", "确认", "取消", new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        confirmDelete();
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
            }
        });

        confirmDelText = rootView.findViewById(R.id.confirm_del_text);
        listView = rootView.findViewById(R.id.listview);
        listView.setHeaderBackgroundColor(getResources().getColor(R.color.common_f5_color));

        adapter = new MobileLivePersonalReplayAdapter(getActivity());

        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull refresh clears existing pages before re-requesting the first page;
                // refreshTimeoutTask stops the spinner after 10 s unless a reply removes it first.
                needRefresh = true;
                reloadFirstPage();
                getHandler().postDelayed(refreshTimeoutTask, 10000);
            }
        });
        adapter.setSelectListener(new MobileLivePersonalReplayAdapter.ReplayDelSelectListener() {
            @Override
            public void onSelectedCountChanged(int count) {
                // The confirm controls are active only while at least one replay is selected; with
                // zero selected, the button, text and icon are disabled and the text is grayed.
                if (count > 0) {
                    confirmDelBtn.setClickable(true);
                    confirmDelBtn.setEnabled(true);
                    confirmDelText.setEnabled(true);
                    confirmDelImage.setEnabled(true);
                    confirmDelText.setTextColor(Color.parseColor("#F95B4F"));
                } else {
                    confirmDelText.setTextColor(getResources().getColor(R.color.weak_second_tips));
                    confirmDelText.setEnabled(false);
                    confirmDelImage.setEnabled(false);
                    confirmDelBtn.setClickable(false);
                    confirmDelBtn.setEnabled(false);
                }
            }
        });

        endlessListener = new EndlessListScrollListener((StatusLayout) rootView.findViewById(R.id.status_container));
        //设置要加载更多的回调
        endlessListener.setThreshold(3);
        endlessListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                loadMore();
            }

            @Override
            public boolean shouldLoadData() {
                // Load-more is refused in delete mode or when the network check fails, and the
                // footer's loading state is completed 500 ms later so it does not keep spinning;
                // otherwise loading continues until lastPage is set.
                if (listView.getMode() == PullToRefreshBase.Mode.DISABLED
                        || !checkNetToast()) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endlessListener.completeLoadingWithStatus();
                        }
                    }, 500);
                    return false;
                }
                return !lastPage;
            }
        });
        listView.setOnScrollListener(endlessListener);

        //首次进入，需要显示loading，需要获取数据
        showLoading(rootView);
        getHandler().postDelayed(loadTimeoutTask, 10000);
        needRefresh = false;
        reloadFirstPage();
        return rootView;
    }

    /**
     * Shows the empty-replay view; onQueryRecordListInfo removes it when a matching reply arrives
     * in time.
     */
    public Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            showNoMobileLivePersonalReplayData(uid, showTips);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Forces needRefresh false, so a leftover refresh flag cannot wipe the pages already loaded
     * before the next page is appended.
     */
    private void loadMore() {
        reloading = false;
        needRefresh = false;
        requestReplayPage();
    }

    /**
     * Marks the request as a first-page load but leaves needRefresh to the caller, which decides
     * whether existing pages are cleared first.
     */
    private void reloadFirstPage() {
        reloading = true;
        requestReplayPage();
    }

    /**
     * The selected ids are sent, and requesting is set so the delete reply is handled, only when
     * the network check passes; delete mode is reset either way.
     */
    private void confirmDelete() {
        if (checkNetToast()) {
            deleteStateListener.onStateChanged(DeleteStateListener.State.ShowDeleteState);
            CoreFactory.getCore(IMobileLiveCore.class).deleteFiles(adapter.getSelectedLiveIds());
            requesting = true;
        }
        resetDeleteMode();
    }

    private void resetDeleteMode() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter.setSelectMode(false);
        confirmDelBtn.setVisibility(View.GONE);
        replayLine.setVisibility(View.GONE);
        // Besides the exitDeleteMode steps, it reports ShowDeleteState, so setDeleteStateListener
        // must have been called before a delete is confirmed.
        deleteStateListener.onStateChanged(DeleteStateListener.State.ShowDeleteState);
    }

    /**
     * The null checks let refreshTimeoutTask call this even if onCreateView has not assigned the
     * views.
     */
    private void stopRefreshing() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (endlessListener != null) {
            endlessListener.completeLoadingWithStatus();
        }
    }

    public Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            stopRefreshing();
        }
    };

    /**
     * With no network nothing is sent and requesting is left unchanged. The page argument is the
     * adapter's page count after any clear: with two pages loaded and needRefresh false, it calls
     * updateTimeSlot(uid, 2, 10).
     */
    private void requestReplayPage() {
        if (checkNetToast()) {
            if (needRefresh) {
                adapter.clearPages();
            }
            requesting = true;
            final int page = adapter.getPageCount();
            CoreFactory.getCore(IMobileLiveCore.class).updateTimeSlot(uid, page, PAGE_SIZE);
        }
    }

    /**
     * Retry handler returned by getNoMobileLiveDataListener; it repeats the first-entry sequence
     * of loading view, 10 s timeout and a first-page request without clearing.
     */
    public View.OnClickListener noDataClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showLoading();
            getHandler().postDelayed(loadTimeoutTask, 10000);
            needRefresh = false;
            reloadFirstPage();
        }
    };

    public void setDeleteStateListener(DeleteStateListener deleteStateListener) {
        this.deleteStateListener = deleteStateListener;
    }

    /**
     * Replies for another uid, or replies that arrive with no request outstanding, are ignored.
     * For example, a reply with channel id 42 while uid is 7 returns early and leaves requesting
     * true.
     */
    public void onQueryRecordListInfo(IMobileLiveClient_onQueryRecordListInfo_EventArgs event) {
        int resCode = event.getResultCode();
        long resUid = event.getChannelId();
        if (!requesting || resUid != uid) {
            return;
        }
        requesting = false;
        // Timeouts and loading indicators are cleared before the result code is checked, so a
        // failed reply also ends the loading state.
        getHandler().removeCallbacks(loadTimeoutTask);
        getHandler().removeCallbacks(refreshTimeoutTask);
        hideStatus();
        stopRefreshing();
        // Any nonzero code shows the network error view and leaves the list and lastPage
        // untouched.
        if (resCode != 0) {
            showNetworkErr();
            return;
        }

        AnchorReplayInfo info = event.getReplayInfo();
        // A null info, a null list and an empty list all count as no data.
        boolean returnPageListNull = info == null || info.replayList == null || info.replayList.size() <= 0;
        if (returnPageListNull) {
            lastPage = true;
            // An empty load-more reply only marks the end; for a first-page load the list is
            // cleared, the empty view shown and the host told to hide delete controls.
            if (reloading) {
                if (adapter != null) {
                    adapter.clearPages();
                    adapter.refresh();
                }
                showNoMobileLivePersonalReplayData(uid, showTips);
                if (deleteStateListener != null) {
                    deleteStateListener.onStateChanged(DeleteStateListener.State.HideState);
                }
            }
        } else {
            lastPage = info.isLastPage();
            // The page is handed over with needRefresh, lastPage and showTips, then needRefresh is
            // cleared so the next load-more does not clear again.
            adapter.replacePages(info.replayList, needRefresh, lastPage, showTips);
            needRefresh = false;
            if (deleteStateListener != null) {
                deleteStateListener.onStateChanged(DeleteStateListener.State.ShowDeleteState);
            }
        }
    }

    /**
     * The binder is created once and reused; repeated binds are absorbed by its invoke flag, and
     * onEventUnBind calls unBindEvent on the same instance.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new MobileLivePersonalReplayFragment$$EventBinder();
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

    /**
     * Acts only when this list belongs to the logged-in user and the event's show flag is false;
     * then showTips is set and the adapter header turned on, and every other combination changes
     * nothing.
     */
    public void onShowReplayTips(IReplayShowTipsClient_showReplayShowTips_EventArgs event) {
        boolean show = event.show;
        long resUid = uid;
        boolean isMe = resUid == LoginUtil.getCurrentUid();

        if (isMe) {
            if (!show) {
                showTips = true;
                if (adapter != null) {
                    adapter.setShowHeader(true);
                }
            }
        }
    }

    /**
     * Ignored unless a request is outstanding. A count of 0 is treated as success: pages are
     * cleared, the first page is reloaded and a success toast shown; any other count shows the
     * failure toast.
     */
    public void onDeleteMobileLiveReplayHistories(IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs event) {
        int result = event.getCount();
        if (!requesting) {
            return;
        }
        requesting = false;
        if (result == 0) {
            needRefresh = true;
            reloadFirstPage();
            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            return;
        }
        //错误信息
        Toast.makeText(getContext(), getResources().getString(R.string.replay_delete_failed_toast_text), Toast.LENGTH_SHORT).show();
    }
}

package com.yy.mobile.ui.messagenotifycenter;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.event.ui.OnNotifyMsgUpdate;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.messagecenter.MessageClassifyInfo;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterPresenter implements IMessageCenterPresenter {

    public static final String TAG = "MessageCenterPresenter";

    public IMessageCenterView view;

    public MessageCenterAdapter adapter;

    public List<Disposable> disposables = new ArrayList<>();

    public PullToRefreshListView listView;

    public MessageCenterPresenter(IMessageCenterView view) {
        this.view = view;
        subscribeToUpdates();
    }

    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            view.hideStatus();
            listView.e();
            if (adapter.getCount() == 0) {
                view.showReload();
            }
        }
    };

    public Runnable completeRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            listView.e();
        }
    };

    @Override
    public void dispose() {
        if (view != null) {
            view.getHandler().removeCallbacks(timeoutRunnable);
            view.getHandler().removeCallbacks(completeRefreshRunnable);
        }
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    public void onCreate() {
        MessageNotifyManager.INSTANCE.refresh();
    }

    @Override
    public void onResume() {
        if (CoreFactory.getCore(IMessageNotifyCenterCore.class).isNotifyEnabled()) {
            loadData();
        }
    }

    private void loadData() {
        MessageNotifyManager.INSTANCE.loadData(new Observer<List<MessageClassifyInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                MLog.info(TAG, "onSubscribe");
                disposables.add(d);
            }

            @Override
            public void onNext(List<MessageClassifyInfo> messageClassifyInfoList) {
                MLog.infoTagged(TAG, "onNext messageClassifyInfoList.size=%d", FP.sizeOf(messageClassifyInfoList));
                updateAdapter(messageClassifyInfoList, null);
            }

            @Override
            public void onError(Throwable e) {
                MLog.info(TAG, "onError Throwable" + e);
                updateAdapter(null, e.getMessage());
            }

            @Override
            public void onComplete() {
                MLog.info(TAG, "onComplete");
            }
        });
    }

    private void subscribeToUpdates() {
        Disposable updateTableInfo = RxBus.getDefault()
                .register(OnNotifyMsgUpdate.class)
                .subscribe(new Consumer<OnNotifyMsgUpdate>() {
                    @Override
                    public void accept(OnNotifyMsgUpdate info) throws Exception {
                        if (info.getError() == null) {
                            loadData();
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
        disposables.add(updateTableInfo);
    }

    @Override
    public void loadMore() {
        view.showOkCancelDialog(new OkCancelDialogListener() {
            @Override
            public void onOk() {
                MLog.info(TAG, "[MessageCenter].[updateAllMessageNotifyCenterStatus]");
                MessageNotifyManager.INSTANCE.updateAllMessageReadStatus();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
        Handler handler = view.getHandler();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setOnScrollListener(new PauseOnScrollListener(true, true));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!view.checkNetToast()) {
                    handler.removeCallbacks(completeRefreshRunnable);
                    handler.postDelayed(completeRefreshRunnable, 300);
                    return;
                }
                if (LoginUtil.isLogined()) {
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, TimeUtils.SECONDS.toMillis(10));
                    MessageNotifyManager.INSTANCE.refresh();
                } else {
                    view.setTitleRes(R.string.str_not_login_yet);
                }
            }
        });

        adapter = new MessageCenterAdapter();
        listView.setAdapter(adapter);
        view.showLoading();
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TimeUtils.SECONDS.toMillis(10));
    }

    @Override
    public void refresh() {
        view.showLoading();
        view.getHandler().removeCallbacks(timeoutRunnable);
        view.getHandler().postDelayed(timeoutRunnable, TimeUtils.SECONDS.toMillis(10));
        loadData();
    }

    private void updateAdapter(List<MessageClassifyInfo> newList, String error) {
        view.getHandler().removeCallbacks(timeoutRunnable);
        MLog.infoTagged(TAG, "onUpdateAdapter list.size=%d, error=%s, checkActivityValid=%s",
                FP.sizeOf(newList), error, view.isActive() ? "true" : "false");
        adapter.setItems(new ArrayList<MessageClassifyInfo>());
        adapter.notifyDataSetChanged();
        if (view.isActive() && newList != null && newList.size() > 0 && error == null) {
            if (newList != null && listView != null && adapter != null) {
                listView.e();
                MLog.infoTagged(TAG, "mAdapter.updateData list.size=%d", FP.sizeOf(newList));
                adapter.setItems(newList);
                adapter.notifyDataSetChanged();
            } else if (listView != null) {
                listView.e();
            }
            view.hideStatus();
        } else if (view.isActive() && FP.sizeOf(newList) == 0) {
            if (listView != null) {
                listView.e();
            }
            if (view.isNetworkAvailable()) {
                view.showEmptyView();
                MLog.info(TAG, "show No data");
            } else {
                view.showNetworkErr();
                view.setTitleRes(R.string.nonetwork);
            }
        }
    }
}

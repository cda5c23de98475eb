/*
 * Drives a pull-to-refresh message history list for an IMessageHistoryView, handing storage and
 * paging to an IMessagePresenter taken from MessageNotifyManager's control for the current
 * classify id. restoreArguments must run before bindListView, because binding attaches the
 * internal presenter's adapter only if that presenter already exists. Every load goes through
 * requestData, which records the paging position and sends results into onRefreshFinish.
 * onRefreshFinish cancels a 10-second timeout, updates noMoreData and decides whether to show the
 * empty view. OnNotifyMsgUpdate bus events reload from the top, and dispose() cancels the posted
 * runnables and every collected subscription.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.event.ui.IMessageNotifyControl;
import com.yy.mobile.event.ui.OnNotifyMsgUpdate;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.ui.messagecenter.IMessagePresenter;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageHistoryPresenter implements IMessageHistoryPresenter {

    public static final String TAG = "MessageHistoryPresenter";

    /**
     * Paging threshold: a returned page smaller than this marks the end of data in
     * onRefreshFinish, e.g. 12 rows sets noMoreData while 30 clears it.
     */
    public static int PAGE_SIZE = 30;

    public String title;
    /**
     * Read from the "canShorRightTitleBtn" key in restoreState and returned by hasMore();
     * onSaveInstanceState does not write it.
     */
    public boolean canShowRightTitleBtn;
    /**
     * When true, onBackPress reports classifyId to the internal presenter through onPageSelected.
     */
    public boolean updateWithBack;

    public int classifyId = 0;

    public IMessageHistoryView view;

    public PullToRefreshListView listView;

    /**
     * Set in restoreArguments from the control for classifyId; while it is null, requestData,
     * refresh and the menu getters do nothing or return null.
     */
    public IMessagePresenter internalPresenter;
    public EndlessListScrollListener scrollListener;
    /**
     * First argument of the last query: -1 means a load from the top, and setClassifyId passes the
     * classify id in this slot.
     */
    public int startPosition = -1;
    /**
     * Second argument of the last query, then raised by each Integer the query emits, so the next
     * endless-scroll load continues from there; e.g. a load with 0 that emits 30 leaves 30 for the
     * next request.
     */
    public int currentCount = 0;
    public boolean noMoreData = false;

    /**
     * Bus and query subscriptions, all disposed in dispose().
     */
    public List<Disposable> disposables = new ArrayList<>();

    /**
     * The bus subscription starts here, before any list view is bound, which is why its handler
     * checks listView for null.
     */
    public MessageHistoryPresenter(IMessageHistoryView view) {
        this.view = view;
        registerRefreshEvent();
    }

    /**
     * Posted 300 ms after a pull-to-refresh when checkNetToast reports no network, so the pull
     * ends with listView.e() and no query is issued.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            listView.e();
        }
    };

    /**
     * Fires 10 seconds after a load starts unless onRefreshFinish or an OnNotifyMsgUpdate event
     * removes it first; reload is offered only when the adapter exists and holds no rows, so rows
     * already shown stay visible.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            view.hideStatus();
            listView.e();
            if (internalPresenter != null && internalPresenter.getAdapter() != null
                    && internalPresenter.getAdapter().getCount() == 0) {
                view.showReload();
            }
        }
    };

    @Override
    public void dispose() {
        if (view != null) {
            view.getHandler().removeCallbacks(refreshRunnable);
            view.getHandler().removeCallbacks(timeoutRunnable);
        }
        // Holds the bus subscription plus one entry per requestData call, since each query adds
        // its Disposable in onSubscribe.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        if (internalPresenter != null) {
            internalPresenter.onDestroy();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onBackPress() {
        if (internalPresenter != null && updateWithBack) {
            internalPresenter.onPageSelected(classifyId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only title and classifyId are saved; restoreState reads them back under the same keys.
        outState.putString("title", title);
        outState.putInt("classifyId", classifyId);
    }

    private void registerRefreshEvent() {
        MLog.info(TAG, "registerRefreshFinishEvent");
        Disposable disposable = RxBus.getDefault().register(OnNotifyMsgUpdate.class)
                .subscribe(new Consumer<OnNotifyMsgUpdate>() {
                    @Override
                    public void accept(OnNotifyMsgUpdate event) throws Exception {
                        // The timeout is cancelled even when the event carries an error, but only
                        // an error-free event reloads from the top.
                        view.getHandler().removeCallbacks(timeoutRunnable);
                        if (listView != null) {
                            listView.e();
                        }
                        if (event.getError() == null) {
                            requestData(-1, 0);
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
        disposables.add(disposable);
    }

    /**
     * 是否显示右侧按钮
     */
    @Override
    public boolean hasMore() {
        return canShowRightTitleBtn;
    }

    /***************************下来列表Ｍenu***********************************************/

    /**
     * 获取消息中心的Menu项
     */
    @Override
    public Map<Integer, String> getClassifyNames() {
        if (internalPresenter != null) {
            return internalPresenter.getClassifyNames();
        }
        return null;
    }

    /**
     * 第一次的切换首页
     */
    @Override
    public void loadFirstPage() {
        if (internalPresenter != null) {
            internalPresenter.onPageRefresh(startPosition);
        }
    }

    /***************************有消息通知相关的***********************************************/

    /**
     * 刷新adapter
     */
    @Override
    public void refresh() {
        if (internalPresenter != null && internalPresenter.getAdapter() != null) {
            internalPresenter.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void restoreArguments(Bundle savedInstanceState, Intent intent) {
        // Saved state is applied first and intent extras second, so intent values win;
        // restoreState falls back to defaults for absent keys, so extras without classifyId reset
        // it to 0.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        if (intent != null) {
            restoreState(intent.getExtras());
        }

        MLog.info(TAG, "onCreate mClassifyId = " + classifyId);

        // MessageNotifyManager hands back the same default control for any id; without a control
        // no presenter is set and no query starts.
        IMessageNotifyControl control = MessageNotifyManager.INSTANCE.getControl(classifyId);
        if (control != null) {
            internalPresenter = control.getPresenter(classifyId);
            requestData(-1, 0);
        }
    }

    private void restoreState(Bundle state) {
        if (state != null) {
            title = state.getString("title");
            classifyId = state.getInt("classifyId", 0);
            canShowRightTitleBtn = state.getBoolean("canShorRightTitleBtn", false);
            updateWithBack = state.getBoolean("update_with_back", false);
        }
    }

    /**
     * 下拉和上啦滑动操作
     */
    @Override
    public void bindListView(PullToRefreshListView listView,
                             EndlessListScrollListener scrollListener) {
        this.listView = listView;
        this.scrollListener = scrollListener;
        this.listView.setOnScrollListener(new PauseOnScrollListener(true, true));
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // Captured once at bind time, so every callback of this listener posts to that
            // handler.
            public Handler handler = view.getHandler();

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // This listener never queries by itself: when logged in it only re-arms the
                // timeout and calls deleteMessage, and any reload comes from the OnNotifyMsgUpdate
                // subscriber.
                if (!view.checkNetToast()) {
                    //网络不给力
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 300L);
                } else if (LoginUtil.isLogined()) {
                    //重置10秒超时
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, TimeUtils.SECONDS.toMillis(10));
                    if (internalPresenter != null) {
                        long uid = LoginUtil.getCurrentUid();
                        internalPresenter.deleteMessage(uid);
                    }
                } else {
                    //未登录处理
                    view.showTitleRes(R.string.str_not_login_yet);
                }
            }
        });

        this.scrollListener.setEndlessListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public boolean shouldLoadData() {
                // While the last page was short, no page is requested, and the loading footer is
                // completed 500 ms later on a Handler tied to the calling thread's looper.
                if (noMoreData) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollListener.completeLoadingWithStatus();
                        }
                    }, 500);
                    return false;
                }
                return true;
            }

            @Override
            public void onLoadData() {
                // Without an adapter the page is requested from count 0; otherwise from
                // currentCount, the running total built from the query's Integer emissions.
                if (internalPresenter != null && internalPresenter.getAdapter() == null) {
                    requestData(startPosition, 0);
                } else if (internalPresenter != null) {
                    requestData(startPosition, currentCount);
                }
            }
        });

        this.listView.setOnScrollListener(this.scrollListener);

        // Relies on restoreArguments having set internalPresenter; otherwise the list gets no
        // adapter here.
        if (internalPresenter != null) {
            MLog.info(TAG, "getAdapter mAdapter = " + internalPresenter.getAdapter());
            this.listView.setAdapter(internalPresenter.getAdapter());
        }

        //显示加载框
        view.showLoading();
        //重置10秒超时
        view.getHandler().removeCallbacks(timeoutRunnable);
        // restoreArguments already started the first query; this only guards it with the 10-second
        // timeout.
        view.getHandler().postDelayed(timeoutRunnable, TimeUtils.SECONDS.toMillis(10));
    }

    private void requestData(int startPosition, int count) {
        MLog.info(TAG, "loadData mInternalPresenter=" + internalPresenter);
        if (internalPresenter == null) return;
        // Both fields are overwritten before subscribing, so Integer emissions in onNext add onto
        // the requested count.
        this.currentCount = count;
        this.startPosition = startPosition;
        internalPresenter.queryMessages(startPosition, count)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        MLog.info(TAG, "loadData onSubscribe");
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object event) {
                        MLog.info(TAG, "loadData onNext " + event);
                        // A List is handled as a finished page and an Integer advances
                        // currentCount; any other type is only logged.
                        if (event instanceof List<?>) {
                            List<Object> message = (List<Object>) event;
                            onRefreshFinish(message, null);
                        } else if (event instanceof Integer) {
                            currentCount += ((Integer) event).intValue();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MLog.info(TAG, "loadData onError " + throwable);
                        // An error reaches onRefreshFinish as a message with a null list, which
                        // leaves noMoreData unchanged.
                        onRefreshFinish(null, throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        MLog.info(TAG, "loadData onComplete");
                    }
                });
    }

    /**
     * Every outcome first cancels the timeout, hides the status view and completes the scroll
     * footer; then an error is only logged, a list updates noMoreData and may show the empty view,
     * and a null list without error marks the end of data.
     */
    private void onRefreshFinish(List<Object> message, String error) {
        MLog.infoTagged(TAG, "onRefreshFinish message.size=%d, error=%s", FP.sizeOf(message), error);
        view.getHandler().removeCallbacks(timeoutRunnable);
        view.hideStatus();
        if (scrollListener != null) {
            scrollListener.completeLoadingWithStatus();
        }

        if (error != null) {
            MLog.info(TAG, "[MessageCenter].[Error] error=" + error);
        } else if (message != null) {
            if (message.size() < PAGE_SIZE) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            MLog.info(TAG, "mListView=" + listView);
            if (listView != null) {
                listView.e();

                // The empty view is shown only once a list view is bound, and only for an empty
                // list: an empty further page leaves the rows shown.
                if (message.isEmpty() && (internalPresenter.getAdapter() == null
                        || internalPresenter.getAdapter().getCount() == 0)) {
                    view.showEmptyData();
                }
            }
        } else {
            noMoreData = true;
            if (listView != null) {
                listView.e();
            }

            MLog.info(TAG, "[MessageCenter]  null!");
        }
    }

    /***************************初始化页面数据**********************************/

    @Override
    public void init() {
        // Used as the view's reload action: it reloads from the top with count 0 and re-arms the
        // 10-second timeout.
        view.showLoading();
        requestData(-1, 0);
        view.getHandler().removeCallbacks(timeoutRunnable);
        view.getHandler().postDelayed(timeoutRunnable, TimeUtils.SECONDS.toMillis(10));
    }

    @Override
    public void setClassifyId(int classifyId) {
        // The id goes into the start-position slot of requestData, so startPosition then holds it
        // for later paging and for loadFirstPage.
        view.showLoading();
        requestData(classifyId, 0);
        view.getHandler().removeCallbacks(timeoutRunnable);
        view.getHandler().postDelayed(timeoutRunnable, TimeUtils.SECONDS.toMillis(10));
    }
}

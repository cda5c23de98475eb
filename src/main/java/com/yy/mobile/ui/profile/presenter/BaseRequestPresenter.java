/*
 * Runs a data request for a view with a five-second watchdog. requestData checks connectivity,
 * calls the subclass hook performRequest, then arms a timer that ends the request as empty if no
 * result comes back in time. finishRequest is the common exit: it cancels the timer, hides the
 * loading view and, when there was no data and the caller asked for it, shows the no-data view.
 * onDestroy cancels any pending timeout so no timer fires after the presenter is gone.
 */
package com.yy.mobile.ui.profile.presenter;

import android.os.Handler;
import android.os.Message;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.ui.profile.view.IRequestStatusView;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;

public class BaseRequestPresenter<V extends IRequestStatusView> extends MvpPresenter<V>{

    private static String logTag = "BaseRequestFragment";
    /**
     * Delay before the watchdog ends a request, in milliseconds (5000 ms = 5 s).
     */
    private static long timeoutMillis = 5000;
    /**
     * Set per call by requestData and read later by finishRequest, so each request decides whether
     * an empty result shows the no-data view.
     */
    private boolean showEmptyView = true;

    // 请求超时后按无数据结束请求
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MLog.info(getLogTag(), "request data time out");
            finishRequest(false);
        }
    };

    private void resetTimeout() {
        // Clearing first keeps at most one timeout pending, even when requestData is called again
        // before the previous request finished.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(0, timeoutMillis);
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Empty hook that subclasses override to start the real request; their result handlers are
     * expected to call finishRequest so the watchdog is cancelled.
     */
    public void performRequest(long uid, int type) {

    }

    public void requestData(long uid, boolean showView, int reqType) {
        showEmptyView = showView;
        if (isNetworkAvailable()) {
            MLog.info(logTag, "request data");
            performRequest(uid, reqType);
            // The timer is armed only after the request has been dispatched; offline calls never
            // arm it.
            resetTimeout();
        } else {
            MLog.info(logTag, "allowRequest: false");
            finishRequest(false);
        }
    }


    public void finishRequest(boolean hasData) {
        // Cancelling here stops a later timeout from calling finishRequest(false) a second time
        // for a request that already ended.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (getView() != null) {
            MLog.info(logTag, "request data onRequestFinish hideLoadingView");
            getView().hideLoadingView();

            // For example, hasData false with showView true shows the no-data view, while hasData
            // false with showView false only hides the loading view.
            if (!hasData && showEmptyView) {
                MLog.info(logTag, "request data onRequestFinish showNoDataView");
                getView().showNoDataView();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext());
    }

}

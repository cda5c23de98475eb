/*
 * Sends requests through an OkHttp client it installs at init, and cancels them by tag. init must
 * run first, because addInterceptor and send throw otherwise. send runs the configured request
 * interceptors, sets the tag to the URL if none is set, records downloads in pendingDownloads, and
 * hands the request to a RequestMonitor on the IO executor. cancel first cancels matching OkHttp
 * calls on three clients and, only if none matched, cancels pending downloads stored under the
 * tag. With leak watching enabled, LeakListenerImpl cancels a leaked BaseRequest.
 */
package com.yy.mobile.http.net;

import androidx.lifecycle.LifecycleOwner;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.minlib.http.MiniOkHttpClientUtils;
import com.yy.mobile.framework.unionapi.IOkHttpWrapperCore;
import com.yy.mobile.http.BaseHttpClient;
import com.yy.mobile.http.BaseRequest;
import com.yy.mobile.http.DownloadRequest;
import com.yy.mobile.http.OkHttpClientHelper;
import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestIntercepter;
import com.yy.mobile.http.RequestLeakListener;
import com.yy.mobile.http.config.IHttpNetConfig;
import com.yy.mobile.memory.InnerClassLeakMonitor;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class HttpNetImp implements IHttpNet {

    public static final String TAG = "HttpNetImp";
    /**
     * Holds download requests per URL, since several may share one URL. An entry leaves when its
     * download finishes or its URL is cancelled, and an emptied list is dropped.
     */
    public Map<String, List<DownloadRequest>> pendingDownloads = new ConcurrentHashMap<>();

    public IHttpNetConfig config = null;

    /**
     * Set only after init succeeds; an exception in init is rethrown before this is reached, so it
     * stays false.
     */
    public boolean initialized = false;


    @Override
    public synchronized void init(IHttpNetConfig config) {
        try {
            // The same client goes into BaseHttpClient and MiniOkHttpClientUtils, so both send
            // through it; any exception here is rethrown as RuntimeException.
            OkHttpClient internal = DartsApi.getDartsNullable(IOkHttpWrapperCore.class).getClient(config);
            BaseHttpClient.initOkHttpClient(internal);
            MiniOkHttpClientUtils.INSTANCE.setOkHttpClient(internal);
            this.config = config;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        initialized = true;
    }

    @Override
    public void addInterceptor(RequestIntercepter interceptor) {
        if (!initialized) {
            throw new RuntimeException("use http addInterceptor but have not init,crash!!!");
        }
        config.addRequestInterceptor(interceptor);
    }

    /**
     * 异步非阻塞方法
     *
     * @param request request
     */
    @Override
    public void send(Request request) {
        if (!initialized) {
            throw new RuntimeException("use http asySend but have not init,crash!!!");
        }
        if (request instanceof BaseRequest) {
            // Scene 4 gates leak watching; RequestMonitor clears the watch and the
            // RequestLeakListener when the request ends, and LeakListenerImpl clears them on a
            // leak.
            if (InnerClassLeakMonitor.getInstance().isSceneEnabled(4)) {
                final BaseRequest baseRequest = (BaseRequest) request;
                InnerClassLeakMonitor.getInstance().watch(baseRequest, new LeakListenerImpl(this), true);
                RequestLeakListener requestLeakListener = new RequestLeakListener();
                requestLeakListener.bind(baseRequest);
                baseRequest.setLeakListener(requestLeakListener);
            }
        }

        if (config != null) {
            if (config.getRequestInterceptors() != null && config.getRequestInterceptors().size() > 0) {
                // Interceptors run in list order on the calling thread and may change the request
                // before its tag is defaulted.
                for (RequestIntercepter intercepter : config.getRequestInterceptors()) {
                    intercepter.intercept(request);
                }
            }
        }

        // Defaulting the tag to the URL lets a cancel by URL match pendingDownloads, which is
        // keyed by URL.
        if (request.getTag() == null) {
            request.setTag(request.getUrl());
        }

        if (request instanceof DownloadRequest) {
            DownloadRequest downloadRequest = (DownloadRequest) request;
            enqueueDownload(downloadRequest);
        }

        // RequestMonitor performs the request asynchronously; send returns without waiting.
        YYTaskExecutor.execute(new RequestMonitor(request), 0, 10, YYTaskExecutor.TaskType.IO);
    }


    private boolean enqueueDownload(final DownloadRequest request) {
        final String url = request.getUrl();

        // Remove the request from the pending list once it finishes.
        Runnable oldCallback = request.getFinishCallback();
        // The previous finish callback runs first and the entry is removed after it, so existing
        // completion logic is kept.
        request.setFinishCallback(new Runnable() {
            @Override
            public void run() {
                if (oldCallback != null) {
                    oldCallback.run();
                }
                removeDownload(url, request);
            }
        });

        // The outer lock makes get-or-create and add atomic against removeDownload and
        // cancelByTag, which take the same lock.
        synchronized (pendingDownloads) {
            List<DownloadRequest> stageList = pendingDownloads.get(url);
            if (stageList == null) {
                stageList = new ArrayList<>();
                pendingDownloads.put(url, stageList);
            }
            synchronized (stageList) {
                stageList.add(request);
            }
        }

        return true;
    }

    private void removeDownload(String url, DownloadRequest request) {
        synchronized (pendingDownloads) {
            List<DownloadRequest> stageList = pendingDownloads.get(url);
            if (stageList != null) {
                synchronized (stageList) {
                    stageList.remove(request);
                    // An emptied list is removed so the map holds only URLs that still have
                    // downloads.
                    if (stageList.size() <= 0) {
                        pendingDownloads.remove(url);
                    }
                }
            } else {
                return;
            }
        }
    }

    private void cancelByTag(Object tag) {
        List<DownloadRequest> stageList;
        synchronized (pendingDownloads) {
            // Only the map removal is locked and the requests are cancelled outside it; if
            // removeDownload later runs for these requests, it finds no entry and returns.
            stageList = pendingDownloads.remove(tag);
        }
        if (stageList == null) {
            return;
        }
        for (DownloadRequest request : stageList) {
            request.cancel();
        }
    }

    @Override
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // Clients are tried in order, and the first one with a matching call ends the search;
        // pending downloads are cancelled only when no client had a match.
        if (cancelCalls(tag, BaseHttpClient.getOkHttpClient())) {
            return;
        }
        if (cancelCalls(tag, OkHttpClientHelper.INSTANCE.getDownloadClient())) {
            return;
        }
        if (cancelCalls(tag, OkHttpClientHelper.INSTANCE.getBaseClient())) {
            return;
        }
        cancelByTag(tag);
    }

    private boolean cancelCalls(Object tag, OkHttpClient client) {
        if (client == null) {
            return false;
        }
        boolean result = false;
        // Both queued and running calls are checked, and every call whose OkHttp tag equals the
        // given one is cancelled, not just the first.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                result = true;
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                result = true;
            }
        }
        return result;
    }

    private static final class LeakListenerImpl implements InnerClassLeakMonitor.LeakListener {
        /**
         * Held weakly so a watch registered by send does not keep this HttpNetImp alive.
         */
        public final WeakReference<HttpNetImp> httpNetRef;

        public LeakListenerImpl(HttpNetImp httpNet) {
            httpNetRef = new WeakReference<>(httpNet);
        }

        @Override
        public void onLeaked(Object o, LifecycleOwner lifecycleOwner) {
            HttpNetImp httpNet = httpNetRef.get();
            if (httpNet == null) {
                return;
            }
            if (!(o instanceof BaseRequest)) {
                return;
            }
            BaseRequest baseRequest = (BaseRequest) o;
            if (baseRequest.isCanceled()) {
                return;
            }
            RequestLeakListener requestLeakListener = baseRequest.getLeakListener();
            if (requestLeakListener == null) {
                return;
            }
            // Clearing the listener first makes a repeated leak report return early at the null
            // check above; RequestMonitor clears it the same way when a request ends, so finished
            // requests are not cancelled here.
            baseRequest.setLeakListener(null);
            requestLeakListener.release();
            httpNet.cancel(baseRequest.getTag());
        }
    }

}

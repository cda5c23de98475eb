/*
 * Batches BookAnchorBatchReq items in time windows. The first request in a window starts a timer
 * of bufferTime. Each request that arrives before the timer ends is held in pendingRequests. When
 * the timer completes on the main thread, they are merged into one request and sent downstream. A
 * bufferTime of zero or less passes each request straight through. On upstream completion any held
 * requests are flushed before completing, and on error they are dropped. All state is held in
 * instance fields, which are shared by every observer that apply returns.
 */
package com.garvato.core.subscribe;

import com.yy.mobile.util.RxUtils;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.subscribe.SubscribeProtocol.BookAnchorBatchReq;

import io.reactivex.Flowable;
import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import tv.athena.util.FP;

public class QuerySubscribeBuffer implements ObservableOperator<BookAnchorBatchReq, BookAnchorBatchReq> {
    public Disposable upstreamDisposable;
    public Disposable timerDisposable;
    public ArrayList<BookAnchorBatchReq> pendingRequests = new ArrayList<>();
    public long bufferTime;
    public TimeUnit timeUnit;
    public BufferFilter filter;

    public QuerySubscribeBuffer(long bufferTime, TimeUnit timeUnit, BufferFilter filter) {
        this.bufferTime = bufferTime;
        this.timeUnit = timeUnit;
        this.filter = filter;
    }

    @Override
    public Observer<? super BookAnchorBatchReq> apply(final Observer<? super BookAnchorBatchReq> downstream) throws Exception {
        Observer<BookAnchorBatchReq> upstream = new Observer<BookAnchorBatchReq>() {

            @Override
            public void onSubscribe(Disposable d) {
                upstreamDisposable = d;
                // The upstream disposable is handed straight downstream, so cancelling downstream
                // disposes it and isCancelled then reports true.
                downstream.onSubscribe(d);
            }

            @Override
            public void onNext(BookAnchorBatchReq req) {
                if (isCancelled()) {
                    return;
                }

                // Batching is off here: each request goes on at once and nothing is held.
                if (bufferTime <= 0) {
                    downstream.onNext(req);
                    return;
                }

                pendingRequests.add(req);

                // Only the first request of a window starts the timer. For example, with 500 ms,
                // requests at 0, 100 and 300 ms leave as one merged request at about 500 ms, and a
                // request at 600 ms starts a new window.
                if (timerDisposable == null || timerDisposable.isDisposed()) {
                    // 开启数据收集定时器
                    scheduleFlush(downstream);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error stops the timer and drops the held requests without emitting them.
                RxUtils.dispose(timerDisposable);
                if (!isCancelled()) {
                    downstream.onError(e);
                }
            }

            @Override
            public void onComplete() {
                RxUtils.dispose(timerDisposable);
                if (!isCancelled()) {
                    // Flushes the last partial window so its requests are not lost on completion.
                    if (FP.size(pendingRequests) > 0) {
                        ArrayList<BookAnchorBatchReq> curAnchorUids = new ArrayList<>(pendingRequests);
                        pendingRequests.clear();
                        downstream.onNext(mergeRequests(curAnchorUids));
                    }
                    downstream.onComplete();
                }
            }
        };

        return upstream;
    }

    private boolean isCancelled() {
        return upstreamDisposable != null && upstreamDisposable.isDisposed();
    }

    interface BufferFilter {
        boolean matches(Long uid);
    }

    private void scheduleFlush(final Observer<? super BookAnchorBatchReq> downstream) {
        timerDisposable = Flowable.timer(bufferTime, timeUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Cleared first so that the next onNext opens a new window.
                        timerDisposable = null;
                        if (!isCancelled() && FP.size(pendingRequests) > 0) {
                            // A copy is taken and the list cleared before merging, so the merge
                            // works on a snapshot of the window.
                            ArrayList<BookAnchorBatchReq> curAnchorUids = new ArrayList<>(pendingRequests);
                            pendingRequests.clear();
                            downstream.onNext(mergeRequests(curAnchorUids));
                        }
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        // do nothing
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timer failure is forwarded as a stream error unless the subscription
                        // was already cancelled.
                        if (!isCancelled()) {
                            downstream.onError(throwable);
                        }
                    }
                });
    }

    /**
     * Requires a non-empty list, because it reads the first element; both callers check the size
     * first. The result takes uid from the first request and merges anchor uids through a HashSet.
     * So {1,2} and {2,3} give three uids in no fixed order. Later extendInfo maps override earlier
     * ones on equal keys.
     */
    private BookAnchorBatchReq mergeRequests(List<BookAnchorBatchReq> requests) {
        BookAnchorBatchReq merged = new BookAnchorBatchReq();

        merged.uid = requests.get(0).uid;

        Set<Uint32> allUids = new HashSet<>();
        Map<String, String> totalExtendInfoMap = new HashMap<>();
        for (BookAnchorBatchReq req : requests) {
            allUids.addAll(req.anchorUidSet);
            totalExtendInfoMap.putAll(req.extendInfo);
        }

        merged.anchorUidSet = new ArrayList<>(allUids);
        merged.extendInfo = totalExtendInfoMap;

        return merged;
    }
}

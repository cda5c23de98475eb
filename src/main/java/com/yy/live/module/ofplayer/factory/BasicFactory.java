/*
 * Base class for the gift factories. It owns a CompositeDisposable that subclasses add their
 * download chains to, and an OtherAIGiftInfoQueueMgr of pending gifts. It also wraps
 * RequestManager's callback-based downloads as Observables. onDestroy cancels the tracked
 * subscriptions and empties the queue.
 */
package com.yy.live.module.ofplayer.factory;

import com.yy.live.module.ofplayer.OtherAIGiftInfoQueueMgr;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.download.i.UnzipResponseErrorListener;
import com.yy.mobile.http.download.i.UnzipResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

public class BasicFactory {
    public CompositeDisposable disposables;
    public OtherAIGiftInfoQueueMgr queueMgr;
    public BasicFactory(){
         disposables = new CompositeDisposable();
         queueMgr = new OtherAIGiftInfoQueueMgr();
    }

    /**
     * Emits the unzipped path each time the success callback fires but never completes, so callers
     * must take a single item to finish the stream. Each subscription starts a new download.
     */
    public Observable<String> downloadAndUnzip(final String url) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                RequestManager.getInstance().downloadAndUnzip(url,
                        new UnzipResponseListener() {
                            @Override public void onResponse(String s) {
                                emitter.onNext(s);
                            }
                        }, new UnzipResponseErrorListener() {
                            @Override
                            public void onErrorResponse(String error) {
                                emitter.onError(new Exception("[lixiaoming][OF播放器下载失败]" + error));
                            }
                        });
            }
        });
    }

    /**
     * Emits the response once and then completes, or fails with the RequestError from the error
     * callback. Each subscription starts a new download.
     */
    public Observable<String> downloadResponse(final String url) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                RequestManager.getInstance().downloadFile(url, new ResponseListener<String>() {
                    @Override public void onResponse(String response) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                }, new ResponseErrorListener() {
                    @Override public void onErrorResponse(RequestError error) {
                        emitter.onError(error);
                    }
                }, null);
            }
        });
    }

    public void onDestroy(){
        // clear disposes the current subscriptions but leaves the container usable, so the
        // singleton factories can enqueue again after onDestroy.
        disposables.clear();
        queueMgr.clear();
    }
}

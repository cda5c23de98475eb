/*
 * Adapts an Observable into a Flowable by wrapping each downstream Subscriber in an object that is
 * both the Observer and the Subscription. Items, errors and completion pass straight through.
 * Requested amounts are ignored, so items are pushed as fast as the source emits. Cancelling
 * disposes the upstream Observable subscription.
 */
package com.yy.mobile.rxbus;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class EventFlowableFromObservable<T> extends Flowable<T> {

    public final Observable<T> source;

    public EventFlowableFromObservable(Observable<T> source) {
        this.source = source;
    }

    @Override public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new SubscriberObserver<T>(s));
    }

    public static class SubscriberObserver<T> implements Observer<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public Disposable disposable;

        public SubscriberObserver(Subscriber<? super T> s) {
            this.downstream = s;
        }

        @Override public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override public void onError(Throwable t) {
            downstream.onError(t);

        }

        @Override public void onComplete() {
            downstream.onComplete();
        }

        @Override public void onSubscribe(Disposable d) {
            this.disposable = d;
            // Passing this object as the Subscription routes the downstream cancel to the stored
            // disposable.
            downstream.onSubscribe(this);
        }

        /**
         * Demand is not tracked, so items are forwarded whether or not they were requested.
         */
        @Override public void request(long n) {

        }

        @Override public void cancel() {
            // Relies on onSubscribe having stored the disposable. Downstream can only reach cancel
            // through the Subscription handed over there.
            disposable.dispose();
        }
    }
}

/*
 * Extension functions that tie RxJava streams to RxLifecycle providers so they stop at a lifecycle
 * event. The Observable variants subscribe at once with a KObserver set up by the caller's lambda.
 * The Flowable, Single and Maybe variants only compose the binding and return the stream. The bind
 * helpers fix the event to DESTROY. The overloads taking a plain Activity or Fragment bind only
 * when the object is one of the RxLifecycle component types.
 */
package com.yy.mobile.ui.utils

import android.app.Activity

import androidx.fragment.app.Fragment

import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.RxActivity
import com.trello.rxlifecycle3.components.support.RxDialogFragment
import com.trello.rxlifecycle3.components.support.RxFragment
import com.trello.rxlifecycle3.components.support.RxFragmentActivity

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Composing bindUntilEvent before subscribing makes the stream terminate when the provider emits
 * event o; the observer lambda is applied to a fresh KObserver before that KObserver is
 * subscribed.
 */
fun <T, E : Any> Observable<T>.subscribeObservableUntilEvent(
    lifecycle: LifecycleProvider<E>,
    o: E,
    observer: KObserver<T>.() -> Unit,
) =
    compose(lifecycle.bindUntilEvent(o)).subscribe(KObserver<T>().apply(observer))

/**
 * No lifecycle binding here, so the subscription lasts until the source ends or the observer
 * disposes it.
 */
fun <T> Observable<T>.subscribeObservable(observer: KObserver<T>.() -> Unit) {
    subscribe(KObserver<T>().apply(observer))
}

fun <T> Flowable<T>.subscribeFlowable(subscriber: KSubscriber<T>.() -> Unit) {
    subscribe(KSubscriber<T>().apply(subscriber))
}

fun <T> Observable<T>.subscribeInActivity(
    activity: LifecycleProvider<ActivityEvent>,
    observer: KObserver<T>.() -> Unit,
) {
    compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(KObserver<T>().apply(observer))
}

fun <T> Observable<T>.subscribeInFragment(
    fragment: LifecycleProvider<FragmentEvent>,
    observer: KObserver<T>.() -> Unit,
) {
    compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(KObserver<T>().apply(observer))
}

/**
 * Unlike the Observable variants, nothing is subscribed here; the caller must still subscribe to
 * the returned stream.
 */
fun <T, E : Any> Flowable<T>.subscribeFlowableUntilEvent(
    lifecycle: LifecycleProvider<E>,
    o: E,
): Flowable<T> {
    return compose(lifecycle.bindUntilEvent(o))
}

fun <T, E : Any> Single<T>.subscribeSingleUntilEvent(
    lifecycle: LifecycleProvider<E>,
    o: E,
): Single<T> {
    return compose(lifecycle.bindUntilEvent(o))
}

fun <T, E : Any> Maybe<T>.subscribeMaybeUntilEvent(
    lifecycle: LifecycleProvider<E>,
    o: E,
): Maybe<T> {
    return compose(lifecycle.bindUntilEvent(o))
}

fun <T> Flowable<T>.bindFragmentFlowable(fragment: LifecycleProvider<FragmentEvent>): Flowable<T> =
    subscribeFlowableUntilEvent(fragment, FragmentEvent.DESTROY)

fun <T> Flowable<T>.bindActivityFlowable(activity: LifecycleProvider<ActivityEvent>): Flowable<T> =
    subscribeFlowableUntilEvent(activity, ActivityEvent.DESTROY)

fun <T> Single<T>.bindFragmentSingle(fragment: LifecycleProvider<FragmentEvent>): Single<T> =
    subscribeSingleUntilEvent(fragment, FragmentEvent.DESTROY)

fun <T> Single<T>.bindActivitySingle(activity: LifecycleProvider<ActivityEvent>): Single<T> =
    subscribeSingleUntilEvent(activity, ActivityEvent.DESTROY)

fun <T> Maybe<T>.bindFragmentMaybe(fragment: LifecycleProvider<FragmentEvent>): Maybe<T> =
    subscribeMaybeUntilEvent(fragment, FragmentEvent.DESTROY)

fun <T> Maybe<T>.bindActivityMaybe(activity: LifecycleProvider<ActivityEvent>): Maybe<T> =
    subscribeMaybeUntilEvent(activity, ActivityEvent.DESTROY)

/**
 * Only RxFragmentActivity and RxActivity expose bindUntilEvent; any other Activity gets the stream
 * back unchanged, so it is not stopped on destroy.
 */
fun <T> Flowable<T>.bindFlowableToActivity(activity: Activity): Flowable<T> = when (activity) {
    is RxFragmentActivity -> compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
    is RxActivity -> compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
    else -> this
}

/**
 * Overload for the framework android.app.Fragment, matched against the framework RxLifecycle
 * components; the overload below handles androidx fragments.
 */
fun <T> Flowable<T>.bindFlowableToFragment(fragment: android.app.Fragment): Flowable<T> = when (fragment) {
    is com.trello.rxlifecycle3.components.RxFragment -> compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
    is com.trello.rxlifecycle3.components.RxDialogFragment -> compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
    else -> this
}

fun <T> Flowable<T>.bindFlowableToFragment(fragment: Fragment): Flowable<T> = when (fragment) {
    is RxFragment -> compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
    is RxDialogFragment -> compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
    else -> this
}

package com.yy.mobile.ui.widget.extend

import android.view.View
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import com.yy.mobile.rxcomponent.LifecycleObservable
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

// api - rxjava2 Observable - RxLifecycle
/**
 * Bind the lifecycle of an Android component to the result of an Observable.
 *
 * Observables derived from this Observable either unsubscribe before emitting or completing
 *
 * @param life The object that defined a callback interface that causes our subscriber
 * to unsubscribe.
 */
fun <T> Observable<T>.bindLife(
  life: Any
): Observable<T> = when (life) {
  is View -> compose(RxLifecycleAndroid.bindView(life))
  is LifecycleProvider<*> ->
    compose(
      RxLifecycle.bind(
        life.lifecycle()
          .filter { it == ActivityEvent.DESTROY || it == FragmentEvent.DESTROY_VIEW }
      )
    )
  is Lifecycle ->
    compose(RxLifecycle.bind(LifecycleObservable(life).filter { it == Lifecycle.Event.ON_DESTROY }))
  is Observable<*> -> compose(RxLifecycle.bind(life))
  else -> this
}


// api - rxjava2 Single - RxLifecycle
/**
 * Bind the lifecycle of an Android component to the result of a Single.
 *
 * Singles derived from this Single either unsubscribe before emitting or completing
 *
 * @param life The object that defined a callback interface that causes our subscriber
 * to unsubscribe.
 */
fun <T> Single<T>.bindLife(
  life: Any
): Single<T> = when (life) {
  is View -> compose(RxLifecycleAndroid.bindView(life))
  is LifecycleProvider<*> ->
    compose(
      RxLifecycle.bind(
        life.lifecycle()
          .filter { it == ActivityEvent.DESTROY || it == FragmentEvent.DESTROY_VIEW }
      )
    )
  is Lifecycle ->
    compose(RxLifecycle.bind(LifecycleObservable(life).filter { it == Lifecycle.Event.ON_DESTROY }))
  is Observable<*> -> compose(RxLifecycle.bind(life))
  else -> this
}


// api - rxjava2 Flowable  - RxLifecycle
/**
 * Bind the lifecycle of an Android component to the result of a Flowable.
 *
 * Flowables derived from this Flowable either unsubscribe before emitting or completing
 *
 * @param life The object that defined a callback interface that causes our subscriber
 * to unsubscribe.
 */
fun <T> Flowable<T>.bindLife(
  life: Any
): Flowable<T> = when (life) {
  is View -> compose(RxLifecycleAndroid.bindView(life))
  is LifecycleProvider<*> ->
    compose(
      RxLifecycle.bind(
        life.lifecycle()
          .filter { it == ActivityEvent.DESTROY || it == FragmentEvent.DESTROY_VIEW }
      )
    )
  is Lifecycle ->
    compose(RxLifecycle.bind(LifecycleObservable(life).filter { it == Lifecycle.Event.ON_DESTROY }))
  is Observable<*> -> compose(RxLifecycle.bind(life))
  else -> this
}


// api - rxjava2 Maybe - RxLifecycle
/**
 * Bind the lifecycle of an Android component to the result of a Maybe.
 *
 * Maybes derived from this Maybe either unsubscribe before emitting or completing
 *
 * @param life The object that defined a callback interface that causes our subscriber
 * to unsubscribe.
 */
fun <T> Maybe<T>.bindLife(
  life: Any
): Maybe<T> = when (life) {
  is View -> compose(RxLifecycleAndroid.bindView(life))
  is LifecycleProvider<*> ->
    compose(
      RxLifecycle.bind(
        life.lifecycle()
          .filter { it == ActivityEvent.DESTROY || it == FragmentEvent.DESTROY_VIEW }
      )
    )
  is Lifecycle ->
    compose(RxLifecycle.bind(LifecycleObservable(life).filter { it == Lifecycle.Event.ON_DESTROY }))
  is Observable<*> -> compose(RxLifecycle.bind(life))
  else -> this
}


// api - rxjava2 Completable  - RxLifecycle
/**
 * Bind the lifecycle of an Android component to the result of a Completable.
 *
 * Completables derived from this Completable either unsubscribe before completing
 *
 * @param life The object that defined a callback interface that causes our subscriber
 * to unsubscribe.
 */
fun Completable.bindLife(
  life: Any
):Completable= when (life) {
  is View -> compose(RxLifecycleAndroid.bindView<Nothing>(life))
  is LifecycleProvider<*> ->
    compose(
      RxLifecycle.bind<Any, Any>(
        life.lifecycle()
          .filter { it == ActivityEvent.DESTROY || it == FragmentEvent.DESTROY_VIEW } as Observable<Any>
      )
    )
  is Lifecycle ->
    compose(RxLifecycle.bind<Any, Lifecycle.Event>(LifecycleObservable(life).filter { it == Lifecycle.Event.ON_DESTROY }))
  is Observable<*> -> compose(RxLifecycle.bind<Any, Any>(life as Observable<Any>))
  else -> this
}

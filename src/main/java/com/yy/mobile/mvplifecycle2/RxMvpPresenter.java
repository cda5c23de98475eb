/*
 * A presenter that publishes each lifecycle callback as an MvpPresenterEvent on a BehaviorSubject,
 * so that Rx streams can be tied to it through RxLifecycle. Attach, create, start and resume are
 * emitted after the superclass call. Pause, stop and destroy are emitted before it, so bound
 * streams end before the presenter's own teardown, such as onDestroy clearing the view.
 * bindToLifecycle uses lifecycleMapper to pick the closing event from the most recent event.
 */
package com.yy.mobile.mvplifecycle2;

import android.os.Bundle;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.OutsideLifecycleException;
import com.trello.rxlifecycle3.RxLifecycle;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import javax.annotation.Nonnull;

public class RxMvpPresenter<V extends MvpView> extends MvpPresenter<V> implements LifecycleProvider<MvpPresenterEvent> {

    /**
     * A BehaviorSubject replays the latest event to new subscribers. bindToLifecycle needs this to
     * know which phase it is in.
     */
    public final BehaviorSubject<MvpPresenterEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleSubject.onNext(MvpPresenterEvent.DETACH);
    }

    @Nonnull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@Nonnull MvpPresenterEvent event) {
        // The transformed stream ends when the given event is next emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Nonnull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, lifecycleMapper);
    }

    @Nonnull
    @Override
    public Observable<MvpPresenterEvent> lifecycle() {
        // hide() keeps callers from casting the stream back to the subject and pushing events.
        return lifecycleSubject.hide();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        lifecycleSubject.onNext(MvpPresenterEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before super.onDestroy, so streams end while the view is still set.
        lifecycleSubject.onNext(MvpPresenterEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(MvpPresenterEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(MvpPresenterEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(MvpPresenterEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(MvpPresenterEvent.STOP);
        super.onStop();
    }


    /**
     * Attaches the view and emits MvpPresenterEvent.ATTACH
     *
     * @param view
     */
    @Override
    public void setView(V view) {
        super.setView(view);
        // ATTACH is emitted only after the view is stored, so subscribers reacting to it can read
        // getView().
        lifecycleSubject.onNext(MvpPresenterEvent.ATTACH);
    }

    /**
     * PresenterEvent`s mapping
     */
    public static final Function<MvpPresenterEvent, MvpPresenterEvent> lifecycleMapper =
            new Function<MvpPresenterEvent, MvpPresenterEvent>() {
                @Override
                public MvpPresenterEvent apply(MvpPresenterEvent lastEvent) throws Exception {
                    // Maps the latest event to the one that ends a binding. For example, a stream
                    // bound right after RESUME ends at PAUSE, and one bound after PAUSE ends at
                    // STOP.
                    switch (lastEvent) {
                        case CREATE:
                            return MvpPresenterEvent.DESTROY;
                        case START:
                            return MvpPresenterEvent.STOP;
                        case RESUME:
                            return MvpPresenterEvent.PAUSE;
                        case PAUSE:
                            return MvpPresenterEvent.STOP;
                        case STOP:
                            return MvpPresenterEvent.DESTROY;
                        case ATTACH:
                            return MvpPresenterEvent.DETACH;
                        case DESTROY:
                            return MvpPresenterEvent.DETACH;
                        case DETACH:
                            // Once the presenter has detached there is no later event to end on,
                            // so binding fails.
                            throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
                        default:
                            // All eight constants have a case. This branch is reached only if a
                            // constant is added without one.
                            throw new UnsupportedOperationException("Binding to " + lastEvent + " not yet implemented");
                    }
                }
            };
}

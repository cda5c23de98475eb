/*
 * Holds one state snapshot and changes it only through dispatch. A StateAction is run under
 * stateLock through each reducer registered for its exact class, and any new snapshot is published
 * on stateRelay to listeners added through subscribe2, subscribe3 or observeStateChanges. Any
 * other Action goes to the middlewares whose canHandle accepts it, and the StateActions they emit
 * re-enter dispatch. Requests skip state entirely: request and requestAsync look up a Processor in
 * a map shared by every store and wrap its result in a Single. initializeState or initialize must
 * run first to set the state, reducers and middlewares.
 */
package com.yy.mobile.model.store;

import android.util.Log;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.yy.mobile.model.Action;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.Processor;
import com.yy.mobile.model.Reducer;
import com.yy.mobile.model.ReqAction;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.model.Store;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 抽象Store
 */
abstract public class AbstractStore<TState extends State> implements Store<TState> {

    public final static String LOG_TAG = "AbstractStore";

    /**
     * Both lists start empty, so a dispatch before initialization changes nothing; initializeState
     * replaces them with read-only lists.
     */
    public List<Reducer<TState, ? extends StateAction>> reducers = Collections.emptyList();
    public List<Middleware> middlewares = Collections.emptyList();

    /**
     * Static, so a Processor registered through any store serves requests on every store; the key
     * is the exact action class.
     */
    public final static Map<Class, Processor> processors = new ConcurrentHashMap<>();

    /**
     * stateLock serialises dispatch, so reducing, publishing and middleware runs for one action
     * never interleave with another dispatch; middlewareLock is taken inside it.
     */
    public final Object stateLock = new Object();
    public final Object middlewareLock = new Object();

    /**
     * A PublishRelay replays nothing: subscribers only see changes published after they subscribe,
     * so read getState for the current value.
     */
    public final Relay<StateChangedEventArgs<TState>> stateRelay = PublishRelay.create();
    public final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Log.e(LOG_TAG, "AbstractStore onError", throwable);
        }
    };


    /**
     * 当前State
     */
    public TState state;

    /**
     * 返回当前State
     *
     * @return 当前State
     */
    @Override
    public TState getState() {
        // state stays null until initializeState runs; the null is logged but still returned.
        if (state == null) {
            Log.e(LOG_TAG, "mState is null");
        }
        return state;
    }

    /**
     * @param action 请求的Action
     * @return 返回结果
     */
    @Override
    public <TAction extends ReqAction<T>, T> Single<T> requestAsync(TAction action) {

        // Passes errorIfNotHandle=false, so a missing Processor does not produce a failing Single.
        return dispatchRequest(action, false);
    }

    /**
     * 执行Middleware
     */
    private <TAction extends Action> void executeMiddlewares(final TAction action) {

        if (middlewares.size() > 0) {
            synchronized (middlewareLock) {
                Observable.fromIterable(middlewares)
                        .filter(new Predicate<Middleware>() {

                            @Override
                            public boolean test(Middleware middleware) {
                                // Only middlewares whose canHandle accepts this action take part,
                                // in the order of the middlewares list.
                                return middleware.canHandle(action);
                            }
                        })
                        .flatMap(new Function<Middleware, ObservableSource<? extends StateAction>>() {

                            @Override
                            public ObservableSource<? extends StateAction> apply(Middleware middleware) throws Exception {
                                return middleware.applyAction(action);
                            }
                        })
                        .subscribe(new Observer<StateAction>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(StateAction value) {
                                // Each emitted StateAction re-enters dispatch; on the same thread
                                // the nested call reacquires stateLock, which Java monitors allow.
                                dispatch(value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error from any middleware ends the merged stream, dropping
                                // later emissions in this run; it is only logged, never thrown to
                                // the caller of dispatch.
                                Log.e(LOG_TAG, "executeMiddleware failed.", e);
                            }

                            @Override
                            public void onComplete() {

                            }

                        });
            }
        }
    }

    /**
     * 请求Action,没有对应的Processor时返回错误
     */
    @Override
    public <TAction extends ReqAction<T>, T> Single<T> request(TAction action) {
        // Passes errorIfNotHandle=true, so a missing Processor yields a Single that fails.
        return dispatchRequest(action, true);
    }

    /**
     * @param action Action事件
     */
    @Override
    public <TAction extends Action> void dispatch(final TAction action) {
        StateAction stateAction;

        synchronized (stateLock) {
            if (action instanceof StateAction) {
                stateAction = (StateAction) action;

                TState oldState = state;
                // Reducers match by exact class equality, so a subclass of a reducer's action
                // class is not reduced. Several matches apply in list order, each receiving the
                // state left by the one before.
                for (Reducer reducer : reducers) {
                    if (action.getClass().equals(reducer.getActionClass())) {
                        state = (TState) reducer.reduce(stateAction, state);
                        // Reducer返回null时恢复为分发前的State
                        if (null == state) {
                            state = oldState;
                        }
                    }
                }

                TState newState = state;
                // Change is detected by reference: a reducer returning the instance it received
                // publishes nothing, while a newly built equal state still notifies.
                boolean stateChanged = oldState != newState;
                if (stateChanged) {
                    // Published while stateLock is held, so subscribers run synchronously inside
                    // dispatch.
                    stateRelay.accept(new StateChangedEventArgs<TState>(stateAction, newState));
                }
            } else {
                // 让Action经过所有Middleware处理
                executeMiddlewares(action);
            }
        }
    }

    /**
     * 监听State变化
     */
    @Override
    public Observable<StateChangedEventArgs<TState>> observeStateChanges() {
        return stateRelay.toSerialized();
    }

    /**
     * 订阅State变化
     *
     * @param listener 泛型参数 StateChangedEventArgs
     */
    @Override
    public Disposable subscribe2(StateChangedListener<TState> listener) {
        return subscribe3(listener, null);
    }

    /**
     * 分发消息
     */
    private <TAction extends ReqAction<T>, T> Single<T> dispatchRequest(final TAction action, boolean errorIfNotHandle) {
        Processor processor = processors.get(action.getClass());
        if (processor != null) {
            // process runs at once on the caller's thread when request or requestAsync is called,
            // not at subscription; an exception from it is thrown from that call rather than
            // through the Single.
            final T result = (T) processor.process(action);
            return Single.create(new SingleOnSubscribe<T>() {
                @Override
                public void subscribe(SingleEmitter<T> emitter) throws Exception {
                    emitter.onSuccess(result);
                }
            });
        } else if (errorIfNotHandle) {
            return Single.error(new Throwable(">>>>>>>>>>>>>>>this action has not reduce or processor to hand<<<<<<<<<<<<<<<<<"));
        } else {
            return Single.create(new SingleOnSubscribe<T>() {
                @Override
                public void subscribe(SingleEmitter<T> emitter) {

                }
            });
        }
    }

    /**
     * 订阅State变化,可指定错误处理,为null时使用默认处理
     */
    public Disposable subscribe3(final StateChangedListener<TState> listener, Consumer<Throwable> errorConsumer) {

        if (null == errorConsumer) {
            errorConsumer = this.errorConsumer;
        }

        Observable<StateChangedEventArgs<TState>> observable = stateRelay;
        // A StateChangedListener2 may narrow delivery to the action classes it names; a null or
        // empty list delivers every change.
        if (listener instanceof StateChangedListener2) {

            final List<Class<? extends Action>> actionClasses = ((StateChangedListener2) listener).getActionClasses();
            if (null != actionClasses && actionClasses.size() > 0) {
                observable = observable.filter(new Predicate<StateChangedEventArgs<TState>>() {
                    @Override
                    public boolean test(StateChangedEventArgs<TState> args) throws Exception {
                        Class clazz = args.action.getClass();
                        // Uses Class.equals through contains, so subclasses of a listed action
                        // class are filtered out.
                        return actionClasses.contains(clazz);
                    }
                });
            }
        }
        // Listener calls run on the dispatching thread; the returned Disposable must be disposed
        // to stop delivery.
        return observable
                .subscribe(new Consumer<StateChangedEventArgs<TState>>() {
                    @Override
                    public void accept(StateChangedEventArgs<TState> args) throws Exception {
                        listener.onStateChanged(args);
                    }
                }, errorConsumer);
    }

    /**
     * 初始化State
     *
     * @param state    初始State
     * @param reducers 全部Reducer
     */
    @SafeVarargs
    public final void initialize(TState state, Reducer<TState, ? extends StateAction>... reducers) {
        initializeState(state, Collections.<Middleware>emptyList(), Arrays.asList(reducers));
    }

    public final void initializeState(TState state, List<Middleware> list, List<Reducer<TState, ? extends StateAction>> listReducer) {
        // A null initial state throws here; a null list would throw in
        // Collections.unmodifiableList.
        Objects.requireNonNull(state, "initState is null");

        this.state = state;
        middlewares = Collections.unmodifiableList(list);
        reducers = Collections.unmodifiableList(listReducer);
    }

    /**
     * 注册Processor,同一Action类只能注册一次
     */
    public <TAction extends ReqAction<T>, T, P extends Processor<TAction, T>> void registerProcessor(P processor) {
        // A second registration for the same action class throws instead of replacing the first.
        Processor processorResult = processors.get(processor.getActionClass());
        if (processorResult != null) {
            throw new RuntimeException("processor " + processor + " has been register, it must just register once.");
        }
        processors.put(processor.getActionClass(), processor);
    }

    /**
     * 注销Processor
     */
    public <TAction extends ReqAction<T>, T, P extends Processor<TAction, T>> void unregisterProcessor(P processor) {
        // Removes whatever Processor is registered for that action class, even if it is not the
        // instance passed in.
        processors.remove(processor.getActionClass());
    }

    /**
     * 子类实现,配置Middleware并初始化State
     */
    abstract public void configureMiddlewares(List<Middleware> list);
}

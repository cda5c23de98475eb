/*
 * Runs request operations over the svc channel from one shared base. launch gives each call a new
 * opId, records a uri mapping for retryable UriOperations, and submits a task to a small thread
 * pool. The task fails fast while the channel is not ready; otherwise it registers the operation
 * in pendingOps, then posts a timeout on the main handler that either relaunches it under a new
 * opId or reports RequestTimeout and discards it. A watcher, set up in the constructor and
 * possibly deferred until the proto manager exists, keeps the static svcState shared by every
 * instance and forwards events to the abstract hooks.
 */
package tv.athena.live.streambase.services.base;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.athena.live.signalapi.IAthProtoMgr;
import tv.athena.live.signalapi.IProtoMgrProvider;
import tv.athena.live.signalapi.entity.AthProtoEvent;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.signalapi.watcher.IAthWatcher;
import tv.athena.live.streambase.services.LineProtocolTest;
import tv.athena.live.streambase.services.logutil.SLog;
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy;
import tv.athena.live.streambase.services.threadutil.Dispatcher;

/**
 * Base of service
 */
public abstract class BaseService {
    public final String tag;

    /**
     * Default wait in milliseconds that launch(operation, completion) uses to build its
     * RetryStrategy; a change affects only later launches.
     */
    public int timeoutMs = 5000;

    /**
     * Static, so opIds are unique across all service instances in the process; it starts at the
     * low 16 bits of the clock, a value from 0 to 65535, and only grows.
     */
    public static AtomicInteger opIdGenerator = new AtomicInteger((int) (System.currentTimeMillis() & 0xffff));
    /**
     * Pool that runs launch tasks; getExecutor builds a default one on first use if none was set.
     */
    public ExecutorService extraExecutor;

    /**
     * Core and maximum size of the default pool from getExecutor, which also holds at most
     * queueCapacity waiting tasks.
     */
    public final int coreThreads = 5;
    public final int queueCapacity = 32;

    // svc channel state, 2 means ready
    public static volatile int svcState = 0;

    /**
     * Maps opId to the operation's uriOpId. It is filled only for UriOperation launched with a
     * strategy that has retries, and drained by opIdFromUri or on a retry. It is guarded by its own lock.
     */
    public final SparseArray<Integer> opIdToUri = new SparseArray<>();


    /**
     * removed from delivery queue.
     * @param opId operation identity
     * @param operation The original request.
     */
    public abstract void onOperationDiscarded(int opId, Operation operation);

    /**
     * Service data push handler.
     * @param data The data pushed from server.
     */
    public abstract void onSvcData(AthSvcEvent.ETSvcData data);

    /**
     * Handler for every event seen by the svc watcher.
     * @param event The proto event
     */
    public abstract void onProtoEvent(AthProtoEvent event);

    /**
     * Add to delivery queue.
     * @param opId operation identity
     * @param operation The original request.
     */
    public abstract void onOperationStarted(int opId, Operation operation);

    /**
     * Service data handling
     * @param broadcast The data broadcast from server.
     */
    public abstract void onBroadcast(Broadcast broadcast);

    /**
     * Service data handling over
     * @param broadcast The data broadcast from server.
     */
    public abstract void onBroadcastCompleted(Broadcast broadcast);


    /**
     * Called when the svc channel becomes ready.
     */
    public void onServiceReady(){}

    /**
     * Timeout checks run through this handler, so they execute on the main thread, not on the pool
     * threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Actions here run in reverse order of registration when the instance is finalized; the
     * watcher revoke is one of them.
     */
    public final Cleanup cleanup;

    /**
     * The default dispatcher posts to the main looper; setDispatcher can replace it.
     */
    public Dispatcher dispatcher = new Dispatcher() {
        @Override
        public void dispatch(Runnable runnable) {
            mainHandler.post(runnable);
        }
    };

    /**
     * Every callback is left as a no-op; the launch task substitutes this when it is given no
     * completion.
     */
    public final LaunchCompletion defaultCompletion = new LaunchCompletion() {
    };

    /**
     * Pending operations keyed by opId and guarded by their own monitor; an entry lives from
     * registration until takeTriple removes it.
     */
    public final OperationTriples pendingOps = new OperationTriples();

    /**
     * The watcher is installed during construction, so events, and with them the abstract hooks,
     * can arrive before a subclass constructor finishes.
     */
    public BaseService(String tag) {
        cleanup = new Cleanup(getClass().getSimpleName());
        this.tag = tag;
        setupWatcher();
    }

    private void setupWatcher() {
        final IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        // When the manager is not available yet, setup is queued as an init task that calls this
        // method again, so the watcher is attached later rather than never.
        if (protoMgr == null) {
            SLog.error(tag, "sig1== Service setupWatcher null protoMgr");
            IProtoMgrProvider.INSTANCE.addInitTask(new Runnable() {
                @Override
                public void run() {
                    SLog.info(tag, "sig1== Service setupWatcher execute in runnable");
                    setupWatcher();
                }
            });
            return;
        }
        final IAthWatcher watcher = new IAthWatcher() {
            // svc module (4), svc data event (1)
            private boolean isChannelStateEvent(AthProtoEvent event) {
                // Matches only the type 1 events that onEvent casts to ETSvcData and passes to
                // onSvcData; type 4 state events go to handleChannelState.
                return event.modType() == 4 &&
                        event.eventType() == 1;
            }

            // svc module (4), channel state event (4)
            private void handleChannelState(AthProtoEvent event) {
                if (event.modType() == 4 &&
                        event.eventType() == 4) {
                    int oldState = svcState;
                    // Writes the shared static state, so every instance sees the change; the
                    // readiness calls below run on each such event whose state is 2, even if it
                    // was 2 before.
                    int newState = svcState = ((AthSvcEvent.ETSvcChannelState) event).state;
                    SLog.info(tag, "Service processSvcState changed: " + oldState + " -> " + newState);
                    if (svcState == 2) {
                        SLog.info(tag, "sig1== Service processSvcState STATE_READY");
                        // The provider is told first, then this instance's own onServiceReady
                        // hook.
                        IProtoMgrProvider.INSTANCE.onServiceReady();
                        onServiceReady();
                    }
                }
            }

            @Override
            public void onEvent(AthProtoEvent event) {
                // State is updated before the hooks run, so onProtoEvent and onSvcData already see
                // the new isReady value.
                handleChannelState(event); //keep svc state
                onProtoEvent(event);
                if (isChannelStateEvent(event)) {
                    onSvcData((AthSvcEvent.ETSvcData) event);
                }
            }
        };
        SLog.info(tag, "Service setupWatcher");
        protoMgr.getSvc().watch(watcher);
        // Registered under a name, so Cleanup.skip with that name would keep the watcher attached
        // during the next flush.
        cleanup.register("revoke watcher", new Runnable() {
            @Override
            public void run() {
                protoMgr.getSvc().revoke(watcher);
            }
        });
        // Seeds the shared state from the current channel, so isReady answers correctly before any
        // channel event arrives. Read after the watcher is registered, so a state that comes while
        // this service sets up is seen here or by the watcher.
        AthSvcEvent.ETSvcChannelState channelState = protoMgr.getSvc().getChannelState();
        if (channelState != null) {
            svcState = channelState.state;
            SLog.info(tag, "Service setupWatcher curChannelState->" + channelState.state);
        }
        SLog.info(tag, "Service setupWatcher channelState->" + svcState);
    }

    /**
     * Names threads prefix-thread-N, with N counting from 1 per factory, e.g. Ylk-thread-1, and
     * forces each thread to non-daemon and normal priority whatever it would inherit.
     */
    public static class YlkDefaultThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;

        public YlkDefaultThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            String name = namePrefix + "-thread-" + threadCounter.getAndIncrement();
            SLog.info("YlkDefaultThreadFactory", "newThread-> " + name);
            Thread newThread = new Thread(runnable, name);
            if (newThread.isDaemon()) {
                newThread.setDaemon(false);
            }
            if (newThread.getPriority() != Thread.NORM_PRIORITY) {
                newThread.setPriority(Thread.NORM_PRIORITY);
            }
            return newThread;
        }
    }

    private void releaseCleanup() {
        cleanup.flush(null);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        releaseCleanup();
    }

    /**
     * support strategy.
     */
    public static void launchWithStrategy(BaseService svc, int opId, Operation operation, RetryStrategy strategy, LaunchCompletion completion) {
        // Only registers; the timeout is set separately by launchWithCompletion, which must come
        // after.
        svc.registerOperation(opId, operation, strategy, completion);

    }

    /**
     * Access service state for subclass.
     */
    public static boolean isReady() {
        // Reads the static state, so it reports one channel state for all instances at once.
        return svcState == 2;
    }

    public static int nextOpId() {
        // Returns the current value and then increments it, so consecutive calls give n, n+1, and
        // so on.
        return opIdGenerator.getAndAdd(1);
    }

    /**
     * With completion handler, wait result and retry when timesup.
     */
    public static void launchWithCompletion(BaseService svc,
                                            final int opId,
                                            final Operation operation,
                                            final LaunchCompletion completion,
                                            final RetryStrategy strategy) {
        svc.scheduleTimeout(opId, operation, completion, strategy);
    }

    /**
     * The timeout covers one attempt: with a getDelayMs of 5000 the check runs 5 s after posting,
     * and a retry posts its own check under its new opId.
     */
    private void scheduleTimeout(final int opId,
                                 final Operation operation,
                                 final LaunchCompletion completion,
                                 final RetryStrategy strategy) {
        Runnable timeoutRunner;
        timeoutRunner = new Runnable() {
            @Override
            public void run() {
                // Taking the entry also removes it, so any later takeTriple for this opId returns
                // null.
                final OperationTriple triple = takeTriple(opId);
                // if completed, the triple will be null.
                // else still pending.
                if (triple != null) {
                    if (triple.second.consumeRetry()) {
                        // The mapping for the old opId is dropped because the relaunch gets a new
                        // opId and, if still retryable, its own mapping.
                        synchronized (opIdToUri) {
                            opIdToUri.remove(opId);
                        }
                        SLog.info(tag, "Service Timeout! Operation will retry: " + operation.getClass().getSimpleName() +
                                ",max=" + operation.getMaxCount() + ",min=" + operation.getMinCount() + ",traceId will re-generate");
                        // The same operation, completion and strategy object are passed on, so
                        // consumeRetry is asked of that strategy again at the next timeout.
                        launch(operation,completion, strategy);
                        LineProtocolTest.INSTANCE.onRetry(opId);
                    } else {
                        SLog.error(tag, "Service Timeout! Operation discard: " + operation.getClass().getSimpleName() +
                                ",max=" + operation.getMaxCount() + ",min=" + operation.getMinCount() + ",traceId=" + operation.getTraceId());
                        // The completion hears of the failure before the subclass's
                        // onOperationDiscarded hook runs.
                        completion.onLaunchFailed(LaunchFailure.RequestTimeout,
                                "Service Timeout: " + operation.getClass().getSimpleName());
                        LineProtocolTest.INSTANCE.onDiscard(opId);
                        onOperationDiscarded(opId, operation);
                    }
                }
            }
        };
        mainHandler.postDelayed(timeoutRunner, strategy.getDelayMs());
    }

    /**
     * Setup timeout for all operation.
     */
    public BaseService setTimeout(int ms) {
        // Returns this so calls can be chained; strategies passed in explicitly are not affected.
        timeoutMs = ms;
        return this;
    }

    /**
     * Delivery queue.
     */
    public BaseService setDispatcher(Dispatcher q) {
        // Returns this so calls can be chained.
        dispatcher = q;
        return this;
    }

    /**
     * Service launch operation package.
     *
     * @param operation New request
     */
    public void launch(Operation operation) {
        launch(operation, null);
    }

    /**
     * Looks up and removes under the pendingOps lock, so when two callers race for the same opId
     * only one gets the triple; the other gets null.
     */
    public OperationTriple takeTriple(int opId) {
        synchronized (pendingOps) {
            if (pendingOps.get(opId) != null) {
                final OperationTriple triple = pendingOps.get(opId);
                pendingOps.remove(opId);
                return triple;
            }
        }
        return null;
    }

    /**
     * Service launch operation package.
     *
     * @param operation  New request
     * @param completion Response completion.
     */
    public void launch(final Operation operation, final LaunchCompletion completion) {
        // The default strategy is built from timeoutMs as it is at the moment of this call.
        launch(operation, completion, new RetryStrategy(3, this.timeoutMs));
    }

    /**
     * Service launch operation package.
     *
     * @param operation  New request
     * @param completion Response completion.
     */
    public void launch(final Operation operation,
                       final LaunchCompletion completion,
                       final RetryStrategy strategy) {
        // Every call takes a fresh opId, retries included, so one Operation can appear under
        // several opIds over time.
        final int opId = nextOpId();
        // The uri is recorded on the caller's thread before the task is queued, so opIdFromUri can
        // find the opId even before registration.
        if (operation instanceof UriOperation && strategy != null && strategy.hasRetries()) {
            synchronized (opIdToUri) {
                opIdToUri.put(opId, ((UriOperation) operation).uriOpId());
            }
        }

        final Runnable runnable = createLaunchTask(opId, operation, completion, strategy);
        ExecutorService executorService = getExecutor();
        // Under the discard-oldest policy, submitting to a full default pool evicts the oldest
        // queued task; an evicted task never runs, so that operation is neither registered nor
        // timed out and its completion is not called.
        executorService.submit(runnable);
    }

    /**
     * A null operation counts as not fire-and-forget.
     */
    public static boolean isFireAndForget(Operation operation) {
        boolean fireAndForget = false;
        if (operation != null) {
            fireAndForget = operation.isFireAndForget();
        }
        return fireAndForget;
    }

    public Runnable createLaunchTask(final int opId,
                                     final Operation operation,
                                     final LaunchCompletion completionArg,
                                     final RetryStrategy strategyArg) {
        return new Runnable() {
            @Override
            public void run() {
                final LaunchCompletion completion = completionArg == null ? BaseService.this.defaultCompletion : completionArg;
                // Defaults are resolved on the pool thread; a null strategy becomes new
                // RetryStrategy(), though launch(operation, completion) always passes one.
                final RetryStrategy strategy = strategyArg == null ? new RetryStrategy() : strategyArg;
                SLog.info(tag, "Service launch op: type=" + operation.packType() +
                        ",max=" + operation.getMaxCount() + ", min=" + operation.getMinCount() + ",channel=" + operation.getChannel());
                // Checked on each attempt, so a retry that starts after the channel has dropped
                // fails with SvcUnReady instead of being registered.
                if (!isReady()) {
                    SLog.error(BaseService.this.tag, "Service launch error1:");
                    // Clears any pending entry under this opId before reporting the failure.
                    takeTriple(opId);
                    completion.onLaunchFailed(LaunchFailure.SvcUnReady, "SvcUnReady Exception, Request be cancel");
                    return;
                }

                try {
                    SLog.debug(BaseService.this.tag, "Service launch: step1 op: type=" + operation.packType() +
                            ",max=" + operation.getMaxCount() + ",min=" + operation.getMinCount() + ",channel:" + operation.getChannel());
                    // Registration must come before the timeout, or the timeout would find no
                    // triple and quietly do nothing.
                    BaseService.launchWithStrategy(BaseService.this, opId, operation, strategy, completion);
                    SLog.debug(BaseService.this.tag, "Service launch: step2 op: type=" + operation.packType() +
                            ",max=" + operation.getMaxCount() + ",min=" + operation.getMinCount() + ",channel:" + operation.getChannel());
                    BaseService.launchWithCompletion(BaseService.this, opId, operation, completion, strategy);
                    SLog.debug(BaseService.this.tag, "Service launch: step3 op: type=" + operation.packType() +
                            ",max=" + operation.getMaxCount() + ",min=" + operation.getMinCount() + ",channel:" + operation.getChannel());
                } catch (Throwable e) {
                    SLog.error(BaseService.this.tag, "Service launch error2:", e);
                    // Removing the entry leaves an already posted timeout nothing to find, so this
                    // failure is reported once here and not again as a timeout.
                    takeTriple(opId);
                    completion.onLaunchFailed(LaunchFailure.RequestError, "Request Exception, Request be cancel");
                }
            }
        };
    }

    /**
     * Register an operation to pendingOps.
     */
    private void registerOperation(int opId, Operation operation, RetryStrategy strategy, LaunchCompletion completion) {
        // Holding the lock across put and onLaunchStart means takeTriple on another thread cannot
        // remove the entry before the completion has seen its opId.
        synchronized (pendingOps) {
            // onLaunchStart runs while the pendingOps lock is held. onOperationStarted runs after the
            // lock is released.
            pendingOps.put(opId, new OperationTriple(operation, strategy, completion));
            completion.onLaunchStart(opId);
        }
        onOperationStarted(opId, operation);
    }

    public String formatBroadcastKey(Broadcast broadcast) {
        // Builds a key such as "3|100|2" from serviceType 3, max 100 and min 2; formatKey builds
        // the same shape from its three ints.
        return String.format(Locale.getDefault(), "%s|%s|%s", broadcast.serviceType(), broadcast.getMaxCount(), broadcast.getMinCount());
    }

    public String formatKey(int serviceType, int modType, int seq) {
        return String.format(Locale.getDefault(), "%s|%s|%s", serviceType, modType, seq);
    }

    /**
     * A linear scan that returns the first opId mapped to uri, or -1 if none matches; when several
     * entries share a uri, the lowest opId wins because SparseArray keeps its keys sorted.
     */
    public int opIdFromUri(int uri) {
        synchronized (opIdToUri) {
            int opId = -1;
            int size = opIdToUri.size();
            for (int i = 0; i < size; i++) {
                Integer uriFromOpId = opIdToUri.valueAt(i);
                if (uriFromOpId == null) {
                    SLog.info(tag, "opIdFromUri hit 57899, opIdToUri = " + opIdToUri
                            + ", uri = " + uri + ", i = " + i);
                } else {
                    if (uri == uriFromOpId) {
                        opId = opIdToUri.keyAt(i);
                        break;
                    }
                }
            }
            SLog.info(tag, "opIdFromUri before rm, opIdToUri = " + opIdToUri
                    + ", uri = " + uri + ", opId = " + opId);
            // A found entry is removed, so a second call with the same uri yields the next
            // matching opId or -1.
            if (opId > 0) {
                opIdToUri.remove(opId);
            }
            SLog.info(tag, "opIdFromUri after rm, opIdToUri = " + opIdToUri
                    + ", uri = " + uri + ", opId = " + opId);
            return opId;
        }
    }

    /**
     * A private subclass that only names the map type and adds no behavior.
     */
    private static final class OperationTriples
            extends SparseArray<OperationTriple> {
    }

    /**
     * The generic order makes second the RetryStrategy that the timeout check reads.
     */
    public static final class OperationTriple
            extends Triple<Operation, RetryStrategy, LaunchCompletion> {
        public OperationTriple(Operation operation, RetryStrategy strategy, LaunchCompletion completion) {
            super(operation, strategy, completion);
        }
    }

    /**
     * Later launches use the new pool; tasks already submitted stay on the old one.
     */
    public void setExtraExecutor(ExecutorService executor) {
        SLog.info(tag, "setExtraExecutor() called with: extraExecutor = [" + executor + "]");
        this.extraExecutor = executor;
    }

    public ExecutorService getExecutor() {
        if (extraExecutor == null) {
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(coreThreads, coreThreads,
                    30, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(queueCapacity),
                    new YlkDefaultThreadFactory("Ylk"),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            // Core threads also exit after 30 s idle, so an unused default pool holds no threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            extraExecutor = threadPoolExecutor;
        }
        return extraExecutor;
    }
}

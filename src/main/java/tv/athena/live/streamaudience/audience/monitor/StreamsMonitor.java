/*
 * Keeps an audience-side copy of a channel's stream list current and reports each change to a
 * Delegate. open() subscribes to the channel's broadcast group and starts a query: over the signal
 * service when signalling is initialised and ready, or else over HTTP plus a periodic HTTP poll.
 * The first accepted result is dispatched on the main thread and, on the first update, registers
 * broadcast handlers; later query results and broadcasts go through onDidUpdateStreamInfo.
 * streamVersion is the shared ordering state: -1 means nothing has been applied yet, and results
 * whose version is not newer are dropped. close() cancels pending work, stops both timers and runs
 * the undo actions queued in cleanup.
 */
package tv.athena.live.streamaudience.audience.monitor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import tv.athena.live.streamaudience.AudienceProvider;
import tv.athena.live.streamaudience.audience.decode.DecodeManager;
import tv.athena.live.streamaudience.audience.http.OpHttpQueryStreamInfoV2;
import tv.athena.live.streamaudience.audience.opbase.OpBaseQueryStreamInfoV2;
import tv.athena.live.streamaudience.audience.services.OnBackUpStreamLineBroadcastingTestV2;
import tv.athena.live.streamaudience.audience.services.OnBackUpStreamLineBroadcastingV2;
import tv.athena.live.streamaudience.audience.services.OnGlobalChannelAudioBroadcast;
import tv.athena.live.streamaudience.audience.services.OnStreamBroadcastingTestV2;
import tv.athena.live.streamaudience.audience.services.OnStreamsBroadcastingV2;
import tv.athena.live.streamaudience.audience.services.OpQueryStreamInfoV2;
import tv.athena.live.streamaudience.audience.services.OpUpdateStreamInfoV2;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GlobalAudioBCData;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.config.system.SystemConfigManager;
import tv.athena.live.streambase.config.system.entity.StreamQueryConfig;
import tv.athena.live.streambase.http.HttpManager;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.LaunchCompletionWrapper;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy;
import tv.athena.live.streambase.signal.SignalManager;
import tv.athena.live.streambase.threading.RunInMain;
import tv.athena.live.streambase.trigger.PeriodicJob;
import tv.athena.live.streambase.trigger.PeriodicTrigger;
import tv.athena.live.streambase.utils.Cleanup;

public class StreamsMonitor {

    public static final String logTag = "all==si==mt==StreamsMonitor";

    public final long uid;

    /**
     * Null when the constructor gets a null ylkLive; every use below checks for null first.
     */
    public final StreamLineRepo streamLineRepo;

    public final YLKLive ylkLive;

    public final Delegate delegate;

    /**
     * Moves Closed -> Opening in open() and Opening -> Opened in onStartupSuccess(); close()
     * returns it to Closed. Callbacks test for Closed so that results arriving after close() are
     * dropped.
     */
    public State state;

    /**
     * Version of the last applied stream list. -1 means none yet: open() resets it, and the
     * first-query dispatch reads it to decide firstUpdate. A result is applied only when its
     * version is greater than this value (version 0 is the exception on the update path).
     */
    public long streamVersion;

    /**
     * Drives the repeating HTTP poll held in httpRequestJob.
     */
    public final PeriodicTrigger httpTrigger = new PeriodicTrigger();

    /**
     * Drives the one-shot fallback held in waitJob, which runs an HTTP query if the signal query
     * has not answered in time.
     */
    public final PeriodicTrigger waitTrigger = new PeriodicTrigger();

    /**
     * Non-null while the HTTP poll is scheduled; startTimedHttpRequest uses it so the job is added
     * only once.
     */
    public PeriodicJob httpRequestJob = null;

    public PeriodicJob waitJob = null;

    /**
     * Taken from the first accepted query result and handed to the stream broadcast handlers in
     * setupStreamsBC. It must be assigned before onStartupSuccess runs.
     */
    public AcceptanceRulesV2 acceptanceRules;

    /**
     * True until a result for the current channel passes the check in handleOpQueryStreamInfo. It
     * routes results: true goes to the full first-query dispatch, false goes to
     * onDidUpdateStreamInfo. close() resets it, so the next open() starts over. Being volatile, a
     * write from one thread is visible to callbacks running on another.
     */
    public volatile boolean firstQuery = true;

    /**
     * Collects undo actions pushed by open() and setupStreamsBC; close() flushes them.
     */
    public final Cleanup cleanup = new Cleanup(logTag);

    /**
     * The first-query dispatch posted to the main thread. It is replaced when a newer first result
     * arrives and removed in close(), so a queued dispatch does not run after that.
     */
    public Runnable pendingRunnable;

    /**
     * Starts Closed with version -1. The stream line repo is looked up only when a YLKLive is
     * given.
     */
    public StreamsMonitor(long uid, YLKLive ylkLive, Delegate delegate) {
        setState(State.Closed);
        this.streamVersion = -1;

        this.uid = uid;
        this.ylkLive = ylkLive;
        this.delegate = delegate;
        this.streamLineRepo = ylkLive != null ? AudienceProvider.INSTANCE.getStreamLineRepo(ylkLive) : null;
        YLKLog.info(logTag, "StreamsMonitor create uid:" + uid + ",ylkLive:" + ylkLive + ",hash:" + hashCode() + ",streamLineRepo:" + streamLineRepo);
    }

    enum State {
        Closed, Opening, Opened
    }

    public interface OpenCompletion {
        void onOpenQueryResult(boolean firstUpdate);

        void onOpenSucceeded(StreamLineInfo streamLineInfo, Set<LiveInfo> viewers);

        void onOpenFailed(LaunchFailure failure, String err);
    }

    /**
     * On the first dispatch the calls come in this order: onStreamMapUpdated,
     * onTransConfigUpdated, onStreamLineUpdated, onStreamsUpdated (only when the version changed),
     * onQueryCompleted, onUpdateBuzInfoMap. Later updates skip onStreamLineUpdated and
     * onQueryCompleted.
     */
    public interface Delegate {

        void onQueryCompleted(boolean firstUpdate);

        void onUpdateBuzInfoMap(Map<BuzInfoKey, BuzInfo> buzInfoMap);

        void onLaunchFailed(LaunchFailure failure, String err);

        void onStreamMapUpdated(boolean firstUpdate, Map<Long, Map<Short, Long>> streamMap);

        void onTransConfigUpdated(boolean firstUpdate, Set<TransConfig> trans);

        void onGlobalAudioBroadcast(GlobalAudioBCData globalAudioBCData);

        void onStreamsUpdated(boolean firstUpdate, Set<LiveInfo> anchors, Set<LiveInfo> viewers, Set<GroupInfo> groups);

        void onStreamLineUpdated(StreamLineInfo streamLineInfo, Set<LiveInfo> Anchor);
    }


    /**
     * Resetting streamVersion to -1 makes the next accepted result count as a first update. When
     * signalling is not ready, the group subscription is made later in onSvcReady.
     */
    public void open(boolean needReqAvp) {
        YLKLog.info(logTag, "StreamsMonitor open hash:" + hashCode() + ", svc ready:" + Env.isSignalReady());
        this.streamVersion = -1;
        setState(State.Opening);

        if (Env.isSignalReady()) {
            YLKLog.info(logTag, "StreamsMonitor open subscribe group");
            // Unsubscribe first, so that any earlier group subscription is dropped before the
            // current channel is subscribed.
            SignalManager.INSTANCE.unSubscribeBroadcastGroup();
            SignalManager.INSTANCE.subscribeBroadcastGroup(ylkLive != null ? ylkLive.getChannel() : null);
        }

        // Pushed even when signalling was not ready, so close() always unsubscribes, including the
        // subscription onSvcReady may add later.
        cleanup.push("unSubscribeBroadcastGroup", new Runnable() {
            @Override
            public void run() {
                SignalManager.INSTANCE.unSubscribeBroadcastGroup();
            }
        });

        startQueryOnReady(needReqAvp);
    }

    /**
     * Issues at most one HTTP query, and only while signalling is down. The returned flag, false
     * when not in a channel, is ignored.
     */
    public void tryHttpOpQueryOnBackToApp() {
        boolean isTryHttpOpQueryOnBackToApp = !Env.isSignalReady();
        YLKLog.info(logTag, "tryHttpOpQueryOnBackToApp isTryHttpOpQueryOnBackToApp:" + isTryHttpOpQueryOnBackToApp);
        if (isTryHttpOpQueryOnBackToApp) {
            doHttpOpQueryRequest();
        }
    }

    /**
     * Removing the pending dispatch first, then setting Closed, means neither a queued first
     * dispatch nor a late callback can apply data after this point. Both timers stop, and
     * firstQuery is reset so the next open() again takes the full first-query path.
     */
    public void close() {
        YLKLog.info(logTag, "StreamsMonitor close hash:" + hashCode());

        if (pendingRunnable != null) {
            RunInMain.remove(pendingRunnable);
            pendingRunnable = null;
        }

        setState(State.Closed);

        stopTimedHttpRequest();

        cancelWait();
        firstQuery = true;

        // Runs the undo actions: it unregisters the broadcast handlers, if setupStreamsBC ran, and
        // unsubscribes the broadcast group.
        cleanup.flush(null);
    }

    /**
     * When signalling becomes ready, the subscription is renewed unless the monitor is closed. The
     * HTTP poll is stopped in every state. No signal query is launched here.
     */
    public void onSvcReady() {
        YLKLog.info(logTag, "onSvcReady state:%s, httpRequestJob:%s", state, httpRequestJob);

        if (!State.Closed.equals(state)) {
            SignalManager.INSTANCE.unSubscribeBroadcastGroup();
            SignalManager.INSTANCE.subscribeBroadcastGroup(ylkLive != null ? ylkLive.getChannel() : null);
        }

        stopTimedHttpRequest();
    }

    //region private functions

    private void setState(State newState) {
        // Setting the same state again does nothing and writes no log line.
        if (state == newState) {
            return;
        }

        YLKLog.info(logTag, "StreamsMonitor state: " + state + " -> " + newState + ",hash:" + hashCode());

        state = newState;
    }

    /**
     * Skips only an exact version match with streamVersion and otherwise records the new version.
     * The lists are copied into new HashSets, so entries that are equal collapse into one, and a
     * null list throws NullPointerException from the HashSet copy constructor.
     */
    private void notifyStreamsUpdated(boolean firstUpdate, long version, List<LiveInfo> anchors, Set<LiveInfo> viewers, List<GroupInfo> groups) {
        if (version == streamVersion) {
            return;
        }

        YLKLog.info(logTag, "StreamsMonitor streams updated (" + streamVersion + " -> " + version + ") hash:" + hashCode());

        YLKLog.info(logTag, "StreamsMonitor anchorLiveInfo: " + anchors);
        YLKLog.info(logTag, "StreamsMonitor viewerLiveInfo: " + viewers);
        YLKLog.info(logTag, "StreamsMonorot groupInfoList: " + groups);

        streamVersion = version;
        delegate.onStreamsUpdated(firstUpdate, new HashSet<>(anchors), new HashSet<>(viewers), new HashSet<>(groups));
    }

    /**
     * Returns false without sending anything when the channel state is Idle. True means only that
     * the request was launched, not that it succeeded.
     */
    private boolean doHttpOpQueryRequest() {
        if (ylkLive.getState().equals(Env.State.Idle)) {
            YLKLog.info(logTag, "doHttpOpQueryRequest, not in channel do nothing");
            return false;
        }
        final boolean allowHwDecoding = DecodeManager.INSTANCE.isHwDecodeConfigured();

        YLKLog.info(logTag, "doHttpOpQueryRequest: firstQuery:%b", firstQuery);

        OpHttpQueryStreamInfoV2 opHttpQueryStreamInfoV2 = new OpHttpQueryStreamInfoV2(
                ylkLive,
                true,
                allowHwDecoding,
                ylkLive.getPreferGear().gear,
                new OpBaseQueryStreamInfoV2.Completion() {
                    @Override
                    public void onResult(byte[] avpInfo, long version, Channel channel, AcceptanceRulesV2 rules, List<LiveInfo> anchors,
                                          Set<LiveInfo> viewers, List<GroupInfo> groupInfoList, Map<Long, Map<Short, Long>> clientTypeAnchorMap,
                                          Map<BuzInfoKey, BuzInfo> buzInfoMap, Set<TransConfig> trans, StreamLineInfo stream) {
                        YLKLog.info(logTag, "doHttpOpQueryRequest: didQueryStreamInfo firstQuery:%b", firstQuery);
                        // Routes by firstQuery at the moment the result arrives. So an HTTP answer
                        // that comes after a signal result was accepted is treated as an ordinary
                        // update.
                        if (firstQuery) {
                            handleOpQueryStreamInfo(avpInfo, version, channel, rules, anchors, viewers, groupInfoList, clientTypeAnchorMap, buzInfoMap, trans, stream);
                        } else {
                            onDidUpdateStreamInfo(version, anchors, viewers, groupInfoList, clientTypeAnchorMap, buzInfoMap, trans);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        YLKLog.info(logTag, "doHttpOpQueryRequest: onQueryFail firstQuery:%b, message:%s", firstQuery, errMsg);
                        // Failures are reported to the delegate only before the first result has
                        // been accepted; later poll failures are only logged.
                        if (firstQuery) {
                            delegate.onLaunchFailed(LaunchFailure.HttpRequestError, "doHttpOpQueryRequest http query failed");
                        }
                    }
                });
        HttpManager.INSTANCE.launch(opHttpQueryStreamInfoV2);

        return true;
    }


    /**
     * A new strategy is built on every call, with a fresh random part each time.
     */
    private RetryStrategy getStreamQueryStrategy() {
        StreamQueryConfig conf = SystemConfigManager.INSTANCE.getStreamQueryConfig();

        // nextInt throws IllegalArgumentException unless getQueryTimeoutRandomMs() is positive. For
        // example, 3 s with a 1000 ms range gives an interval of 3000 to 3999 ms, so the delay
        // varies from call to call.
        int randomInterval = new Random(System.currentTimeMillis()).nextInt(conf.getQueryTimeoutRandomMs());

        int interval = conf.getQueryTimeout() * 1000 + randomInterval;

        // getQueryTimes() and the interval go unchanged into RetryStrategy.
        int retryCount = conf.getQueryTimes();

        YLKLog.info(logTag, "getStreamQueryStrategy: retry count:%d, interval:%d", retryCount, interval);

        return new RetryStrategy(retryCount, interval);
    }


    /**
     * Registers the stream, backup stream line and global audio broadcast handlers, plus two more
     * when in the test environment. One cleanup entry unregisters all of them. It is called from
     * onStartupSuccess once per open, after acceptanceRules has been set.
     */
    private void setupStreamsBC() {
        YLKLog.info(logTag, "StreamsMonitor setupStreamsBC hash:" + hashCode());

        OnStreamsBroadcastingV2.Callback cbStreamsUpdate = new OnStreamsBroadcastingV2.Callback() {
            @Override
            public void onStreamsUpdated(long version, List<LiveInfo> anchors, Set<LiveInfo> viewers, List<GroupInfo> groupInfoList,
                                         Map<Long, Map<Short, Long>> clientTypeAnchorMap, Map<BuzInfoKey, BuzInfo> buzInfoMap, Set<TransConfig> trans) {
                // Until close(), broadcast updates go straight to onDidUpdateStreamInfo, which
                // drops versions that are not newer.
                if (State.Closed.equals(state)) {
                    YLKLog.info(logTag, "onStreamsBroadcasting state has closed!");
                    return;
                }
                YLKLog.info(logTag, "StreamsMonitor onStreamsBroadcasting hash:" + hashCode());

                onDidUpdateStreamInfo(version, anchors, viewers, groupInfoList, clientTypeAnchorMap, buzInfoMap, trans);
            }

            @Override
            public void onVersionChanged(long version, long currentVersion) {

                if (State.Closed.equals(state)) {
                    YLKLog.info(logTag, "onUpdateStreamInfo state has closed!");
                    return;
                }

                YLKLog.info(logTag, "StreamsMonitor onUpdateStreamInfo hash:" + hashCode());

                final boolean allowHwDecoding = DecodeManager.INSTANCE.isHwDecodeConfigured();

                Service.getInstance().launch(new OpUpdateStreamInfoV2(ylkLive, allowHwDecoding, version, currentVersion,
                                        new OpUpdateStreamInfoV2.Completion() {
                                            @Override
                                            public void onResult(long version, Channel channel, List<LiveInfo> anchors, Set<LiveInfo> viewers, List<GroupInfo> groupInfos,
                                                                 Map<Long, Map<Short, Long>> clientTypeMap, Map<BuzInfoKey, BuzInfo> buzInfoMap, Set<TransConfig> trans) {
                                                // Drops an answer meant for a channel the user has
                                                // since left, or one that arrives after close().
                                                if (ylkLive.getChannel() != null && ylkLive.getChannel().equals(channel) && !State.Closed.equals(state)) {
                                                    //doing processes
                                                } else {
                                                    YLKLog.error(logTag, "OpUpdateStreamInfoV2 return ignore! CurrentChannel=" + ylkLive.getChannel() + ", resultToChannel=" + channel);
                                                    return;
                                                }
                                                YLKLog.info(logTag, "StreamsMonitor didUpdateStreamInfo hash:" + hashCode());
                                                onDidUpdateStreamInfo(version, anchors, viewers, groupInfos, clientTypeMap, buzInfoMap, trans);
                                            } // end onResult()

                                        }
                                ), // end OpUpdateStreamInfoV2
                        new LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelStreamsUpdateResponse>() {
                            @Override
                            public Class<StreamCliMsg2CThunder.ChannelStreamsUpdateResponse> getMessageClass() {
                                return StreamCliMsg2CThunder.ChannelStreamsUpdateResponse.class;
                            }
                        }, // end LaunchCompletionWrapper()
                        getStreamQueryStrategy()
                ); // end Service.getInstance()

            } // end onVersionChanged()

            @Override
            public void onStreamLineUpdated(long version, StreamLineInfo stream) {
                // An equal version is only logged. Any other version stores the stream line as the
                // AVP line in the repo without touching streamVersion, so a later stream update
                // with that version is still applied.
                if (version == streamVersion) {
                    YLKLog.warn(logTag, "onUpdateAvInfoResMulti: sameVersion:%s", version);
                } else {
                    if (streamLineRepo != null) {
                        streamLineRepo.setAvpStreamLineInfo(stream);
                    }
                }
            }
        };

        final OnStreamsBroadcastingV2 bc = new OnStreamsBroadcastingV2(ylkLive, acceptanceRules, cbStreamsUpdate);

        // Shared by the live and test backup stream line broadcasts; each line goes to the repo's
        // backup entry.
        OnBackUpStreamLineBroadcastingV2.Callback cbBackUpStreamLineUpdate = new OnBackUpStreamLineBroadcastingV2.Callback() {
            @Override
            public void onStreamLine(StreamLineInfo stream) {
                if (streamLineRepo != null) {
                    streamLineRepo.updateBackupStreamLineInfo(stream);
                }
            }
        };
        final OnBackUpStreamLineBroadcastingV2 backUpStreamLineBC = new OnBackUpStreamLineBroadcastingV2(ylkLive.getChannel(), cbBackUpStreamLineUpdate);

        // Forwarded to the delegate as received, with no version or state check.
        OnGlobalChannelAudioBroadcast.Callback cbGlobalAudio = new OnGlobalChannelAudioBroadcast.Callback() {
            @Override
            public void onAudioBroadcast(GlobalAudioBCData data) {
                delegate.onGlobalAudioBroadcast(data);
            }
        };
        final OnGlobalChannelAudioBroadcast globleAudioBC = new OnGlobalChannelAudioBroadcast(ylkLive.getChannel(), cbGlobalAudio);

        Service.getInstance().onBroadcast(bc);
        Service.getInstance().onBroadcast(backUpStreamLineBC);
        Service.getInstance().onBroadcast(globleAudioBC);

        // Created only in the test environment; otherwise null, and skipped both when registering
        // and in the cleanup entry.
        final OnBackUpStreamLineBroadcastingTestV2 bcBackUpStreamLineTest = Env.getInstance().isTestEnv() ?
                new OnBackUpStreamLineBroadcastingTestV2(ylkLive.getChannel(), cbBackUpStreamLineUpdate) : null;
        if (bcBackUpStreamLineTest != null) {
            Service.getInstance().onBroadcast(bcBackUpStreamLineTest);
        }

        final OnStreamBroadcastingTestV2 bcTest = Env.getInstance().isTestEnv() ?
                new OnStreamBroadcastingTestV2(ylkLive, acceptanceRules, cbStreamsUpdate) : null;
        if (bcTest != null) {
            Service.getInstance().onBroadcast(bcTest);
        }

        final OnBackUpStreamLineBroadcastingTestV2 backUpStreamLineBCTestREF = bcBackUpStreamLineTest;
        final OnStreamBroadcastingTestV2 bcTestRef = bcTest;
        // The handler objects are captured here, so the exact instances registered above are the
        // ones unregistered.
        cleanup.push("unregister streamsBC", new Runnable() {
            @Override
            public void run() {
                YLKLog.info(logTag, "unregister streamsBC hash:" + hashCode());

                Service.getInstance().onBroadcastCompleted(bc);
                Service.getInstance().onBroadcastCompleted(backUpStreamLineBC);

                Service.getInstance().onBroadcastCompleted(globleAudioBC);

                if (backUpStreamLineBCTestREF != null) {
                    Service.getInstance().onBroadcastCompleted(backUpStreamLineBCTestREF);
                }

                if (bcTestRef != null) {
                    Service.getInstance().onBroadcastCompleted(bcTestRef);
                }
            }
        });

    }


    /**
     * Sends the signal query and arms a 2 s fallback. If no result has come back by then, the
     * fallback sends an HTTP query. Query errors are only logged here; launch failures are handled
     * in sendOpQueryStreamRequest.
     */
    private void doSvcOpQueryRequest(boolean reqAvpInfo) {
        YLKLog.info(logTag, "doSvcOpQueryRequest: needReqAvp:%b", reqAvpInfo);

        final boolean allowHwDecoding = DecodeManager.INSTANCE.isHwDecodeConfigured();
        OpQueryStreamInfoV2 queryStreamInfoV2 = new OpQueryStreamInfoV2(ylkLive,
                reqAvpInfo,
                allowHwDecoding,
                ylkLive.getPreferGear().gear,
                new OpBaseQueryStreamInfoV2.Completion() {
                    @Override
                    public void onResult(byte[] avpInfo, long version, Channel channel, AcceptanceRulesV2 rules, List<LiveInfo> anchors,
                                          Set<LiveInfo> viewers, List<GroupInfo> groupInfoList, Map<Long, Map<Short, Long>> clientTypeAnchorMap,
                                          Map<BuzInfoKey, BuzInfo> buzInfoMap, Set<TransConfig> trans, StreamLineInfo stream) {
                        YLKLog.info(logTag, "doSvcOpQueryRequest --> didQueryStreamInfo");
                        // Any result stops the fallback, even one handleOpQueryStreamInfo later
                        // ignores for a channel mismatch.
                        cancelWait();
                        if (firstQuery) {
                            handleOpQueryStreamInfo(avpInfo, version, channel, rules, anchors, viewers, groupInfoList, clientTypeAnchorMap, buzInfoMap, trans, stream);
                        } else {
                            onDidUpdateStreamInfo(version, anchors, viewers, groupInfoList, clientTypeAnchorMap, buzInfoMap, trans);
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        YLKLog.error(logTag, "doSvcOpQueryRequest --> onQueryFail message:" + errMsg);
                    }
                });

        sendOpQueryStreamRequest(queryStreamInfoV2, getStreamQueryStrategy());

        beginWait(2000L, () -> doHttpOpQueryRequest()); //start a 2s wait
    }

    /**
     * Reached only from the first-update dispatch. Checking Closed again stops handlers from being
     * registered after a close() that happened while the dispatch was queued.
     */
    private void onStartupSuccess() {
        YLKLog.info(logTag, "StreamsMonitor onStartupSuccess hash:" + hashCode());

        if (State.Closed.equals(state)) {
            YLKLog.info(logTag, "startup state has closed!");
            return;
        }

        setupStreamsBC();

        setState(State.Opened);
    }

    /**
     * A RequestTimeout falls back to HTTP and reports failure only if the HTTP query could not be
     * launched, for example when the channel state is Idle. Every other failure goes straight to
     * the delegate. super runs first so the wrapper's own handling still happens.
     */
    private void sendOpQueryStreamRequest(OpQueryStreamInfoV2 request, RetryStrategy retryStrategy) {
        Service.getInstance().launch(request,
                new LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelStreamsQueryResponse>() {
                    @Override
                    public Class<StreamCliMsg2CThunder.ChannelStreamsQueryResponse> getMessageClass() {
                        return StreamCliMsg2CThunder.ChannelStreamsQueryResponse.class;
                    }

                    @Override
                    public void onLaunchFailed(LaunchFailure failure, String errMsg) {
                        YLKLog.error(logTag, "sendOpQueryStreamRequest onLaunchFailed failure:%s, msg:%s", failure, errMsg);
                        super.onLaunchFailed(failure, errMsg);

                        if (failure.equals(LaunchFailure.RequestTimeout)) {
                            boolean ret = doHttpOpQueryRequest();
                            if (!ret) {
                                delegate.onLaunchFailed(failure, errMsg);
                            }
                        } else {
                            delegate.onLaunchFailed(failure, errMsg);
                        }
                    }
                },
                retryStrategy);
    }

    /**
     * Runs in two stages. Right away it checks the channel and state and clears firstQuery, so
     * further results take the update path. The data itself is applied in a runnable posted to the
     * main thread, which replaces any dispatch still queued.
     */
    private void handleOpQueryStreamInfo(final byte[] avpInfo, final long version, final Channel channel,
                                         final AcceptanceRulesV2 rules, final List<LiveInfo> anchors,
                                         final Set<LiveInfo> viewers, final List<GroupInfo> groupInfoList,
                                         final Map<Long, Map<Short, Long>> clientTypeAnchorMap,
                                         final Map<BuzInfoKey, BuzInfo> buzInfoMap, final Set<TransConfig> trans,
                                         StreamLineInfo stream) {
        if (ylkLive.getChannel() != null && ylkLive.getChannel().equals(channel) && !State.Closed.equals(state)) {
            firstQuery = false;
        } else {
            YLKLog.error(logTag, "OpQueryStreamInfo return ignore! CurrentChannel=" + ylkLive.getChannel() + ", resultToChannel=" + channel);
            return;
        }

        if (pendingRunnable != null) {
            RunInMain.remove(pendingRunnable);
        }

        YLKLog.info(logTag, "spd==on didQueryStreamInfo: " + hashCode());

        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Computed inside the runnable, because an update applied between posting and
                // running can change streamVersion.
                final boolean firstUpdate = (streamVersion == -1);
                YLKLog.info(logTag, "spd==OpQueryStreamInfo dispatch begin hash:" + hashCode() + ", firstUpdate:" + firstUpdate);

                // Checked again because the channel or state may have changed while the runnable
                // waited in the queue.
                if (ylkLive.getChannel() != null && ylkLive.getChannel().equals(channel) && !State.Closed.equals(state)) {
                    //do nothing
                } else {
                    YLKLog.info(logTag, "OpQueryStreamInfo dispatch ignore, channel is nil Or unSame!!");
                    return;
                }

                // Example: with streamVersion 5, a result with version 5 or 4 is dropped here, and
                // the delegate still gets onQueryCompleted(true).
                if (streamVersion >= version) {
                    YLKLog.info(logTag, "OpQueryStreamInfo ignore, version invalid, lastStreamVersion:%d, version:%d", streamVersion, version);
                    delegate.onQueryCompleted(true);
                    return;
                }

                if (avpInfo == null || avpInfo.length == 0) {
                    YLKLog.info(logTag, "OpQueryStreamInfo avp is nul ");
                } else {
                    YLKLog.info(logTag, "OpQueryStreamInfo set avp ");
                }

                // Stored before onStartupSuccess so that setupStreamsBC passes these rules to the
                // broadcast handlers.
                acceptanceRules = rules;
                delegate.onStreamMapUpdated(firstUpdate, clientTypeAnchorMap);
                delegate.onTransConfigUpdated(firstUpdate, trans);
                delegate.onStreamLineUpdated(stream, viewers);
                // The check above guarantees version is greater than streamVersion, so this call
                // always notifies and records the version.
                notifyStreamsUpdated(firstUpdate, version, anchors, viewers, groupInfoList);
                delegate.onQueryCompleted(!firstUpdate);

                delegate.onUpdateBuzInfoMap(buzInfoMap);

                streamVersion = version;
                // Only the update that follows a -1 version registers broadcasts, which keeps them
                // to one set per open.
                if (firstUpdate) {
                    onStartupSuccess();
                }

                YLKLog.info(logTag, "OpQueryStreamInfo dispatch end hash:" + hashCode());
            }
        };

        RunInMain.run(pendingRunnable);

    }

    private void onDidUpdateStreamInfo(final long version, final List<LiveInfo> anchors,
                                       final Set<LiveInfo> viewers, final List<GroupInfo> groupInfoList,
                                       final Map<Long, Map<Short, Long>> clientTypeAnchorMap,
                                       final Map<BuzInfoKey, BuzInfo> buzInfoMap, final Set<TransConfig> trans) {
        // Version 0 always passes. Example: with streamVersion 7, versions 7 and 6 are dropped and
        // 8 is applied. Version 0 is applied and sets streamVersion to 0, so any positive version
        // counts as newer afterwards. A second version-0 update still delivers the maps but no
        // streams notification, because notifyStreamsUpdated skips an equal version.
        if (version != 0 && streamVersion >= version) {
            YLKLog.info(logTag, "onDidUpdateStreamInfo ignore, version invalid, lastStreamVersion:%d, version:%d", streamVersion, version);
            return;
        }

        delegate.onStreamMapUpdated(false, clientTypeAnchorMap);
        delegate.onTransConfigUpdated(false, trans);
        notifyStreamsUpdated(false, version, anchors, viewers, groupInfoList);
        delegate.onUpdateBuzInfoMap(buzInfoMap);

        streamVersion = version;
    }

    /**
     * The interval comes from configuration in seconds and is converted to milliseconds.
     * startQueryOnReady also sends one HTTP query right away. Each tick reports completion as true
     * whatever doHttpOpQueryRequest returned.
     */
    private void startTimedHttpRequest() {
        if (httpRequestJob == null) {
            final int intervalSeconds = SystemConfigManager.INSTANCE.getSmallHttpQuerySeconds();
            YLKLog.info(logTag, "startTimedHttpRequest intervalSeconds:%d", intervalSeconds);
            httpRequestJob = new PeriodicJob(intervalSeconds * 1000,
                    true, new PeriodicJob.Condition() {
                @Override
                public Boolean check() {
                    return true;
                }
            }, new PeriodicJob.Action() {
                @Override
                public void execute(PeriodicJob trigger, PeriodicJob.Completion completion) {
                    YLKLog.info(logTag, "startTimedHttpRequest onTrigger");
                    doHttpOpQueryRequest();

                    if (completion != null && trigger != null) {
                        completion.onCompleted(trigger, true);
                    }
                }
            });
            httpTrigger.addJob(httpRequestJob);
            httpTrigger.start();
        }
    }

    /**
     * The trigger is stopped even when no job is scheduled, so repeated calls do no harm.
     */
    private void stopTimedHttpRequest() {
        if (httpRequestJob != null) {
            YLKLog.info(logTag, "stopTimedHttpRequest");
            httpTrigger.removeJob(httpRequestJob);
            httpRequestJob = null;
        }

        httpTrigger.stop();
    }

    /**
     * Any earlier wait is cancelled first, so at most one fallback is pending.
     */
    private void beginWait(long timeoutMills, final Runnable action) {
        cancelWait();

        YLKLog.info(logTag, "beginWait timeoutMills:%d", timeoutMills);

        waitJob = new PeriodicJob(timeoutMills,
                false, new PeriodicJob.Condition() {
            @Override
            public Boolean check() {
                return true;
            }
        }, new PeriodicJob.Action() {
            @Override
            public void execute(PeriodicJob trigger, PeriodicJob.Completion completion) {
                YLKLog.info(logTag, "beginWait onTrigger");

                if (action != null) {
                    action.run();
                }

                if (completion != null) {
                    completion.onCompleted(trigger, true);
                }

                // the wait is one-shot: release it once it has fired
                cancelWait();
            }
        });

        waitTrigger.addJob(waitJob);
        waitTrigger.start();
    }

    /**
     * Called both from the fired action and from outside; with no job it only stops the trigger.
     */
    private void cancelWait() {
        YLKLog.info(logTag, "cancelWait trigger:%s", waitTrigger);
        if (waitJob != null) {
            waitTrigger.removeJob(waitJob);
            waitJob = null;
        }

        waitTrigger.stop();
    }

    /**
     * On the HTTP branch the poll keeps running until onSvcReady or close() stops it.
     */
    private void startQueryOnReady(boolean needReqAvp) {
        boolean isInitedSignal = Env.getInstance().isHasInitSignal();
        YLKLog.info(logTag, "spd==sig2== startup YlkMediaConfigs=" + Env.getInstance().getMediaConfigs() + ",hash:" + hashCode() + ",hasInitSignal:" + isInitedSignal + ", isReady:" + Env.isSignalReady());
        if (isInitedSignal && Env.isSignalReady()) { //init了信令，并且svc已经就绪时，才发起SVC的op
            doSvcOpQueryRequest(needReqAvp);
        } else {
            startTimedHttpRequest();
            doHttpOpQueryRequest();
        }
    }


}

/*
 * Tracks which live streams a viewer can play in the current channel and reports each change to
 * the registered AudienceEventHandler listeners. On join it can first publish stream info parsed
 * from the channel JSON so playback starts early. It then opens a StreamsMonitor, whose delegate
 * callbacks replace that provisional set by diffing old against new and sending remove, add and
 * diff events. The needMixture flag follows the client role: it decides whether viewer streams or
 * filtered anchor streams are published, and the cached monitor data is replayed through the
 * delegate when the role flips. Teardown actions are pushed into cleanup, which is flushed on
 * leave, on rejoin and on network recovery, while player messages, service readiness, app
 * foreground and connectivity changes feed the same flow.
 */
package tv.athena.live.streamaudience;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.player.vodplayer.VodPlayerPreference;
import tv.athena.live.streamaudience.audience.AnchorCdnUrlManager;
import tv.athena.live.streamaudience.audience.AudienceEventHandler;
import tv.athena.live.streamaudience.audience.Differences;
import tv.athena.live.streamaudience.audience.decode.DecodeManager;
import tv.athena.live.streamaudience.audience.fortest.FastLineInfoHandler;
import tv.athena.live.streamaudience.audience.globalaudio.GlobalAudioBCHandler;
import tv.athena.live.streamaudience.audience.monitor.StreamsMonitor;
import tv.athena.live.streamaudience.audience.play.PureAudioManager;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.config.AudienceConfigManager;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GlobalAudioBCData;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKEngine;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.model.LiveEventHandler;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.test.TestUtil;
import tv.athena.live.streambase.threading.RunInMain;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.Cleanup;
import tv.athena.live.streambase.utils.MethodHoldingCaller;
import tv.athena.live.streambase.utils.NetworkUtils;
import tv.athena.live.streambase.utils.TimeCostCalculator;
import tv.athena.live.streambase.utils.Triple;
import tv.athena.live.streambase.utils.Tuple;
import tv.athena.live.streambase.utils.YLKAppForeBackground;
import tv.athena.live.thunderapi.IAthThunderEngineApi;

/**
 * The constructor registers the instance as a LiveEventHandler on ylkLive and as a network
 * listener. It also registers a role-change handler, a service-change handler, a player-message
 * listener and a foreground listener. destroy removes the player-message, foreground, network and
 * service registrations.
 */
public class Audience implements LiveEventHandler, NetworkUtils.NetworkChangeListener {

    public static final String TAG = "all==si==ad==Audience";

    /**
     * Holds tagged teardown actions pushed by openStreamsMonitor and applyFastLiveInfo. It is
     * flushed with null in onJoining, in onLeave and in onConnectivityStateChanged before a new
     * monitor is opened.
     */
    public final Cleanup cleanup = new Cleanup("Audience");
    /**
     * synchronized
     */
    public final Object lock = new Object();
    /**
     * Guarded by synchronizing on the list itself in addEventHandler, removeEventHandler and
     * dispatchEvent. Callbacks run while that monitor is held and the list is being iterated. A
     * handler therefore must not add or remove handlers from inside a callback on the same thread,
     * or the ArrayList iteration throws ConcurrentModificationException.
     */
    public final List<AudienceEventHandler> eventHandlers = new ArrayList<>();
    public PureAudioManager pureAudioManager = new PureAudioManager();
    /**
     * True when the role is Audience. It selects viewer or filtered anchor streams in
     * onStreamsUpdated and drops type 3 groups in filterGroupInfoSet. It also gates JSON parsing
     * in parseFastLiveInfo and network recovery, and makes subOrUnsubGlobalAudio skip its work.
     */
    public boolean needMixture = true;
    public Channel channel;
    /**
     * 标记是否需要retry查询stream
     */
    public volatile boolean needRetryRequest = false;
    /**
     * 标注监视器启动
     */
    public volatile boolean monitorOpening = false;

    /**
     * Assigned by openStreamsMonitor and set to null by its teardown action. The service-change,
     * foreground and role-replay paths all check it for null before use.
     */
    public StreamsMonitor streamsMonitor;
    public YLKLive ylkLive;

    /**
     * fast line info
     */
    public final String fastJoinTag = "clean fastJoin";
    /**
     * Provisional streams parsed from the channel JSON and published before the monitor answers.
     * It is emptied in place by cleanFastLiveInfo after the monitor's first result has been diffed
     * against it.
     */
    public Set<LiveInfo> fastLiveInfoSet;
    /**
     * The stream set last published to handlers. It is reset to a fresh set in openStreamsMonitor.
     * On the first monitor update it becomes the set object the delegate received, and
     * diffLiveInfoSets then edits that object in place.
     */
    public Set<LiveInfo> liveInfoSet;
    /**
     * Copies of the monitor's last anchor and viewer sets, kept so updateByMixture can replay them
     * after a role change. They are null until the first update and after
     * resetLiveInfoSetsInstance.
     */
    public Set<LiveInfo> anchorLiveInfoSet;
    public Set<LiveInfo> viewerLiveInfoSet;

    /**
     * Copy of the monitor's last group set, used together with the two live info caches above for
     * the replay.
     */
    public Set<GroupInfo> anchorGroupInfoSet;
    /**
     * Groups last published to handlers. While needMixture is true, type 3 groups are left out.
     */
    public Set<GroupInfo> viewerGroupInfoSet;

    public Map<Long, Map<Short, Long>> metaData; // 流元数据
    public Set<TransConfig> transConfigSet; // 转推配置

    public PlayerMessageCenter.PlayerMessageListener playerMessageListener;

    public AnchorCdnUrlManager anchorCdnUrlManager;

    public YLKAppForeBackground.AppForeOrBackgroundListener appForeBackgroundListener;

    public YLKEngine.SvcChangeEventHandler svcChangeEventHandler;
    /**
     * Counters appended to the operation names built in subOrUnsubGlobalAudio, so each sub or
     * unsub call gets a distinct name.
     */
    public int subGlobalAudioCount = 0;
    public int unSubGlobalAudioCount = 0;

    /**
     * 通信全局副通道广播业务逻辑处理类
     */
    public GlobalAudioBCHandler globalAudioBCHandler;

    interface FilterCallback {
        void onLiveInfoFiltered(LiveInfo newLiveInfo, Set<StreamInfo> difSet);
    }

    /**
     * Applied once to each registered handler, in registration order, by dispatchEvent.
     */
    private interface EventHandlerVisitor {
        void visit(AudienceEventHandler eventHandler);
    }

    public Audience(YLKLive ylkLive) {
        YLKLog.debug(TAG, "Audience init begin>>>>");
        this.ylkLive = ylkLive;
        this.globalAudioBCHandler = new GlobalAudioBCHandler();
        this.anchorCdnUrlManager = new AnchorCdnUrlManager(this, ylkLive);

        // The player-message listener is registered before the role and service handlers.
        // Registration itself is posted to the main thread.
        registerPlayerMessage();
        ylkLive.addEventHandler(this);
        ylkLive.addChangeHandler(new YLKLive.LiveChangeEventHandler() {

            @Override
            public void onRoleChanged(ClientRole role, boolean updateImmediately) {
                YLKLog.info(TAG, "roleChanged clientRole:" + role + ",updateImmediately:" + updateImmediately);
                // Runs before onClientRoleChanged, so the mixture flag, the decoder choice and the
                // replayed stream sets already match the new role when fast stream info is
                // withdrawn.
                innerSetNeedMixture(ClientRole.Audience.equals(role));
                onClientRoleChanged(role);
            }

            @Override
            public void onCurrentRole(ClientRole syncRole) {
                YLKLog.info(TAG, "syncRole:%s, needMixture:%b", syncRole, needMixture);
                // Sets the flag directly, without the decoder switch or the replay that
                // innerSetNeedMixture performs.
                needMixture = ClientRole.Audience.equals(syncRole);
            }
        });
        if (svcChangeEventHandler == null) {
            svcChangeEventHandler = new YLKEngine.SvcChangeEventHandler() {
                @Override
                public void onSvcChanged() {
                    YLKLog.info(TAG, "svcStateReady YLKLive.State:" + ylkLive.getState() + ", needRetryRequest:" + needRetryRequest);
                    // Nothing happens while the state is Idle. A pending retry reopens the monitor
                    // with false as its open argument. The retry is set by a SvcUnReady or
                    // HttpRequestError launch failure, or when the signal was initialised but is
                    // not ready. Without a retry, the existing monitor is only told that the
                    // service is ready.
                    if (!ylkLive.getState().equals(Env.State.Idle)) {
                        if (needRetryRequest) {
                            monitorOpen(streamsMonitor, false);
                        } else {
                            if (streamsMonitor != null) {
                                streamsMonitor.onSvcReady();
                            }
                        }
                    }
                }
            };
        }
        // Registered with the engine singleton on every construction. destroy removes the same
        // handler object.
        YLKEngine.getInstance().addSvcChangeEventHandler(svcChangeEventHandler);
        NetworkUtils.INSTANCE.addNetworkChangeListener(this);
        // needMixture starts as true, so the decoder switch and the replay only run here when the
        // current role is not Audience.
        innerSetNeedMixture(ylkLive.getRole() == ClientRole.Audience);
        onClientRoleChanged(ylkLive.getRole());
        registerAppForeBackground();
        YLKLog.debug(TAG, "Audience init finish!!!!");
    }

    @Override
    public void onJoining(Channel channel) {
        // A null channel is logged and ignored, so no state is reset and no monitor is opened.
        if (channel == null) {
            YLKLog.error(TAG, "onJoining: null channel");
            return;
        }
        // A retry is pending only when the signal has been initialised but is not yet ready. For
        // example, hasInitSignal true and isSignalReady false give true; every other combination
        // gives false.
        needRetryRequest = Env.getInstance().isHasInitSignal() && !Env.isSignalReady();
        YLKLog.info(TAG, "onJoining: channel:%s, env is ready:%s，hasInitSignal:%s, needRetryRequest:%b",
                channel, Env.isSignalReady(), Env.getInstance().isHasInitSignal(), needRetryRequest);
        pureAudioManager.onJoinSuccess(channel);
        this.channel = channel;

        // Teardown left by a previous join runs here, before fast info is cleared and a new
        // monitor is built.
        cleanup.flush(null);
        cleanFastLiveInfo();
        boolean fastPlay = channel.hasJson;
        StreamLineRepo repo = AudienceProvider.INSTANCE.getStreamLineRepo(ylkLive);
        // parseFastLiveInfo returns null unless needMixture is true and the channel JSON is
        // non-empty. Such a null result makes checkHasValidLineInfo report code -1.
        Set<LiveInfo> fastLiveInfo = parseFastLiveInfo(ylkLive.getJson(), ylkLive.getLastGear().gear, repo);
        // Called whatever the value of fastPlay, so handlers may receive onCdnPlayNoFastPlay even
        // for a channel that has no JSON.
        boolean hasValidLineInfo = checkHasValidLineInfo(fastLiveInfo, ylkLive.getLastGear().gear);
        YLKLog.info(TAG, "hasValidLineInfo=" + hasValidLineInfo);
        // Fast info is only published for a channel with JSON, and then only if the signal is
        // ready or some stream at the last gear already carries a URL line. For example, if the
        // signal is not ready and no stream at that gear has lineHasUrl, nothing is published here
        // and handlers wait for the monitor.
        if (fastPlay && (Env.isSignalReady() || hasValidLineInfo)) {
            applyFastLiveInfo(fastLiveInfo);
        }
        // A channel with JSON opens the monitor with false; any other channel opens it with true.
        openStreamsMonitor(!fastPlay);
    }

    /**
     * 是否有流在指定档位下已带有包含url的线路。
     */
    private boolean checkHasValidLineInfo(Set<LiveInfo> fastLiveInfo, int gear) {
        if (fastLiveInfo == null || fastLiveInfo.isEmpty()) {
            dispatchEvent(new EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                    eventHandler.onCdnPlayNoFastPlay(new PlayerMessageObj.CdnPlayNoFastPlay(-1, "线路信息解析错误"));
                }
            });
            return false;
        }
        YLKLog.info(TAG, "check hasValidLineInfo");
        for (LiveInfo liveInfo : fastLiveInfo) {
            YLKLog.info(TAG, "check fastLiveInfo->" + liveInfo.toString());
            for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                if (streamInfo.video != null && streamInfo.video.videoGearInfo != null) {
                    if (streamInfo.video.videoGearInfo.gear == gear && streamInfo.lineHasUrl != null) {
                        YLKLog.info(TAG, "check hasValidLineInfo: true, hit: " + streamInfo.toString());
                        return true;
                    }
                }
            }
        }
        dispatchEvent(new EventHandlerVisitor() {
            @Override
            public void visit(AudienceEventHandler eventHandler) {
                eventHandler.onCdnPlayNoFastPlay(new PlayerMessageObj.CdnPlayNoFastPlay(-2, "没有包含有效url的线路信息"));
            }
        });
        return false;
    }

    @Override
    public void onJoinSuccess(Channel channel) {
        YLKLog.info(TAG, "onJoinSuccess channel:" + channel + ",hash:" + hashCode());
    }

    @Override
    public void onJoinFailed(int errorCode, String msg) {
        YLKLog.info(TAG, "onJoinFailed statusCode:" + errorCode + ",hash:" + hashCode());
    }

    @Override
    public void onLeave() {
        // Join state is cleared and the CDN URL and pure-audio managers are released before
        // cleanup is flushed at the end.
        channel = null;
        needRetryRequest = false;
        monitorOpening = false;
        anchorCdnUrlManager.release();
        pureAudioManager.onLeave();
        // The stream version and broadcast sequence are reset, so the next join accepts any.
        ylkLive.lastJoinTime = 0L;
        ylkLive.lastLeaveTime = 0L;
        // Writes the same engine flag that setFastAccess sets, turning it back on for the next
        // join.
        YLKEngine.getInstance().fetchDefaultConfig = true;
        // Clears the global audio broadcast handler's state, so broadcasts from the left channel
        // are not filtered against the next one.
        globalAudioBCHandler.clear();
        cleanup.flush(null);
        YLKLog.info(TAG, "Audience onLeave hash:" + hashCode() + ", fastLiveInfoSet:" + fastLiveInfoSet);
    }

    /**
     * Removes the player-message, foreground/background, network and service-change registrations
     * made in the constructor. It does not flush cleanup.
     */
    public void destroy() {
        YLKLog.info(TAG, "Audience destroy");
        unregisterPlayerMessage();
        unregisterAppForeBackground();
        NetworkUtils.INSTANCE.removeNetworkChangeListener(this);
        YLKEngine.getInstance().removeSvcChangeEventHandler(svcChangeEventHandler);
    }

    public void setReservedFlag(boolean flag) {
        // Empty
    }

    public void setPreferLine(int preferLine) {
        ylkLive.setPreferLine(preferLine);
    }

    public YLKMediaConfigs getMediaConfigs() {
        return Env.getInstance().getMediaConfigs();
    }

    public void setPreferGear(VideoGearInfo gearInfo) {
        YLKLog.info(TAG, "setPreferGear: " + gearInfo);
        ylkLive.setPreferGear(gearInfo);
    }

    public AnchorCdnUrlManager getCdnUrlManager() {
        return anchorCdnUrlManager;
    }

    public Set<LiveInfo> getViewerLiveInfoSet() {
        return viewerLiveInfoSet;
    }

    /**
     * Forwarded to ylkLive as its last line.
     */
    public void setPreferLineNum(int lineNum) {
        YLKLog.info(TAG, "setPreferLineNum: %d", lineNum);
        ylkLive.setLastLine(lineNum);
    }

    /**
     * 当前不做任何处理。
     *
     * @return 0
     */
    public int setMixMode(boolean mix) {
        return 0;
    }

    /**
     * A removal event is sent only when the client becomes Anchor while fast info is present.
     * fastLiveInfoSet itself is not cleared here.
     */
    private void onClientRoleChanged(ClientRole role) {
        if (role == ClientRole.Anchor && !FP.isEmpty(fastLiveInfoSet)) {
            YLKLog.info(TAG, "switchTransmitters didRemove fastLiveInfoSet!!");
            dispatchEvent(new EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                    eventHandler.onLiveInfoRemove(fastLiveInfoSet);
                }
            });
        }
    }

    /**
     * @return 当前的liveInfo信息。
     */
    public Set<LiveInfo> getLiveInfoSet() {
        return liveInfoSet;
    }

    /**
     * The XOR is true only when the value actually changes, so a repeated call with the same value
     * does nothing. For example, a cached true with the role Anchor gives false. Hardware decoding
     * is then set with false, the flag becomes false, and updateByMixture replays the cached sets,
     * now choosing the filtered anchor streams.
     */
    private void innerSetNeedMixture(boolean needMixture) {
        YLKLog.info(TAG, "innerSetNeedMixture cacheNeedMixture:" + this.needMixture + ",needMixture:" + needMixture + ",updateImmediatetrue");
        if (this.needMixture ^ needMixture) {
            DecodeManager.INSTANCE.setUseHwDecode(needMixture);
            this.needMixture = needMixture;
            updateByMixture();
        }
    }

    /**
     * @param needReqAvp 传给 {@link StreamsMonitor} 的打开参数
     */
    private void openStreamsMonitor(boolean needReqAvp) {
        // Fresh sets, so that neither diffing nor the teardown action edits a set left from the
        // previous monitor.
        liveInfoSet = new HashSet<>();
        viewerGroupInfoSet = new HashSet<>();
        resetLiveInfoSetsInstance();
        cleanup.push("Clean Old StreamInfos & GroupInfos", new Runnable() {
            @Override
            public void run() {
                resetLiveInfoSetsInstance();
            }
        });
        StreamsMonitor monitor = new StreamsMonitor(ylkLive.getUid(), ylkLive, new StreamsMonitor.Delegate() {

            /**
             * @param duplicateOpen 是否因为重复打开失败而返回
             */
            @Override
            public void onQueryCompleted(boolean duplicateOpen) {
                YLKLog.info("YLK", "onStreamsMonitorOpenSuccess: duplicateOpen:%b", duplicateOpen);
                if (duplicateOpen) {
                    monitorOpening = false;
                    needRetryRequest = false;
                    return;
                }
                monitorOpening = false;
                needRetryRequest = false;
                // Computed before dispatch. When true, handlers get only metadata and groups
                // inside the visitor, and streams are published afterwards through the diff
                // against the fast set.
                final boolean fastDiff = channel != null && channel.hasJson && !FP.isEmpty(fastLiveInfoSet);
                dispatchEvent(new EventHandlerVisitor() {
                    @Override
                    public void visit(AudienceEventHandler eventHandler) {
                        // Each handler gets its own copy of the metadata and of the group set, so
                        // a handler cannot change the shared fields.
                        eventHandler.onUpdateMetaData(new HashMap<>(metaData));
                        eventHandler.onGroupInfoUpdate(new HashSet<>(viewerGroupInfoSet));
                        // Without JSON, and also with JSON when no fast info was published,
                        // handlers receive the whole set as an update, or onNoLiveInfoNotify when
                        // the set is empty.
                        if (channel == null || !channel.hasJson) {
                            if (!FP.isEmpty(liveInfoSet)) {
                                YLKLog.info("all==si==ad==Audience", "onStreamsMonitorOpenSuccess didAddLiveInfoSet= ["
                                        + liveInfoSet
                                        + "]");
                                eventHandler.onLiveInfoUpdate(liveInfoSet);
                            } else {
                                eventHandler.onNoLiveInfoNotify();
                            }
                        } else {
                            if (fastDiff) {
                                YLKLog.info("all==si==ad==Audience", "onStreamsMonitorOpenSuccess didUpdateLiveInfoSet fromSet="
                                        + fastLiveInfoSet + ", toSet=" + liveInfoSet);
                            } else {
                                if (!FP.isEmpty(liveInfoSet)) {
                                    YLKLog.info("all==si==ad==Audience", "onStreamsMonitorOpenSuccess didAddLiveInfoSet= ["
                                            + liveInfoSet
                                            + "]");
                                    eventHandler.onLiveInfoUpdate(liveInfoSet);
                                } else {
                                    eventHandler.onNoLiveInfoNotify();
                                }
                            }
                        }
                    }
                });
                // The order matters. URL lines from the JSON are first copied onto matching
                // monitor streams, so the diff sees them. diffLiveInfoSets then replaces the fast
                // set's contents with the monitor's and sends the events. Finally the fast set is
                // emptied.
                if (fastDiff) {
                    assignJsonLineToNetStreamInfo(fastLiveInfoSet, liveInfoSet);
                    diffLiveInfoSets(fastLiveInfoSet, liveInfoSet);
                    // 清掉fastLiveInfo。
                    cleanFastLiveInfo();
                }
            }

            @Override
            public void onLaunchFailed(LaunchFailure failure, String string) {
                YLKLog.error(TAG, "onStreamsMonitorOpenFailed: " + failure + ",state:" + ylkLive.getState() + ",streamsMonitor:" + streamsMonitor);
                monitorOpening = false;
                // Ignored once the state is Idle, or after teardown has set the monitor to null.
                // SvcUnReady and HttpRequestError only mark a retry, which onSvcChanged acts on.
                // Any other failure reports a join failure with code 1.
                if (!ylkLive.getState().equals(Env.State.Idle) && streamsMonitor != null) {
                    if (LaunchFailure.SvcUnReady.equals(failure) || LaunchFailure.HttpRequestError.equals(failure)) {
                        needRetryRequest = true;
                    } else {
                        ylkLive.notifyJoinFailed(1, "onStreamsMonitorOpenFailed");
                    }
                }
            }

            @Override
            public void onStreamLineUpdated(StreamLineInfo lineInfo, Set<LiveInfo> liveInfoList) {
                YLKLog.info(TAG, "onQryStreamInfoCdnLine: lineInfo:%s", lineInfo);
                // Line updates go to the CDN URL manager and are not published through the
                // handlers.
                anchorCdnUrlManager.onQryStreamInfoCdnLine(lineInfo, liveInfoList);
            }

            @Override
            public void onUpdateBuzInfoMap(Map<BuzInfoKey, BuzInfo> buzInfoMap) {
                dispatchEvent(new EventHandlerVisitor() {
                    @Override
                    public void visit(AudienceEventHandler eventHandler) {
                        eventHandler.onUpdateBuzInfoMap(buzInfoMap);
                    }
                });
            }

            // Builds new LiveInfo objects with cloned stream lists. Later in-place filtering or
            // diffing of the delegate's sets therefore does not reach the cached copies.
            private Set<LiveInfo> copyLiveInfoSet(Collection<LiveInfo> appSet) {
                Set<LiveInfo> newSet = new HashSet<>();
                for (LiveInfo liveInfo : appSet) {
                    newSet.add(new LiveInfo(liveInfo.uid, liveInfo.micNo, liveInfo.source, copyStreamInfoList(liveInfo.streamInfoList), liveInfo.isMix));
                }
                return newSet;
            }

            // A stream whose clone throws is logged and left out, so the copy can be shorter than
            // the source list.
            private List<StreamInfo> copyStreamInfoList(List<StreamInfo> streamInfoList) {
                List<StreamInfo> newList = new CopyOnWriteArrayList<>();
                for (StreamInfo streamInfo : streamInfoList) {
                    try {
                        newList.add(streamInfo.clone());
                    } catch (Throwable t) {
                        YLKLog.info(TAG, "copyStreamInfoList failed:" + t);
                    }
                }
                return newList;
            }

            // A group whose clone throws is logged and skipped, as in copyStreamInfoList.
            private Set<GroupInfo> copyGroupInfoSet(Collection<GroupInfo> appSet) {
                Set<GroupInfo> newSet = new HashSet<>();
                for (GroupInfo groupInfo : appSet) {
                    try {
                        newSet.add(groupInfo.clone());
                    } catch (Throwable t) {
                        YLKLog.info(TAG, "copyGroupInfoSet failed: " + t);
                    }
                }
                return newSet;
            }

            // Logs the cached anchor and viewer copies, reusing one builder that is emptied
            // between the two sections.
            private void printLiveInfoOnUpdate() {
                StringBuilder builder = new StringBuilder(TestUtil.INSTANCE.getLogPrefix());
                if (!FP.isEmpty(anchorLiveInfoSet)) {
                    for (LiveInfo liveInfo : anchorLiveInfoSet) {
                        builder.append(liveInfo.toStringAll());
                    }
                } else {
                    builder.append("printLiveInfoOnUpdate empty anchorLiveInfoList");
                }
                YLKLog.info(TAG, "printLiveInfoOnUpdate anchorLiveInfo: " + builder);
                builder.delete(0, builder.length());
                if (!FP.isEmpty(viewerLiveInfoSet)) {
                    for (LiveInfo liveInfo : viewerLiveInfoSet) {
                        builder.append(liveInfo.toStringAll());
                    }
                } else {
                    builder.append("printLiveInfoOnUpdate empty viewerLiveInfoSet");
                }
                YLKLog.info(TAG, "printLiveInfoOnUpdate viewerLiveInfoSet: " + builder);

            }

            /**
             * 流信息更新，粒度：{@link LiveInfo}
             *
             * @param firstUpdate 是否是第一次更新
             */
            @Override
            public void onStreamsUpdated(boolean firstUpdate, Set<LiveInfo> anchorLiveInfo, Set<LiveInfo> viewerLiveInfo,
                                         Set<GroupInfo> newGroupInfo) {
                YLKLog.info(TAG, "onUpdateLiveInfo firstUpdate = ["
                        + firstUpdate
                        + "], anchorSet = ["
                        + anchorLiveInfo
                        + "], viewerSet = ["
                        + viewerLiveInfo
                        + "], groupSet = ["
                        + newGroupInfo
                        + "]"
                );
                // Null inputs become empty sets, so that copying, filtering and the mixture choice
                // below can iterate them.
                if (anchorLiveInfo == null) {
                    anchorLiveInfo = new HashSet<>();
                }
                if (viewerLiveInfo == null) {
                    viewerLiveInfo = new HashSet<>();
                }
                // The copies are taken before filterTranscode edits the stream lists of
                // anchorLiveInfo. The cache therefore keeps the type 1 streams that the published
                // anchor set loses.
                anchorLiveInfoSet = copyLiveInfoSet(anchorLiveInfo);
                viewerLiveInfoSet = copyLiveInfoSet(viewerLiveInfo);
                anchorGroupInfoSet = copyGroupInfoSet(newGroupInfo);
                printLiveInfoOnUpdate();

                Set<LiveInfo> newAnchorLiveInfo = filterTranscode(anchorLiveInfo);

                // When neither side has streams, the groups are dropped from both the cache and
                // the incoming set, unless at least one group has a type other than 5. For
                // example, groups of types {5, 5} are cleared, {5, 3} are kept, and an empty group
                // set stays empty.
                if (FP.isEmpty(newAnchorLiveInfo) && FP.isEmpty(viewerLiveInfo)) {
                    boolean callStopBg = false;
                    for (GroupInfo group : newGroupInfo) {
                        if (group.type != 5) {
                            callStopBg = true;
                            break;
                        }
                    }
                    if (!callStopBg) {
                        anchorGroupInfoSet.clear();
                        newGroupInfo.clear();
                    }
                }


                // The first update only stores the sets, and onQueryCompleted publishes them.
                // Later updates are diffed against what was published, under lock, so they do not
                // interleave with the teardown action.
                if (firstUpdate) {
                    Audience.this.liveInfoSet = needMixture ? viewerLiveInfo : newAnchorLiveInfo;
                    viewerGroupInfoSet = filterGroupInfoSet(newGroupInfo);
                    // Uses the same tag string as the fast-join removal action that
                    // applyFastLiveInfo pushes.
                    cleanup.ignore(fastJoinTag);
                } else {
                    synchronized (lock) {
                        // Viewer streams are used when needMixture is true; otherwise the anchor
                        // streams with type 1 removed are used.
                        Set<LiveInfo> liveInfoSet = needMixture ? viewerLiveInfo : newAnchorLiveInfo;
                        diffLiveInfoSets(Audience.this.liveInfoSet, liveInfoSet);
                        diffGroupInfoSets(viewerGroupInfoSet, filterGroupInfoSet(newGroupInfo));
                    }
                }
            }

            // Removes every type 1 stream from each LiveInfo in place, which edits the caller's
            // objects. A LiveInfo is kept whenever its list was non-empty before the removal. For
            // example, a LiveInfo whose streams were all type 1 stays in the result with an empty
            // list, while one with an empty list from the start is dropped.
            private Set<LiveInfo> filterTranscode(Set<LiveInfo> anchorLiveInfo) {
                YLKLog.info(TAG, "filterTranscode start: anchorSet = [" + anchorLiveInfo + "]");
                Set<LiveInfo> newAnchorLiveInfo = new HashSet<>();

                for (LiveInfo liveInfo : anchorLiveInfo) {
                    List<StreamInfo> flvList = new ArrayList<>();
                    for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                        if (streamInfo.type == 1) {
                            flvList.add(streamInfo);
                        }
                    }
                    if (!FP.isEmpty(liveInfo.streamInfoList)) {
                        liveInfo.streamInfoList.removeAll(flvList);
                        newAnchorLiveInfo.add(liveInfo);
                    }
                }
                YLKLog.info(TAG, "filterTranscode end: anchorSet = [" + newAnchorLiveInfo + "]");

                return newAnchorLiveInfo;
            }

            // Type 3 groups are dropped only while needMixture is true. Any other group, or any
            // group while in the anchor role, is kept.
            private Set<GroupInfo> filterGroupInfoSet(Set<GroupInfo> newGroupInfo) {
                Set<GroupInfo> groupInfoSet = new HashSet<>();
                for (GroupInfo groupInfo : newGroupInfo) {
                    if (needMixture && groupInfo.type == 3) {
                        continue;
                    }
                    groupInfoSet.add(groupInfo);
                }
                return groupInfoSet;
            }

            @Override
            public void onStreamMapUpdated(boolean updateSwitch, Map<Long, Map<Short, Long>> metaDataMap) {
                Audience.this.metaData = metaDataMap;
                if (updateSwitch) return;
                dispatchEvent(new EventHandlerVisitor() {
                    @Override
                    public void visit(AudienceEventHandler eventHandler) {
                        eventHandler.onUpdateMetaData(new HashMap<>(metaDataMap));
                    }
                });
            }

            @Override
            public void onGlobalAudioBroadcast(GlobalAudioBCData data) {
                // Only broadcasts that pass the handler's check are sent to listeners, each
                // converted with toControlInfo.
                if (globalAudioBCHandler.shouldHandleGlobalAudioBC(data)) {
                    dispatchEvent(new EventHandlerVisitor() {
                        @Override
                        public void visit(AudienceEventHandler eventHandler) {
                            eventHandler.onGlobalChannelAudioBroadcast(data.toControlInfo());
                        }
                    });

                }
            }

            @Override
            public void onTransConfigUpdated(boolean updateSwitch, Set<TransConfig> newTransConfigSet) {
                // Handlers are told, and the stored set replaced, only when the diff has entries
                // in its first or third part; elsewhere in this class these parts are treated as
                // removed and added. A change found only in the middle part leaves transConfigSet
                // as it was. Each handler receives a copy.
                Triple<Set<TransConfig>, Set<TransConfig>, Set<TransConfig>> transConfig = Differences.diffSets(transConfigSet, newTransConfigSet);
                if (FP.isEmpty(transConfig.a) && FP.isEmpty(transConfig.c))
                    return;

                transConfigSet = newTransConfigSet;
                dispatchEvent(new EventHandlerVisitor() {
                    @Override
                    public void visit(AudienceEventHandler eventHandler) {
                        eventHandler.onTransConfigUpdate(new HashSet<>(transConfigSet));
                    }
                });
            }

        });
        YLKLog.info(TAG, "StreamsMonitor open hash:" + hashCode() + ", Env isReady:" + Env.isSignalReady());
        // The field is set before opening, so callbacks that run during the open already see this
        // monitor.
        this.streamsMonitor = monitor;
        needRetryRequest = Env.getInstance().isHasInitSignal() && !Env.isSignalReady();
        // Opens with needReqAvp as the argument. monitorOpen refuses this call while another open
        // is still pending.
        monitorOpen(streamsMonitor, needReqAvp);
        cleanup.push("teardownStreamsMonitor", new Runnable() {
            @Override
            public void run() {
                // Runs under lock, like the diff in onStreamsUpdated. Handlers receive a copy of
                // the published streams and groups as removed, and the sets are then emptied in
                // place. Null sets are replaced first, so a teardown before any update sends
                // nothing.
                synchronized (lock) {
                    if (FP.isEmpty(liveInfoSet)) {
                        liveInfoSet = new HashSet<>();
                    }
                    Set<LiveInfo> removeLiveInfo = new HashSet<>(liveInfoSet);
                    if (!FP.isEmpty(removeLiveInfo)) {
                        YLKLog.info(TAG, "StreamsMonitor close removeLiveInfo:" + hashCode());
                        dispatchEvent(new EventHandlerVisitor() {
                            @Override
                            public void visit(AudienceEventHandler eventHandler) {
                                eventHandler.onLiveInfoRemove(removeLiveInfo);
                            }
                        });
                        liveInfoSet.clear();
                    }

                    if (FP.isEmpty(viewerGroupInfoSet)) {
                        viewerGroupInfoSet = new HashSet<>();
                    }
                    Set<GroupInfo> removeGroupInfo = new HashSet<>(viewerGroupInfoSet);
                    if (!FP.isEmpty(removeGroupInfo)) {
                        YLKLog.info(TAG, "StreamsMonitor close removeGroupInfo:" + hashCode());
                        dispatchEvent(new EventHandlerVisitor() {
                            @Override
                            public void visit(AudienceEventHandler eventHandler) {
                                eventHandler.onGroupInfoRemove(removeGroupInfo);
                            }
                        });
                        viewerGroupInfoSet.clear();
                    }
                }
                // The monitor is closed and dropped last, after its results have been withdrawn.
                // The guard flags are reset so that a later open is not refused.
                if (streamsMonitor != null) {
                    monitorOpening = false;
                    needRetryRequest = false;
                    streamsMonitor.close();
                    streamsMonitor = null;
                }
            }
        });
    }

    /**
     * Nulls the cached copies, so updateByMixture does nothing until the new monitor reports.
     */
    private void resetLiveInfoSetsInstance() {
        anchorLiveInfoSet = null;
        viewerLiveInfoSet = null;
        anchorGroupInfoSet = null;
    }

    /**
     * The listener is created once and reused for each registration. When the app returns to the
     * foreground, the current monitor, if there is one, retries its HTTP query. Going to the
     * background is only logged.
     */
    private void registerAppForeBackground() {
        if (appForeBackgroundListener == null) {
            appForeBackgroundListener = new YLKAppForeBackground.AppForeOrBackgroundListener() {
                @Override
                public void onAppForeground() {
                    YLKLog.info(TAG, "registerObserveAppForeBackground backToApp streamsMonitor:" + streamsMonitor);
                    if (streamsMonitor != null) {
                        streamsMonitor.tryHttpOpQueryOnBackToApp();
                    }
                }

                @Override
                public void onAppBackground() {
                    YLKLog.info(TAG, "registerObserveAppForeBackground foreToBack streamsMonitor:" + streamsMonitor);

                }
            };
        }
        YLKAppForeBackground.INSTANCE.addListener(appForeBackgroundListener);
        YLKLog.info(TAG, "registerObserveAppForeBackground addBackToAppListener:" + appForeBackgroundListener);
    }

    private void unregisterAppForeBackground() {
        if (appForeBackgroundListener != null) {
            YLKAppForeBackground.INSTANCE.removeListener(appForeBackgroundListener);
            YLKLog.info(TAG, "unregisterObserveAppForeBackground addBackToAppListener:" + appForeBackgroundListener);
        } else {
            YLKLog.info(TAG, "unregisterObserveAppForeBackground but mAppForeOrBackgroundListener null");
        }
    }

    /**
     * Each known message.what code goes to exactly one handler callback, with message.obj cast to
     * that callback's parameter type. Unlisted codes are dropped. preCheck accepts every message.
     */
    private void registerPlayerMessage() {
        if (playerMessageListener == null) {
            playerMessageListener = new PlayerMessageCenter.PlayerMessageListener() {
                @Override
                public void onMessage(final PlayerMessage message) {
                    switch (message.what) {
                        case 500: {
                            dispatchEvent(new EventHandlerVisitor() {
                                @Override
                                public void visit(AudienceEventHandler eventHandler) {
                                    eventHandler.shouldSwitchSystem((PlayerMessageObj.SwitchModeInfo) message.obj);
                                }
                            });
                            break;
                        }
                        case 400: {
                            YLKLog.info(TAG, "onVideoLinkInfoNotity called");
                            dispatchEvent(new EventHandlerVisitor() {
                                @Override
                                public void visit(AudienceEventHandler eventHandler) {
                                    eventHandler.onNetLinkInfoNotify((PlayerMessageObj.NetLinkInfo) message.obj);
                                }
                            });
                            break;
                        }
                        case 402: {
                            YLKLog.info(TAG, "onFlvHttpStatusNotify called");
                            dispatchEvent(new EventHandlerVisitor() {
                                @Override
                                public void visit(AudienceEventHandler eventHandler) {
                                    eventHandler.onFlvHttpStatusNotify((PlayerMessageObj.FlvHttpStatusInfo) message.obj);
                                }
                            });
                            break;
                        }
                        case 406: {
                            YLKLog.info(TAG, "onLiveAudioStreamStatus:" + message.obj);
                            dispatchEvent(new EventHandlerVisitor() {
                                @Override
                                public void visit(AudienceEventHandler eventHandler) {
                                    eventHandler.onAudioStreamStatusInfo((PlayerMessageObj.LiveAudioStreamStatusInfo) message.obj);
                                }
                            });
                            break;
                        }
                        case 404: {
                            dispatchEvent(new EventHandlerVisitor() {
                                @Override
                                public void visit(AudienceEventHandler eventHandler) {
                                    eventHandler.onAudioRenderVolume((PlayerMessageObj.AudioRenderVolumeInfo) message.obj);
                                }
                            });
                            break;
                        }
                        case 602: {
                            dispatchEvent(new EventHandlerVisitor() {
                                @Override
                                public void visit(AudienceEventHandler eventHandler) {
                                    eventHandler.onAnchorSysIpInfo((PlayerMessageObj.AnchorSysIpInfo) message.obj);
                                }
                            });
                            break;
                        }
                        case 603: {
                            final PlayerMessageObj.AudienceAudioParams params = (PlayerMessageObj.AudienceAudioParams) message.obj;
                            YLKLog.info(TAG, "onAudienceAudioParams:%s", params);
                            dispatchEvent(new EventHandlerVisitor() {
                                @Override
                                public void visit(AudienceEventHandler eventHandler) {
                                    eventHandler.onAudienceAudioParams(params);
                                }
                            });
                            break;
                        }
                        case 403: {
                            YLKLog.info(TAG, "onVideoViewerLossNotifyInfo:" + message.obj);
                            dispatchEvent(new EventHandlerVisitor() {
                                @Override
                                public void visit(AudienceEventHandler eventHandler) {
                                    eventHandler.onVideoViewerLossNotifyInfo((PlayerMessageObj.VideoViewLossNotifyInfo) message.obj);
                                }
                            });
                            break;
                        }
                        case 604: {
                            dispatchEvent(new EventHandlerVisitor() {
                                @Override
                                public void visit(AudienceEventHandler eventHandler) {
                                    eventHandler.onRemoteAudioStats((PlayerMessageObj.RemoteAudioStatsArray) message.obj);
                                }
                            });
                            break;
                        }
                        default:
                            break;
                    }
                }

                @Override
                public boolean preCheck(PlayerMessage message) {
                    return true;
                }

                @Override
                public Channel getChannel() {
                    return ylkLive.getChannel();
                }
            };
        }
        // Registration is posted to the main thread, whereas unregisterPlayerMessage removes the
        // listener directly on the calling thread.
        RunInMain.run(() -> PlayerMessageCenter.INSTANCE.register(playerMessageListener));
    }

    private void unregisterPlayerMessage() {
        PlayerMessageCenter.INSTANCE.unRegister(playerMessageListener);
    }

    public YLKLive getYlkLive() {
        return ylkLive;
    }


    /**
     * A null monitor is logged and ignored. monitorOpening blocks a second open until a query
     * result, a launch failure, the teardown or onLeave clears it. The second argument is passed
     * on to open unchanged: onSvcChanged passes false, and openStreamsMonitor passes its
     * needReqAvp.
     */
    public void monitorOpen(StreamsMonitor monitor, boolean needRetryRequest) {
        if (monitor == null) {
            YLKLog.info("all==si==ad==Audience", "monitorOpen monitor = ["
                    + monitor
                    + "], needReqAvp = ["
                    + needRetryRequest
                    + "]");
            return;
        }

        if (monitorOpening) {
            YLKLog.info("all==si==ad==Audience", "monitorOpen: is opening ignore");
            return;
        }
        monitorOpening = true;
        monitor.open(needRetryRequest);
    }

    public boolean isH264HwDecodeSupported() {
        return DecodeManager.INSTANCE.is264HwDecodeAllowed();
    }

    public boolean isH265HwDecodeSupported() {
        return DecodeManager.INSTANCE.is265HwDecodeAllowed();
    }

    /**
     * Always returns 0, whether or not the handler was registered.
     */
    public int removeEventHandler(AudienceEventHandler handler) {
        YLKLog.info(TAG, "removeEventHandler handler:" + handler);
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }

        return 0;
    }

    /**
     * Always returns 0. Adding the same handler twice makes it receive every event twice.
     */
    public int addEventHandler(AudienceEventHandler handler) {
        YLKLog.info(TAG, "addEventHandler handler:" + handler);
        synchronized (eventHandlers) {
            eventHandlers.add(handler);
        }
        return 0;
    }

    public void setConfigsFromExternal(ViewerConfigsFromExternal configs) {
        YLKLog.info(TAG, "setConfigsFromExternal:%s", configs);
        AudienceConfigManager.INSTANCE.setConfigsFromExternal(configs);
    }

    public void enableCdnLocalDns(boolean enable) {
        YLKLog.info(TAG, "enableCdnLocalDns:%b", enable);
        VodPlayerPreference.INSTANCE.enableLocalDns(enable);
    }

    /**
     * Returns 1 and stores false when hardware decoding is requested but not allowed; otherwise it
     * stores the requested value and returns 0. enableH265HwDecode follows the same rule.
     */
    public int enableH264HwDecode(boolean hwDecode) {
        YLKLog.info(TAG, "enableH264HwDecode hwDecode:" + hwDecode);
        if (hwDecode && !isH264HwDecodeSupported()) {
            YLKLog.info(TAG, "enableH264HwDecode hwDecode:" + hwDecode + " failed!");
            DecodeManager.INSTANCE.set264Cache(false);
            return 1;
        }
        DecodeManager.INSTANCE.set264Cache(hwDecode);
        return 0;
    }

    public int enableH265HwDecode(boolean hwDecode) {
        YLKLog.info(TAG, "enableH265HwDecode hwDecode:" + hwDecode);
        if (hwDecode && !isH265HwDecodeSupported()) {
            YLKLog.info(TAG, "enableH265HwDecode hwDecode:" + hwDecode + " failed!");
            DecodeManager.INSTANCE.set265Cache(false);
            return 1;
        }
        DecodeManager.INSTANCE.set265Cache(hwDecode);
        return 0;
    }

    public void enableLowLatency(boolean enable) {
        YLKLog.info(TAG, "enableLowLatency enable:" + enable);
    }

    public void enableRenderVolumeDisplay(boolean enable) {
        YLKLog.info(TAG, "enableRenderVolumeDisplay enable:" + enable + " ; needMixture: " + needMixture);
        IAthThunderEngineApi athThunderEngineApi = ThunderManager.getInstance().getEngine();
        if (athThunderEngineApi != null) {
            // The engine's volume indication gets 200 as its first argument when enabled and 0
            // when disabled, with the other three arguments 0. Nothing is set when no engine
            // exists yet.
            int threadShold = enable ? 200 : 0;
            athThunderEngineApi.setAudioVolumeIndication(threadShold, 0, 0, 0);
        } else {
            YLKLog.error(TAG, "enableRenderVolumeDisplay: null engine");
        }
    }

    /**
     * Empties the set in place rather than setting it to null. The removal action pushed by
     * applyFastLiveInfo reads the field when it runs, so after this it would send an empty set.
     */
    private void cleanFastLiveInfo() {
        YLKLog.info("all==si==ad==Audience", "cleanFastLiveInfo called");
        if (fastLiveInfoSet != null) {
            fastLiveInfoSet.clear();
        }
    }

    /**
     * Returns null when needMixture is false or the JSON is empty. Otherwise it returns what
     * LiveInfo.generateByJson builds for the preferred gear.
     */
    private Set<LiveInfo> parseFastLiveInfo(String json, int preferGear, StreamLineRepo streamLineRepo) {
        TimeCostCalculator.INSTANCE.markBegin("parseFastJson");
        Set<LiveInfo> fastLiveInfo;
        if (!needMixture) {
            YLKLog.info(TAG, "fastPlayWithoutJoin will return!");
            return null;
        }
        if (!FP.isEmptyText(json)) {
            YLKLog.info(TAG, "spd==parseChannelSource: ready to parse json");
            fastLiveInfo = LiveInfo.generateByJson(json, preferGear);
            YLKLog.info(TAG, "spd==parseChannelSource: fastLiveInfo = [" + fastLiveInfo + "], preferGear = " + preferGear);
        } else {
            TimeCostCalculator.INSTANCE.logCost("parseFastJson");
            return null;
        }
        return fastLiveInfo;
    }


    /**
     * Publishes the parsed streams as an update and pushes an action that later withdraws them.
     * The fast line handler from AudienceProvider, when present, receives the same set.
     */
    private void applyFastLiveInfo(Set<LiveInfo> fastLiveInfo) {
        FastLineInfoHandler fastLineInfoHandler = AudienceProvider.INSTANCE.getFastLineInfoHandler(ylkLive);
        if (fastLiveInfo != null) {
            cleanFastLiveInfo();
            if (fastLiveInfo != null) {
                if (fastLineInfoHandler != null) {
                    fastLineInfoHandler.updateFastLiveInfo(fastLiveInfo);
                }
                // A new set is built here instead of keeping the caller's set, so the caller's
                // object is never the one later emptied by cleanFastLiveInfo or diffLiveInfoSets.
                fastLiveInfoSet = new HashSet<LiveInfo>() {
                    {
                        addAll(fastLiveInfo);
                    }
                };
                // The pushed action reads fastLiveInfoSet when it runs, not now, so it withdraws
                // whatever the set holds at flush time.
                cleanup.push("clean fastJoin", new Runnable() {
                    @Override
                    public void run() {
                        dispatchEvent(new EventHandlerVisitor() {
                            @Override
                            public void visit(AudienceEventHandler eventHandler) {
                                eventHandler.onLiveInfoRemove(fastLiveInfoSet);
                            }
                        });
                    }
                });
                dispatchEvent(new EventHandlerVisitor() {
                    @Override
                    public void visit(AudienceEventHandler eventHandler) {
                        eventHandler.onLiveInfoUpdate(fastLiveInfoSet);
                    }
                });
            }
        } else {
            YLKLog.warn(TAG, "fastPlayWithoutJoin: ignore, data is null");
        }
    }

    /**
     * 网络从不可用恢复时，重新打开流监视器。
     *
     * @param preState 变化之前网络类型
     * @param newState 变化之后网络类型
     */
    @Override
    public void onConnectivityStateChanged(NetworkUtils.ConnectivityState preState, NetworkUtils.ConnectivityState newState) {
        // Acts only while joined, with a channel, in the Audience role, and only on the change
        // from NetworkUnavailable to any other state. For example, going from WiFi to mobile does
        // nothing here.
        if (ylkLive.getState() == Env.State.Joined && ylkLive.getChannel() != null
                && needMixture) {
            if (preState == NetworkUtils.ConnectivityState.NetworkUnavailable && newState !=
                    NetworkUtils.ConnectivityState.NetworkUnavailable) {
                YLKLog.info(TAG, "onNetworkTypeChange: recover net");
                if (!FP.isEmpty(fastLiveInfoSet)) {
                    dispatchEvent(new EventHandlerVisitor() {
                        @Override
                        public void visit(AudienceEventHandler eventHandler) {
                            eventHandler.onLiveInfoRemove(fastLiveInfoSet);
                        }
                    });
                }
                cleanFastLiveInfo();
                // The flush runs the previous monitor's teardown, which withdraws published
                // streams and groups, before a new monitor is opened with false.
                cleanup.flush(null);
                needRetryRequest = Env.getInstance().isHasInitSignal() && !Env.isSignalReady();
                openStreamsMonitor(false);
            }
        }
    }

    /**
     * 比较新旧liveInfoSet并分发增删改事件，最后用新集合替换旧集合的内容。
     *
     * @param liveInfoSet              old set
     * @param userNewSetAssignContinue new set
     */
    private void diffLiveInfoSets(Set<LiveInfo> liveInfoSet, Set<LiveInfo> userNewSetAssignContinue) {
        Triple<Set<LiveInfo>, Set<LiveInfo>, Set<LiveInfo>> liveInfoSetDiff =
                Differences.diffSetsWithOption(liveInfoSet, userNewSetAssignContinue, new Differences.DiffOption<LiveInfo>() {
                    @Override
                    public boolean accept(LiveInfo l, LiveInfo r) {
                        YLKLog.info(TAG, "liveInfoSetDiffEval > accept l: %s, accept r: %s", l, r);
                        // LiveInfos are matched only by equal hashCode values; the stream-level
                        // comparison happens later, for matched pairs only.
                        return l.hashCode() == r.hashCode();
                    }
                });
        StringBuilder sb = new StringBuilder();
        sb.append("liveInfoSetDiffEval > NEW:")
                .append(userNewSetAssignContinue)
                .append("\n");
        sb.append("liveInfoSetDiffEval > remove:")
                .append(liveInfoSetDiff.a)
                .append("\n");
        sb.append("liveInfoSetDiffEval > update:")
                .append(liveInfoSetDiff.b)
                .append("\n");
        sb.append("liveInfoSetDiffEval > add:")
                .append(liveInfoSetDiff.c)
                .append("\n");
        sb.append("liveInfoSetDiffEval > OLD:")
                .append(liveInfoSet)
                .append(" ");
        YLKLog.info(TAG, sb.toString());
        // remove <- old - new
        if (FP.size(liveInfoSetDiff.a) > 0) {
            dispatchEvent(new EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                    eventHandler.onLiveInfoRemove(new HashSet<>(liveInfoSetDiff.a));
                }
            });
        }
        // add <- (new - old)
        if (FP.size(liveInfoSetDiff.c) > 0) {
            dispatchEvent(new EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                    eventHandler.onLiveInfoUpdate(new HashSet<>(liveInfoSetDiff.c));
                }
            });
        }
        // update <- new <> old
        if (FP.size(liveInfoSetDiff.b) > 0) {
            YLKLog.info(TAG, "UpdateLiveInfoSetDiffEval > OLD: %s, \n NEW: %s", liveInfoSetDiff.b, userNewSetAssignContinue);
            Tuple<Set<LiveInfo>, Set<LiveInfo>> diff = Differences.diffMatchedPairs(liveInfoSetDiff.b, userNewSetAssignContinue, new Differences.DiffOption<LiveInfo>() {
                @Override
                public boolean accept(LiveInfo l, LiveInfo r) {
                    // A different number of streams alone marks the pair as changed, without
                    // comparing the streams.
                    final int sizeL = FP.size(l.streamInfoList);
                    final int sizeR = FP.size(r.streamInfoList);
                    if (sizeL != sizeR) {
                        return true;
                    }
                    Triple<Set<StreamInfo>, Set<StreamInfo>, Set<StreamInfo>> c =
                            Differences.diffSetsWithOption(new HashSet<StreamInfo>(l.streamInfoList),
                                    new HashSet<StreamInfo>(r.streamInfoList), new Differences.DiffOption<StreamInfo>() {
                                        @Override
                                        public boolean accept(StreamInfo o, StreamInfo n) {
                                            YLKLog.info(TAG, "liveInfoSetDiffEval accept old = [" + o + "], \n new = [" + n + "]");
                                            boolean same = o.equals(n);
                                            // If either side has video, the two streams count as
                                            // the same only when all of these match: size,
                                            // codeRate, an equal mixLayout, an equal
                                            // videoOrigInfo and gear/seq/name. A mixLayout or
                                            // videoOrigInfo that is null on both sides counts as
                                            // equal; null on one side only counts as a change.
                                            if (o.video != null || n.video != null) {
                                                boolean oldV = o.video != null && n.video != null && o.video.width == n.video.width && o.video.height == n.video.height && o.video.codeRate == n.video.codeRate;
                                                same &= oldV;
                                                boolean mixV = o.video != null && n.video != null && (o.video.mixLayout == null
                                                        ? n.video.mixLayout == null : o.video.mixLayout.equals(n.video.mixLayout));
                                                same &= mixV;
                                                boolean originV = o.video != null && n.video != null && (o.video.videoOrigInfo == null
                                                        ? n.video.videoOrigInfo == null : o.video.videoOrigInfo.equals(n.video.videoOrigInfo));
                                                same &= originV;
                                                boolean gear = o.video != null && n.video != null && o.video.videoGearInfo != null
                                                        && n.video.videoGearInfo != null && o.video.videoGearInfo.gear == n.video.videoGearInfo.gear
                                                        && o.video.videoGearInfo.seq == n.video.videoGearInfo.seq
                                                        && FP.equalsNullable(o.video.videoGearInfo.name, n.video.videoGearInfo.name);
                                                same &= gear;
                                            }
                                            // For two type 2 streams, the stage and line info must
                                            // also match. An empty stage on either side counts as
                                            // a change, so two type 2 streams with empty stages
                                            // never count as the same.
                                            if (o.type == 2 && n.type == 2) {
                                                if (o.video != null && n.video != null) {
                                                    boolean videoOld = !FP.isEmptyText(o.video.stage) && !FP.isEmptyText(n.video.stage) && o.video.stage.equals(n.video.stage);
                                                    same &= videoOld;
                                                    same &= compareLineInfo(n.video.streamLineInfo, o.video.streamLineInfo);
                                                }
                                                // This audio check applies only when both sides lack
                                                // video and both carry audio.
                                                if (o.video == null && o.audio != null && n.video == null && n.audio != null) {
                                                    boolean audioOld = !FP.isEmptyText(o.audio.stage) && !FP.isEmptyText(n.audio.stage) && o.audio.stage.equals(n.audio.stage);
                                                    same &= audioOld;
                                                    same &= compareLineInfo(n.audio.streamLineInfo, o.audio.streamLineInfo);
                                                }
                                            }
                                            return same;
                                        }
                                    });
                    // A pair counts as changed when its stream sets differ in either direction.
                    // For example, old {A, B} and new {A, C} gives true, because B is removed and
                    // C is added.
                    return FP.size(c.a) > 0 || FP.size(c.c) > 0;
                }
            });
            YLKLog.info(TAG, "liveInfoSetDiffEval Update from:" + diff.a + " ---> to:" + diff.b);
            dispatchEvent(new EventHandlerVisitor() {
                              @Override
                              public void visit(AudienceEventHandler eventHandler) {
                                  // Sent only when both sides of the changed pairs are non-empty.
                                  // Otherwise the update group produces no event.
                                  if (!FP.isEmpty(diff.a)
                                          && !FP.isEmpty(diff.b)) {
                                      eventHandler.onLiveInfoDiff(new HashSet<>(diff.a), new HashSet<>(diff.b));
                                  }
                              }
                          }
            );
        }

        // The old set takes the new contents in place, so callers holding this set see the result.
        liveInfoSet.clear();
        if (!FP.isEmpty(userNewSetAssignContinue)) {
            liveInfoSet.addAll(userNewSetAssignContinue);
        }

        if (FP.isEmpty(liveInfoSet)) {
            dispatchEvent(new EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                    eventHandler.onNoLiveInfoNotify();
                }
            });
        }

    }

    /**
     * Brings the first set up to date in place by removing the diff's first part and adding its
     * third, and tells handlers each time. Groups found in the middle part send no event.
     */
    private void diffGroupInfoSets(Set<GroupInfo> groupInfoSet, Set<GroupInfo> newSet) {
        Triple<Set<GroupInfo>, Set<GroupInfo>, Set<GroupInfo>> groupInfoDiff =
                Differences.diffSets(groupInfoSet, newSet);
        if (FP.size(groupInfoDiff.a) > 0) {
            groupInfoSet.removeAll(groupInfoDiff.a);
            YLKLog.info(TAG, "groupInfoSetDiffEval remove:" + groupInfoDiff.a);
            dispatchEvent(new EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                    eventHandler.onGroupInfoRemove(new HashSet<>(groupInfoDiff.a));
                }
            });

        }
        if (FP.size(groupInfoDiff.c) > 0) {
            groupInfoSet.addAll(groupInfoDiff.c);
            YLKLog.info(TAG, "groupInfoSetDiffEval add:" + groupInfoDiff.c);
            dispatchEvent(new EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                    eventHandler.onGroupInfoUpdate(new HashSet<>(groupInfoDiff.c));
                }
            });
        }
    }

    /**
     * Gives monitor streams that have no URL line the line parsed from the JSON. A copy happens
     * only for an equal LiveInfo and an equal stream, where the JSON stage is not older than the
     * monitor stage. It edits the monitor's stream objects in place, and returns early if either
     * set is empty.
     */
    private void assignJsonLineToNetStreamInfo(Set<LiveInfo> fastLiveInfoSet, Set<LiveInfo> newSet) {
        if (FP.isEmpty(fastLiveInfoSet)) {
            YLKLog.info(TAG, "assignJsonLineToNetStreamInfo: empty fastLiveInfoSet");
            return;
        }
        if (FP.isEmpty(newSet)) {
            YLKLog.info(TAG, "assignJsonLineToNetStreamInfo: empty newLiveInfoSet");
            return;
        }
        // newLiveInfo
        for (LiveInfo newLiveInfo : newSet) {
            // newStreamInfo
            List<StreamInfo> newStreamInfoList = newLiveInfo.streamInfoList;
            if (FP.isEmpty(newStreamInfoList)) continue;
            if (fastLiveInfoSet.contains(newLiveInfo)) {
                LiveInfo fastLiveInfo = null;
                for (LiveInfo liveInfo : fastLiveInfoSet) {
                    if (liveInfo != null && liveInfo.equals(newLiveInfo)) {
                        fastLiveInfo = liveInfo;
                        break;
                    }
                }
                if (fastLiveInfo == null || FP.isEmpty(fastLiveInfo.streamInfoList)) {
                    continue;
                }
                // oldStreamInfo
                List<StreamInfo> fastStreamInfoList = fastLiveInfo.streamInfoList;
                boolean assigned = false;
                for (StreamInfo newStreamInfo : newStreamInfoList) {
                    for (StreamInfo oldStreamInfo : fastStreamInfoList) {
                        if (newStreamInfo != null && newStreamInfo.equals(oldStreamInfo)) {
                            // Only streams that have no line yet are filled; a line that the
                            // monitor already supplied is never overwritten.
                            if (newStreamInfo.lineHasUrl == null) {
                                String newStreamInfoStage = "";
                                if (newStreamInfo.video != null) {
                                    newStreamInfoStage = newStreamInfo.video.stage;
                                } else if (newStreamInfo.audio != null) {
                                    newStreamInfoStage = newStreamInfo.audio.stage;
                                }
                                String oldStreamInfoStage = "";
                                if (oldStreamInfo.video != null) {
                                    oldStreamInfoStage = oldStreamInfo.video.stage;
                                } else if (oldStreamInfo.audio != null) {
                                    oldStreamInfoStage = oldStreamInfo.audio.stage;
                                }
                                if (!FP.isEmptyText(oldStreamInfoStage) && !FP.isEmptyText(newStreamInfoStage)) {
                                    // compareTo is lexicographic. For example, an old stage "b"
                                    // against a new stage "a" copies the line, while an old "a"
                                    // against a new "b" does not. Both stages must be non-empty.
                                    if (oldStreamInfoStage.compareTo(newStreamInfoStage) >= 0) {
                                        if (oldStreamInfo.lineHasUrl != null) {
                                            newStreamInfo.lineHasUrl = oldStreamInfo.lineHasUrl;
                                            assigned = true;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
                if (assigned) {
                    YLKLog.info(TAG, "assignJsonLineToNetStreamInfo: after assign: newStreamInfoList:%s", newStreamInfoList);
                }
            }
        }
    }

    /**
     * The caller passes the new line info first and the old one second. Both null gives true and
     * only the first null gives false. Otherwise equals on the new value decides, so a non-null
     * new value against a null old value depends on that equals.
     */
    private boolean compareLineInfo(StreamLineInfo lineInfo, StreamLineInfo lineInfo1) {
        if (lineInfo == null && lineInfo1 == null) return true;
        if (lineInfo == null) return false;
        return lineInfo.equals(lineInfo1);
    }

    /**
     * 用缓存的主播/观众流信息重新走一次更新流程。
     *
     * @return 0 已更新，1 无数据或无监视器
     */
    private int updateByMixture() {
        YLKLog.info(TAG, "updateByMixture called");
        if (anchorLiveInfoSet == null && viewerLiveInfoSet == null && anchorGroupInfoSet == null) {
            YLKLog.info(TAG, "updateByMixture called, data is null do nothing");
            return 1;
        }
        if (streamsMonitor != null && streamsMonitor.delegate != null) {
            streamsMonitor.delegate.onStreamsUpdated(false, anchorLiveInfoSet, viewerLiveInfoSet, anchorGroupInfoSet);
            return 0;
        }
        return 1;
    }

    /**
     * Holds the list's monitor for the whole loop. add and remove calls from other threads
     * therefore wait until every handler has been visited.
     */
    private void dispatchEvent(EventHandlerVisitor visitor) {
        synchronized (eventHandlers) {
            for (AudienceEventHandler eventHandler : eventHandlers) {
                visitor.visit(eventHandler);
            }
        }
    }

    /**
     * 查询全局副频道广播
     */
    public void  queryGlobalAudioInfo() {
        YLKLog.info(TAG, "qryGlobalAudioInfo, needMixture:%b", needMixture);
        globalAudioBCHandler.queryGlobalAudioBC(ylkLive.getUid(), channel,
                new GlobalAudioBCHandler.QueryGlobalAudioCallback() {

                    @Override
                    public void onResult(boolean isSuccess, final List<? extends GlobalAudioBCData> infoList) {
                        YLKLog.info(TAG, "qryGlobalAudioInfo onQueryResult:%b, needMixture:%b, infoList:%s",
                                isSuccess, needMixture, infoList);
                        if (!isSuccess) {
                            return;
                        }

                        if (infoList == null || FP.isEmpty(infoList)) {
                            return;
                        }

                        dispatchEvent(new EventHandlerVisitor() {
                            @Override
                            public void visit(AudienceEventHandler eventHandler) {
                                for (GlobalAudioBCData info : infoList) {
                                    if (globalAudioBCHandler.shouldHandleGlobalAudioBC(info)) {
                                        eventHandler.onGlobalChannelAudioBroadcast(info.toControlInfo());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 订阅或退订全局副频道广播
     *
     * @param subscribe 是否需要订阅
     * @param subInfo 命令实体
     */
    public void subOrUnsubGlobalAudio(final boolean subscribe, final GlobalAudioBCData.AudioSubInfo subInfo) {
        // The name carries the counter value from before the increment. For example, the first
        // subscribe is named subGlobalAudio0, the second subGlobalAudio1, and the first
        // unsubscribe unSubGlobalAudio0.
        String op = subscribe ? "subGlobalAudio" : "unSubGlobalAudio";
        op += subscribe ? subGlobalAudioCount : unSubGlobalAudioCount;
        if (subscribe) {
            subGlobalAudioCount++;
        } else {
            unSubGlobalAudioCount++;
        }
        YLKLog.info(TAG, "subGlobalAudioInfo: opName:%s, sub:%b, mix:%b", op, subscribe, needMixture);

        final String combinedOp = op;
        // The operation is started under the join key. execute calls finishOp with the same key
        // and name on both paths, including the skipped one.
        MethodHoldingCaller.INSTANCE.startOp(MethodHoldingCaller.INSTANCE.getJoinKey(),
                new MethodHoldingCaller.OpInfo(combinedOp, new MethodHoldingCaller.Op() {
                    @Override
                    public void execute(final String opName) {

                        YLKLog.info(TAG, "subGlobalAudioInfo: sub:%b, mix:%b subInfo:%s", subscribe, needMixture, subInfo);

                        // While in the Audience role, the sub or unsub request is skipped, but
                        // finishOp still runs.
                        if (needMixture) {
                            MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                            return;
                        }
                        if (subscribe) {
                            globalAudioBCHandler.subAudio(subInfo);
                        } else {
                            globalAudioBCHandler.unsubAudio(subInfo);
                        }
                        MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                    }
                })) ;
    }

    public void setFastAccess(boolean enable) {
        YLKLog.info(TAG, "setFastAccess: %b", enable);
        // Writes the same engine flag that onLeave resets to true.
        YLKEngine.getInstance().fetchDefaultConfig = enable;
    }

    public void setEnvFlag(boolean flag) {
        // Forwards the flag to Env as its disable-trans-VOD-start setting.
        Env.getInstance().setDisableTransVodStart(flag);
    }

}

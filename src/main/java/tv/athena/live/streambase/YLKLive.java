/*
 * Manages one live-room session: it checks the join input, records the uid, the JSON and the
 * channel, and drives the shared Env state from Idle through Pending to Joined and back to Idle.
 * joinWithParams hands off to startJoining. For an audience, startJoining reports Joined at once;
 * for an anchor, it queues a MethodHoldingCaller op that runs joinThunder and reaches Joined only
 * in the room-join success callback. Role changes are queued under the same join key, and each op
 * is closed with finishOp, either directly or from that callback. Each setup step pushes its undo
 * onto cleanup, and leave flushes those undo steps before resetting to Idle. Listener callbacks
 * are dispatched through RunInMain.
 */
package tv.athena.live.streambase;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streambase.avptoken.AvpTokenManager;
import tv.athena.live.streambase.config.ILiveKitConfigAppKeyFetcher;
import tv.athena.live.streambase.hiidoreport.CdnPlayerFunction;
import tv.athena.live.streambase.hiidoreport.SMCdnPlayerReportUtil;
import tv.athena.live.streambase.hiidoreport.SMHiidoReportUtil;
import tv.athena.live.streambase.hiidoreport.SMThunderReportUtil;
import tv.athena.live.streambase.hiidoreport.ThunderFunction;
import tv.athena.live.streambase.http.HttpManager;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.model.LiveEventHandler;
import tv.athena.live.streambase.model.YLKJoinParams;
import tv.athena.live.streambase.services.LineProtocolTest;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.threading.RunInMain;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.Cleanup;
import tv.athena.live.streambase.utils.MethodHoldingCaller;

/**
 * Most state is held in public fields that callers may read or write directly. Only uid, lastGear,
 * lastLine and videoDelay are volatile, and only reads through getChannel and the eventHandlers
 * set take a lock.
 */
public class YLKLive {
    public static final String TAG = "ylk==YLKLive";
    /**
     * Holds the last params accepted by joinWithParams; leave's cleanups do not clear it.
     */
    public YLKJoinParams joinParams;
    /**
     * 记录清理函数
     */
    public final Cleanup cleanup = new Cleanup(TAG);

    /**
     * 主线程
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * While this is non-zero, joinWithParams accepts a join even when Env is not Idle;
     * flushAndReset puts it back to 0.
     */
    public final AtomicInteger pendingJoins = new AtomicInteger(0);

    public Runnable pendingRunnable;

    public MediaMode mediaMode = MediaMode.VIDEO_AUDIO;
    public int pendingCount = 0;
    /**
     * Gives each queued op a distinct name, e.g. the first role change is "opRole0" and the next
     * "opRole1"; these counters are never reset, so names stay unique across sessions.
     */
    public int roleOpCount = 0;
    public int joinOpCount = 0;
    /**
     * Stays null until addChangeHandler first runs, which is why every reader checks FP.isEmpty
     * before iterating.
     */
    public List<LiveChangeEventHandler> changeHandlers = null;
    /**
     * Set only when joinThunder starts a room join from the IDLE state; leaveThunderRoom
     * unregisters it and nulls it.
     */
    public AbscThunderEventListener thunderListener = null;
    /**
     * Receives the uid on join and on changeUid, is initialised just before an anchor joins the
     * room, and is deinitialised in leaveThunderRoom.
     */
    public AvpTokenManager avpTokenManager = new AvpTokenManager();

    /**
     * 角色切换结果回调
     */
    public interface RoleChangeEvent {
        /**
         * 设置失败
         */
        void onChangeFailed();

        /**
         * 设置成功
         */
        void onChangeSucceeded();
    }

    /**
     * 角色变化通知接口
     */
    public interface LiveChangeEventHandler {
        /**
         * 告诉用户当前角色
         */
        void onCurrentRole(ClientRole role);

        /**
         * @param immediately 是否立即更新
         */
        void onRoleChanged(ClientRole role, boolean immediately);
    }

    /**
     * Tells joinThunder and its success callback which caller asked for the room, which decides
     * the callbacks that fire and where the op is finished.
     */
    enum JoinThunderFrom {
        /**
         * 进入频道的时候Join
         */
        JOIN,
        /**
         * 切换角色的时候Join
         */
        ROLE,
        /**
         * 设置模式的时候Join
         */
        MEDIA_MODE,
    }

    /**
     * 标识受当前对象管理的房间
     */
    public Channel channel;
    /**
     * Guards channel only in joinWithParams and getChannel; the cleanup and notifyJoinFailed write
     * channel without taking it.
     */
    public Object channelLock = new Object();
    /**
     * setClientRole writes this before its op runs, so getRole and startJoining see the new role
     * while the op is still queued.
     */
    public ClientRole role = ClientRole.Audience;

    /**
     * 偏好设置的gear
     */
    public VideoGearInfo preferGear = new VideoGearInfo(2, "高清", 200, 0);

    /**
     * 当前观看的最新gear
     */
    public volatile VideoGearInfo lastGear = preferGear;

    /**
     * 当前偏好设置的线路
     */
    public int preferLine = -1;

    /**
     * 当前观看的线路
     */
    public volatile int lastLine = preferLine;

    /**
     * 标识用户ID
     */
    public volatile long uid = 0;

    /**
     * Extra join JSON as passed in; the leave cleanup sets it back to null.
     */
    public String json;

    /**
     * 清晰度策略
     */
    public int qualityStrategy = 0;

    public long lastJoinTime = 0;
    public long lastLeaveTime = 0;

    /**
     * A free-form string that callers set and read; leave does not reset it.
     */
    public String extraInfo = "";

    /**
     * @return 当前角色
     */
    public ClientRole getRole() {
        return role;
    }

    /**
     * 用于记录当前观看的Gear
     */
    public VideoGearInfo getLastGear() {
        return lastGear;
    }

    /**
     * 用于记录当前观看的线路
     */
    public int getLastLine() {
        return lastLine;
    }

    /**
     * @return 当前设置的媒体类型
     */
    public MediaMode getMediaMode() {
        return mediaMode;
    }

    /**
     * @return 当前设置的清晰度
     */
    public VideoGearInfo getPreferGear() {
        return preferGear;
    }

    public int getPreferLine() {
        return preferLine;
    }

    /**
     * 获取清晰度设置策略
     */
    public int getQualityStrategy() {
        return qualityStrategy;
    }

    public Env.State getState() {
        // Reads the process-wide Env singleton, not a field of this object.
        return Env.getInstance().getState();
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * @return 获取json参数
     */
    public String getJson() {
        // Returns null for both a null and an empty json, so callers need only one check;
        // otherwise it returns a new String with the same content.
        return FP.isEmpty(json) ? null : new String(json);
    }

    public void setQualityStrategy(int strategy) {
        YLKLog.info(TAG, "setQualitySwitchStrategy: " + strategy);
        qualityStrategy = strategy;
    }

    /**
     * 移除回调
     */
    public int removeEventHandler(LiveEventHandler handler) {
        // Takes the same lock that forEachHandler holds while copying the set; the result is 0
        // whether or not the handler was present.
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }
        return 0;
    }

    public void setDestroyListener(DestroyListener listener) {
        this.destroyListener = listener;
    }

    public interface DestroyListener {
        void onDestroy();
    }

    public DestroyListener destroyListener;

    /**
     * 观察者模式,通知上层绑定的用户状态改变
     */
    public final Set<LiveEventHandler> eventHandlers = new HashSet<>();

    /**
     * Because eventHandlers is a HashSet, adding a handler that is already present has no effect.
     */
    public int addEventHandler(LiveEventHandler handler) {
        synchronized (eventHandlers) {
            eventHandlers.add(handler);
        }

        // 已经加入时立即补发一次onJoinSuccess
        if (Env.getInstance().getState() == Env.State.Joined && channel != null) {
            YLKLog.info(TAG, "addEventHandler: cur is joined, notify onJoinSuccess immediately");
            handler.onJoinSuccess(channel);
        }

        return 0;
    }

    public void setMediaMode(MediaMode mode) {
        YLKLog.info(TAG, "setMediaMode: from:%s to :%s", mediaMode, mode);
    }

    /**
     * 离开直播间并重置设置
     */
    public void leave() {
        YLKLog.info(TAG, "leave ");
        // Runs every pushed cleanup, such as leaving the room, sending onLeave and clearing uid,
        // channel and json, then sets Idle and zeroes pendingJoins.
        flushAndReset(null);

        SMThunderReportUtil.INSTANCE.setJoinYLKStatus(ThunderFunction.CallLeaveYLKRoom.INSTANCE);
        SMCdnPlayerReportUtil.INSTANCE.setJoinYLKStatus(CdnPlayerFunction.CallLeaveYLKRoom.INSTANCE);

        // Clears the report context to uid -1 and empty channel strings, so later reports are not
        // tagged with the room just left.
        SMHiidoReportUtil.INSTANCE.withUid(-1L).withTopStr("").withSubStr("");

        LineProtocolTest.INSTANCE.reset();

        HttpManager.INSTANCE.leave();

        // After the queued op chains are cleared, the current gear and line fall back to the
        // preferences, the same reset joinWithParams does before a join.
        MethodHoldingCaller.INSTANCE.clearOpChains();
        lastGear = preferGear;
        lastLine = preferLine;
    }

    @Override
    public String toString() {
        return "YLKLive{" +
                "hash=" + hashCode() +
                ", channel=" + channel +
                ", uid=" + uid +
                '}';
    }

    /**
     * Returns null when no session is active, because the leave cleanup and notifyJoinFailed null
     * the field.
     */
    public Channel getChannel() {
        synchronized (channelLock) {
            return channel;
        }
    }

    /**
     * The play delay (seconds) the room asked for last: 0 is the normal delay, a positive value a
     * low-delay live. The engine stand-in has no delay setting, so it is kept here.
     */
    public volatile int videoDelay = 0;

    /**
     * Stores the value with no range check, so a negative delay is kept as given.
     */
    public void adjustVideoDelay(int delay) {
        YLKLog.info(TAG, "adjustVideoDelay: " + videoDelay + " -> " + delay);
        videoDelay = delay;
    }

    /**
     * Forwards the bitrate straight to the ThunderManager singleton, whatever the join state.
     */
    public void setThunderParam(int audioBitrate) {
        ThunderManager.getInstance().setThunderParam(audioBitrate);
    }

    /**
     * 进入房间
     *
     * @param uid    用户ID
     * @param topStr 频道号
     * @param subStr 子频道号
     */
    public int joinChannel(long uid, String topStr, String subStr) {
        // With a null json, the Channel built in joinWithParams gets false as its third argument.
        return joinChannelWithJson(uid, topStr, subStr, null);
    }

    /**
     * 进入房间
     *
     * @param uid    用户ID
     * @param topStr 频道号
     * @param subStr 子频道号
     * @param json   扩展参数
     */
    public int joinChannelWithJson(long uid, String topStr, String subStr, String json) {
        // The app id is narrowed to int here and is used only in the log line.
        int appId = (int) Env.getInstance().getAppIdSet().appId;
        YLKLog.info(TAG, "spd==join: uid:%d, topCid:%s, subCid:%s, json:%s, ver==:%s, appId:%d",
                uid, topStr, subStr, json, Env.getInstance().getVersions(), appId);
        // All validation happens in joinWithParams, and its return code passes through unchanged.
        YLKJoinParams joinParams = new YLKJoinParams();
        joinParams.setUid(uid);
        joinParams.setTopStr(topStr);
        joinParams.setSubStr(subStr);
        joinParams.setJson(json);
        return joinWithParams(joinParams);
    }

    /**
     * 设置直播清晰度
     */
    public void setPreferGear(VideoGearInfo gearInfo) {
        YLKLog.info(TAG, "setPreferGear:" + gearInfo);
        // A null gear is ignored and the previous one is kept, so the resets of lastGear from
        // preferGear never copy null.
        if (gearInfo != null) {
            preferGear = gearInfo;
        } else {
            YLKLog.error(TAG, "setPreferGear error preferGear null");
        }
    }

    /**
     * 设置偏好线路
     */
    public void setPreferLine(int counter) {
        // Not validated, and -1 is the default; it takes effect when lastLine is next reset from
        // it, on join or on leave.
        preferLine = counter;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 进入房间
     *
     * @param params 进房参数，请用{@link YLKJoinParams} 进行构建
     */
    public int joinWithParams(final YLKJoinParams params) {
        YLKLog.info(TAG, "spd== join: " + params);

        // Checks run in order: a zero uid returns 3004 before the strings are looked at, and an
        // empty top or sub string returns 2001. For example, uid 5 with top "100" and sub ""
        // returns 2001.
        if (params.getUid() == 0) {
            return 3004;
        }

        if (TextUtils.isEmpty(params.getTopStr())) {
            return 2001;
        }

        if (TextUtils.isEmpty(params.getSubStr())) {
            return 2001;
        }

        // Returns 1 while a session is active, unless pendingJoins is non-zero; in that case the
        // join goes ahead from a non-Idle state.
        if (Env.getInstance().getState() != Env.State.Idle && (pendingJoins.get() == 0)) {
            YLKLog.error(TAG, "join: state:%s not Idle", Env.getInstance().getState());
            return 1;
        }

        YLKLog.info(TAG, "join with params appId:%s", Env.getInstance().getAppIdSet().appId);

        //设置当前gear
        lastGear = preferGear;
        //设置当前line
        lastLine = preferLine;

        /*
         * 告诉回调当前用户角色
         */
        if (!FP.isEmpty(changeHandlers)) {
            // Iterates a copy so a handler may add or remove change handlers inside its callback
            // without a ConcurrentModificationException.
            List<LiveChangeEventHandler> handlers = new ArrayList<>(changeHandlers);
            for (LiveChangeEventHandler e : handlers) {
                e.onCurrentRole(this.role);
            }
        }

        // The uid is set before the report context and the token manager are updated, so both
        // receive the new value.
        this.uid = params.getUid();

        SMHiidoReportUtil.INSTANCE.withUid(uid).withTopStr(params.getTopStr()).withSubStr(params.getSubStr());

        avpTokenManager.setUid(this.uid);

        json = params.getJson();
        joinParams = params;

        synchronized (channelLock) {
            // An empty sub string was already rejected above, so only "0" reaches the else branch,
            // which reuses topStr. For example, top "123" with sub "0" gives Channel("123", "123",
            // ...). The third argument is true when the json is non-empty.
            if (!FP.isEmpty(params.getSubStr()) && !"0".equals(params.getSubStr())) {
                channel = new Channel(params.getTopStr(), params.getSubStr(), !FP.isEmpty(params.getJson()));
            } else {
                channel = new Channel(params.getTopStr(), params.getTopStr(), !FP.isEmpty(params.getJson()));
            }
        }

        // Pending is set before onJoining is sent; for an audience, startJoining moves the state
        // on to Joined straight after.
        setEnvState(Env.State.Pending);

        forEachHandler(new EventHandlerVisitor() {
            @Override
            public void visit(LiveEventHandler handler) {
                handler.onJoining(channel);
            }
        });


        // Pushed before startJoining adds its own steps, so leave's flush clears uid, channel and
        // json as part of the same cleanup.
        cleanup.push("reset (uid, channel)", new Runnable() {
            @Override
            public void run() {
                channel = null;
                uid = 0;
                json = null;
            }
        });

        // A return of 0 means the join was accepted, not that it has finished; success arrives
        // through onJoinSuccess.
        startJoining();

        return 0;
    }

    public void setAppKeyFetcher(ILiveKitConfigAppKeyFetcher fetcher) {
        Env.getInstance().setLiveConfigAppKeyFetcher(fetcher);
    }

    /**
     * 销毁
     */
    public void destroy() {
        YLKLog.info(TAG, "destroy: state:%s", Env.getInstance().getState());
        // When already Idle, leave is skipped; destroyListener is notified in both cases.
        if (Env.getInstance().getState() != Env.State.Idle) {
            leave();
        }

        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    private void setEnvState(Env.State state) {
        Env.getInstance().changeState(state);
    }

    /**
     * 主播加入Thunder频道
     *
     * @return 返回false表示正在加入或失败，结果由回调处理
     */
    private boolean joinThunder(final RoleChangeEvent event, final boolean immediately, final JoinThunderFrom from, final String opName) {
        // Returns true when no room join is left in flight, and the role-change caller then
        // reports success and finishes the op itself. It returns false when a join was started,
        // was already under way, or setup threw; the op is then closed here or by the success
        // callback. For a non-anchor the op is finished here and true is returned.
        ThunderManager.ThunderState thunderState = ThunderManager.getInstance().getState();
        boolean isAnchor = ClientRole.Anchor.equals(role);
        YLKLog.info(TAG, "thunderJoinRoom: isAnchor:%b, channel:%s, thunderState: %s, from: %s, opName: %s", isAnchor, channel, thunderState, from, opName);

        boolean shouldJoinThunder = true;

        if (isAnchor && channel != null) {

            try {
                // If this throws, no room callback will follow, so the role event fails and the op
                // is closed here.
                YLKEngine.getInstance().setInitThunderBolt(true);
            } catch (Exception e) {
                e.printStackTrace();
                YLKLog.error(TAG, "setInitThunderBolt error " + e.getMessage());
                if (event != null) {
                    event.onChangeFailed();
                }
                MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                return false;
            }

            // Only the IDLE state starts a join. The compat parameters and the token are set up
            // before joinRoom, so they apply to this join.
            if (thunderState == ThunderManager.ThunderState.IDLE) {
                ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeAllAudioUnSubscribeJson());
                ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeSidJson(channel.topStr, channel.subStr));
                avpTokenManager.init(uid);
                // The listener captures event, immediately, from and opName from this call only; a
                // request arriving in the JOINING state gets no listener of its own.
                thunderListener = new AbscThunderEventListener() {
                    @Override
                    public void onJoinRoomSuccess(final String room, final String uidStr, final int elapsed) {
                        super.onJoinRoomSuccess(room, uidStr, elapsed);
                        YLKLog.info(TAG, "onJoinRoomSuccess: room:%s, uid:%s, state:%s", room, uidStr, Env.getInstance().getState());

                        // The callback arrives on the room's thread and is moved to the main
                        // thread before it touches state or callbacks.
                        RunInMain.run(new Runnable() {
                            @Override
                            public void run() {
                                YLKLog.info(TAG, "onJoinRoomSuccess: JoinThunderFrom:%s, opName:%s, state:%s", from, opName, Env.getInstance().getState());
                                if (from == JoinThunderFrom.ROLE) {
                                    if (event != null) {
                                        YLKLog.info(TAG, "onJoinRoomSuccess: callback changeSuccess");
                                        event.onChangeSucceeded();
                                    }
                                    notifyRoleChanged(ClientRole.Anchor, immediately);
                                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);

                                } else if (from == JoinThunderFrom.JOIN) {
                                    // If leave ran while the join was in flight, the state is
                                    // already Idle, so Joined and onJoinSuccess are skipped and
                                    // only the op is closed.
                                    if (Env.State.Idle.equals(Env.getInstance().getState())) {
                                        MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                                        return;
                                    }

                                    setEnvState(Env.State.Joined);
                                    forEachHandler(new EventHandlerVisitor() {
                                        @Override
                                        public void visit(LiveEventHandler handler) {
                                            YLKLog.info(TAG, "onJoinRoomSuccess: callback onJoinSuccess");
                                            handler.onJoinSuccess(channel);
                                        }
                                    });
                                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);

                                } else if (from == JoinThunderFrom.MEDIA_MODE) {
                                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                                }

                            }
                        });
                    }

                    // Errors are only logged here; they do not change Env state or fire any
                    // callback.
                    @Override
                    public void onError(int errorCode) {
                        super.onError(errorCode);
                        YLKLog.error(TAG, "onError: %d", errorCode);
                    }
                };

                ThunderManager.getInstance().registerThunderEventListener(thunderListener);
                // The token JSON may be null, in which case null bytes are passed to joinRoom.
                String cmd = avpTokenManager.getTokenJson();
                applyMediaMode(mediaMode);

                ThunderManager.getInstance().joinRoom(cmd != null ? cmd.getBytes() : null, channel, String.valueOf(uid));
                // Pushed only after joinRoom, so leave both leaves the room and unregisters the
                // listener.
                cleanup.push("退thunder频道", new Runnable() {
                    @Override
                    public void run() {
                        leaveThunderRoom();
                    }
                });

                shouldJoinThunder = false;
            }

            // A second request while a join is in flight only closes its own op and returns false;
            // a role request gets no RoleChangeEvent callback in this branch.
            if (thunderState == ThunderManager.ThunderState.JOINING) {
                if (from == JoinThunderFrom.MEDIA_MODE) {
                    YLKLog.error(TAG, "thunderJoinRoom: duplicate join room on set media mode");
                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                } else if (from == JoinThunderFrom.ROLE) {
                    YLKLog.error(TAG, "thunderJoinRoom: duplicate join room on set role");
                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                } else if (from == JoinThunderFrom.JOIN) {
                    YLKLog.error(TAG, "thunderJoinRoom: duplicate join room on join");
                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                }
                shouldJoinThunder = false;
            }

            // When already joined, a JOIN or MEDIA_MODE op is closed here. A ROLE request falls
            // through with true, so setClientRole reports the success.
            if (thunderState == ThunderManager.ThunderState.JOIN_SUCCESS) {
                if (from == JoinThunderFrom.JOIN) {
                    YLKLog.info(TAG, "thunderJoinRoom: already joined room on join");
                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                } else if (from == JoinThunderFrom.MEDIA_MODE) {
                    YLKLog.error(TAG, "thunderJoinRoom: already joined room on set media mode");
                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                }
            }
        }

        // An audience has no room to join, so the op is closed here and true is returned.
        if (!isAnchor) {
            MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
        }

        return shouldJoinThunder;
    }

    /**
     * Leave Thunder room
     */
    private void leaveThunderRoom() {
        // A null listener is allowed, e.g. when switching to Audience without any prior room join;
        // deInit and leaveRoom still run.
        YLKLog.info(TAG, "thunderLeaveRoom ");

        if (thunderListener != null) {
            ThunderManager.getInstance().unregisterThunderEventListener(thunderListener);
        }
        thunderListener = null;
        avpTokenManager.deInit();
        ThunderManager.getInstance().leaveRoom();
    }

    /**
     * 设置鉴权回调
     */
    public void setAuthCallback(AvpTokenManager.AuthTokenCallBack authCallBack) {
        avpTokenManager.setAuthTokenCallback(authCallBack);
    }

    /**
     * 设置Avp参数
     */
    public void setAvpParamsMap(Map<String, Object> params) {
        // Forwards the map to the token manager's remove-and-update call; setAvpParams uses the
        // update-only call instead.
        avpTokenManager.removeAndUpdateAvpTokenExtra(params);
    }

    /**
     * 更新avptoken的extra信息
     */
    public void setAvpParams(Map<String, Object> params) {
        avpTokenManager.updateAvpTokenWithExtra(params);
    }

    /**
     * 用于记录当前观看的Gear
     */
    public void setLastGear(VideoGearInfo gearInfo) {
        YLKLog.info(TAG, "setLastGear:" + gearInfo);
        // A null gear is logged and ignored, keeping the previous value.
        if (gearInfo != null) {
            lastGear = gearInfo;
        } else {
            YLKLog.error(TAG, "setLastGear error lastGear null");
        }
    }

    /**
     * 用于记录当前观看的line
     */
    public void setLastLine(int counter) {
        YLKLog.info(TAG, "setLastLineNum:" + counter);
        // Not validated; any int, including -1, is stored as given.
        lastLine = counter;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * @param role      角色
     * @param immediate 是否立即更新
     */
    private void setClientRole(final ClientRole role, final boolean immediate, final RoleChangeEvent event) {
        YLKLog.info(TAG, "setClientRole: from:%s to %s, updateImmediate:%b, roleChangeEvent:%s", this.role, role, immediate, event);
        // A null role returns before any op is queued, so no RoleChangeEvent callback fires.
        if (role == null) {
            return;
        }

        this.role = role;

        // For example, when roleOpCount is 3 the op is named "opRole3" and the counter becomes 4.
        String opName = "opRole" + roleOpCount;
        roleOpCount++;
        MethodHoldingCaller.INSTANCE.startOp(MethodHoldingCaller.INSTANCE.getJoinKey(), new MethodHoldingCaller.OpInfo(opName, new MethodHoldingCaller.Op() {
            @Override
            public void execute(String opName) {
                // Switching to Audience always leaves the room, notifies, succeeds and closes the
                // op, even if no room join was ever made.
                if (role == ClientRole.Audience) {
                    leaveThunderRoom();
                    notifyRoleChanged(ClientRole.Audience, immediate);
                    if (event != null) {
                        event.onChangeSucceeded();
                    }
                    MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                }

                // Success is reported here only when joinThunder returns true; otherwise the
                // success callback or the failure path inside joinThunder deals with the event and
                // the op.
                if (role == ClientRole.Anchor) {
                    if (joinThunder(event, immediate, JoinThunderFrom.ROLE, opName)) {
                        notifyRoleChanged(ClientRole.Anchor, immediate);
                        if (event != null) {
                            event.onChangeSucceeded();
                        }
                        MethodHoldingCaller.INSTANCE.finishOp(MethodHoldingCaller.INSTANCE.getJoinKey(), opName);
                    }
                }
            }
        }));
    }

    /**
     * @param role 角色
     */
    public void setRole(final ClientRole role, RoleChangeEvent event) {
        // Always passes immediate as true.
        setRoleAsync(role, true, event);
    }

    /**
     * @param role      角色
     * @param immediate 是否立即更新
     */
    public void setRoleAsync(final ClientRole role, final boolean immediate, final RoleChangeEvent event) {
        // setClientRole is reached through RunInMain, the same helper used to deliver the join
        // callbacks.
        RunInMain.run(new Runnable() {
            @Override
            public void run() {
                setClientRole(role, immediate, event);
            }
        });
    }

    /**
     * Iterates a copy, so handlers may remove themselves during onRoleChanged.
     */
    private void notifyRoleChanged(ClientRole role, boolean immediately) {
        if (!FP.isEmpty(changeHandlers)) {
            List<LiveChangeEventHandler> handlers = new ArrayList<>(changeHandlers);
            for (LiveChangeEventHandler e : handlers) {
                e.onRoleChanged(role, immediately);
            }
        }
    }

    /**
     * Holds one callback that forEachHandler applies to each registered handler in turn.
     */
    interface EventHandlerVisitor {
        void visit(LiveEventHandler handler);
    }

    /**
     * 添加角色变化回调
     *
     * @param handler 回调
     */
    public void addChangeHandler(LiveChangeEventHandler handler) {
        // The list is created lazily. Unlike the eventHandlers set it allows duplicates, so a
        // handler added twice is called twice.
        if (FP.isEmpty(changeHandlers)) {
            changeHandlers = new ArrayList<>();
        }
        changeHandlers.add(handler);
    }

    /**
     * 移除角色变化回调
     *
     * @param handler 回调
     */
    public void removeChangeHandler(LiveChangeEventHandler handler) {
        // Removes only the first matching entry; an empty or null list is left alone.
        if (!FP.isEmpty(changeHandlers)) {
            changeHandlers.remove(handler);
        }
    }

    /**
     * 执行清理并重置为Idle
     */
    private void flushAndReset(final Cleanup.FlushCallback callback) {
        // The cleanups run before the state turns Idle. Idle together with a zero pendingJoins
        // lets the next joinWithParams pass its state check.
        cleanup.flush(callback);
        setEnvState(Env.State.Idle);
        pendingJoins.set(0);
    }

    /**
     * 开始进入频道
     */
    private void startJoining() {
        // An audience reaches Joined here without any room; an anchor reaches Joined only from
        // onJoinRoomSuccess.
        boolean isAnchor = ClientRole.Anchor.equals(role);
        YLKLog.info(TAG, "ChannelManager joinStart, isAnchor:%b", isAnchor);

        if (!isAnchor) {
            setEnvState(Env.State.Joined);
            forEachHandler(new EventHandlerVisitor() {
                @Override
                public void visit(LiveEventHandler handler) {
                    handler.onJoinSuccess(channel);
                }
            });
        }

        // uid and json are reset inside each handler visit, so with no handlers this step leaves
        // them set; the cleanup pushed in joinWithParams resets them anyway.
        cleanup.push("onLeave", new Runnable() {
            @Override
            public void run() {
                forEachHandler(new EventHandlerVisitor() {
                    @Override
                    public void visit(LiveEventHandler handler) {
                        handler.onLeave();
                        uid = 0;
                        json = null;
                    }
                });
                channel = null;
            }
        });

        // The join op is queued under the same join key as the role ops.
        String opName = "opJoin" + joinOpCount;
        joinOpCount++;
        MethodHoldingCaller.INSTANCE.startOp(MethodHoldingCaller.INSTANCE.getJoinKey(), new MethodHoldingCaller.OpInfo(opName, new MethodHoldingCaller.Op() {
            @Override
            public void execute(String opName) {
                // The return value is ignored, because join success is reported by the callback
                // or, for an audience, by the code above.
                joinThunder(null, true, JoinThunderFrom.JOIN, opName);
            }
        }));

        SMThunderReportUtil.INSTANCE.setJoinYLKStatus(ThunderFunction.CallJoinYLKRoom.INSTANCE);
        SMCdnPlayerReportUtil.INSTANCE.setJoinYLKStatus(CdnPlayerFunction.CallJoinYLKRoom.INSTANCE);
    }

    /**
     * 进入频道失败
     *
     * @param errorCode 错误码
     */
    public void notifyJoinFailed(final int errorCode, final String msg) {
        // uid, channel and the Idle state are reset inside each visit, once per registered handler
        // and just before that handler's onJoinFailed.
        forEachHandler(new EventHandlerVisitor() {
            @Override
            public void visit(LiveEventHandler handler) {
                uid = 0;
                channel = null;
                setEnvState(Env.State.Idle);
                handler.onJoinFailed(errorCode, msg);
            }
        });

    }

    /**
     * Rejects a zero uid and any role other than Audience. It updates uid, the token manager and
     * the report uid, but not channel or Env state.
     */
    public boolean changeUid(long newUid) {
        if (newUid == 0) {
            YLKLog.error(TAG, "cu==changeUid fail, newUid is 0");
            return false;
        }

        if (!ClientRole.Audience.equals(role)) {
            YLKLog.error(TAG, "cu==changeUid fail, cur role is:%s", role);
            return false;
        }

        YLKLog.info(TAG, "cu==changeUid: %s to %s", uid, newUid);
        uid = newUid;
        avpTokenManager.setUid(this.uid);
        SMHiidoReportUtil.INSTANCE.withUid(newUid);
        return true;
    }


    /**
     * The handler set is copied under the lock, and each callback is then sent through RunInMain.
     * A handler removed after the copy may therefore still receive a callback that is already
     * queued.
     */
    private void forEachHandler(final EventHandlerVisitor eventHandlerVisitor) {
        YLKLog.info(TAG, "iterateEventHandlers handlers = [" + FP.size(eventHandlers) + "]");

        synchronized (eventHandlers) {
            List<LiveEventHandler> handlers = new ArrayList<>(eventHandlers);
            for (final LiveEventHandler handler : handlers) {
                RunInMain.run(new Runnable() {
                    @Override
                    public void run() {
                        eventHandlerVisitor.visit(handler);
                    }
                });
            }
        }
    }

    private void applyMediaMode(MediaMode mediaMode) {
        // 目前固定使用音视频模式
        ThunderManager.getInstance().setMediaMode(1);
    }

    /**
     * 媒体模式
     */
    public enum MediaMode {
        /**
         * 开启视频通道
         */
        VIDEO_AUDIO,
        /**
         * 关闭视频通道
         */
        ONLY_AUDIO,
    }
}

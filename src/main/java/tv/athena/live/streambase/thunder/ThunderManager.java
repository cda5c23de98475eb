/*
 * Wraps the engine service fetched from Axis behind a process-wide singleton. init looks the
 * service up, installs a log callback, creates the engine with the long-lived event and
 * media-extra callbacks and calls notifyInitThunderEngine; deInit destroys it and drops the
 * reference. A three-value state gates room calls: joinRoom acts only in IDLE and moves to
 * JOINING, onJoinRoomSuccess2 in eventListener moves to JOIN_SUCCESS, and leaveRoom or deInit
 * return to IDLE. Most other methods forward to engine when it is set and otherwise log and return
 * null, -1 or Integer.MIN_VALUE.
 */
package tv.athena.live.streambase.thunder;

import android.content.Context;
import android.graphics.Bitmap;

import tv.athena.core.axis.Axis;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKEngine;
import tv.athena.live.streambase.hiidoreport.SMThunderReportUtil;
import tv.athena.live.streambase.hiidoreport.ThunderFunction;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.AppIDSet;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.Versions;
import tv.athena.live.streambase.utils.CheckThunderAppIdUtil;
import tv.athena.live.streambase.utils.SafeTypeParser;
import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.IAthAudioFilePlayer;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.IAthAudioFrameObserver;
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;
import tv.athena.live.thunderapi.util.IAthAudioUtil;
import tv.athena.live.thunderapi.wrapper.AthThunderCustomVideoSource;

/**
 * Thunder API封装
 */
public class ThunderManager {

    public static final String logTag = "ThunderManager";

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and class
     * initialization makes that single creation thread-safe.
     */
    private static class Holder {
        public static final ThunderManager instance = new ThunderManager();

        public Holder() {
        }

        public static ThunderManager getInstance() {
            return instance;
        }
    }

    public static ThunderManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Null until init or useOthersThunderEngine fills it and set back to null by deInit; the
     * forwarding methods below check it before use.
     */
    public IAthThunderEngineApi engine;

    public enum ThunderState {

        // 正在加入Thunder
        JOINING("正在加入Thunder"),
        // 加入Thunder成功
        JOIN_SUCCESS("加入Thunder成功"),
        // 刚初始化Engine成功
        IDLE("初始化阶段"),

        ;

        public String mDescription;

        ThunderState(String description) {
            this.mDescription = description;
        }
    }

    /**
     * Moves IDLE to JOINING in joinRoom, JOINING to JOIN_SUCCESS in eventListener, and back to
     * IDLE in leaveRoom and deInit.
     */
    public ThunderState state = ThunderState.IDLE;

    public String roomId;

    /**
     * Kept even when setRoomMode cannot apply it, so joinRoom re-sends the last requested mode.
     */
    public int roomMode = 0;

    public String uid;

    public Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public AthLiveThunderEventCallback eventCallback;

    public AthLiveMediaExtraCallback mediaExtraCallback;

    public IAthThunderLogCallback logCallback = new IAthThunderLogCallback() {
        @Override
        public void onLog(int logLevel, String logTagLib, String msg) {
            // Library levels map as 4 error, 3 warn, 1 debug; every other level, 2 included, is
            // logged as info.
            switch (logLevel) {

                case 4:
                    YLKLog.error(logTagLib, msg);
                    break;

                case 3:
                    YLKLog.warn(logTagLib, msg);
                    break;

                case 1:
                    YLKLog.debug(logTagLib, msg);
                    break;

                default:
                    YLKLog.info(logTagLib, msg);
                    break;
            }
        }
    };

    public AbscThunderEventListener eventListener = new AbscThunderEventListener() {

        @Override
        public void onJoinRoomSuccess2(String s, final String uid, int i) {
            super.onJoinRoomSuccess2(s, uid, i);
            // Set before the cache notification, so code reached from that call already sees
            // JOIN_SUCCESS.
            state = ThunderState.JOIN_SUCCESS;

            eventCallback.notifyJoinRoomSuccessToCache(s, uid, i);
        }

        @Override
        public void onLeaveRoom2(AthThunderEventHandler.RoomStats statis) {
            // Only delegates to the empty base method; state is not changed here but in leaveRoom
            // and deInit.
            super.onLeaveRoom2(statis);
        }

    };


    private ThunderManager() {
        YLKLog.info(logTag, "constructor init event callback init");
        // Both callbacks are created once and not replaced anywhere in this class, so listeners
        // registered on them stay attached across deInit and a later init.
        eventCallback = new AthLiveThunderEventCallback();
        mediaExtraCallback = new AthLiveMediaExtraCallback();
    }

    /**
     * 初始化SDK
     */
    public void init(Context context, String tianyinAppId, final long scene_id) {
        // Delegates with switchAppIdAction 0, the plain createEngine path.
        init(context, tianyinAppId, scene_id, 0);
    }

    public void useOthersThunderEngine(boolean bUse) {
        IAthThunderEngineApi engineApi = engine;
        YLKLog.info(logTag, "useOthersThunderEngine mEngine:%s", engineApi);

        // Looks the service up only if engine is still null and, unlike init, does not create the
        // engine.
        if (engine == null) {
            engine = Axis.Companion.getService(IAthThunderEngineApi.class);
        }

        if (engine == null) {
            YLKLog.info(logTag, "useOthersThunderEngine mEngine is still null!!");
            return;
        }

        engine.useOthersThunderEngine(bUse);
    }



    public void init(Context context, String appId, final long scene_id, int switchAppIdAction) {
        // Always fetches the service again, so a missing service leaves engine null and init
        // returns with nothing else changed.
        engine = Axis.Companion.getService(IAthThunderEngineApi.class);

        if (engine == null) {
            YLKLog.error(logTag, "init: null mEngine");
            return;
        }
        YLKLog.info(logTag, "init: " + logCallback);
        Versions mModulesVersion = Env.getInstance().getVersions();
        if (mModulesVersion != null) {
            // Filled in after engine is fetched but before createEngine, from engine.getVersion.
            mModulesVersion.thunderVersion = getThunderVersion();
        }

        engine.setLogCallback(logCallback);

        // 1: 切换AppId时创建引擎
        if (switchAppIdAction == 1) {
            engine.createEngine(context, appId, scene_id, Env.getInstance().getCompatLevel(), switchAppIdAction, eventCallback);
            engine.setMediaExtraInfoCallback(mediaExtraCallback);
        } else {
            // Every value other than 1 lands here, using the createEngine overload without the
            // action argument.
            engine.createEngine(context, appId, scene_id, Env.getInstance().getCompatLevel(), eventCallback);
            engine.setMediaExtraInfoCallback(mediaExtraCallback);
        }

        // The 64-bit uid flag is read from Env on each init, so a change there takes effect at the
        // next init.
        engine.setUse64bitUid(Env.getInstance().isCompatExtraEnabled());

        eventCallback.notifyInitThunderEngine();
        YLKLog.info(logTag,
                "init appId: %s, sceneId: %s, areaType: %s, isUser64bitUid: %b, switchAppIdAction: %s , thunder ver== :%s",
                appId,
                scene_id,
                Env.getInstance().getCompatLevel(),
                Env.getInstance().isCompatExtraEnabled(),
                switchAppIdAction,
                getThunderVersion());
    }

    public long getCurrentInitAppId() {
        IAthThunderEngineApi service = Axis.Companion.getService(IAthThunderEngineApi.class);
        if (service == null) {
            YLKLog.error(logTag, "deInit: null == engineApi");
            // With no service this returns -1, and switchAppId then takes its re-init branch (-1
            // differs from 0, and from the parsed id unless that is -1), where init logs the null
            // service and returns.
            return -1;
        }

        return service.getCurrentInitAppId();
    }

    public void switchAppId(Context context, String appIDStr, long sceneId) {
        long currentInitAppid = getCurrentInitAppId();
        long tempAppid = SafeTypeParser.parseLong(appIDStr);

        YLKLog.info(logTag, "switchAppId: appId:%s, sceneId:%s, currentInitEngineAppId:%d", appIDStr, sceneId, currentInitAppid);

        // Example: engine on 1001 and appIDStr "1002" re-inits with action 1; engine reporting 0
        // inits with action 0; engine already on 1002 skips init and only updates the app id set
        // and the service app id below.
        if (currentInitAppid != 0 && currentInitAppid != tempAppid) {
            YLKLog.info(logTag, "switchAppId currentInitEngineAppId != tempAppid , can switch");
            init(context, appIDStr, sceneId, 1);
        }

        if (currentInitAppid == 0) {
            init(context, appIDStr, sceneId, 0);
        }

        // Both AppIDSet fields get the same value, parsed from appIDStr with 0 as the default.
        AppIDSet mAppIdSet = new AppIDSet(SafeTypeParser.parseIntOrDefault(appIDStr, 0), SafeTypeParser.parseIntOrDefault(appIDStr, 0));
        Env.getInstance().setAppIdSet(mAppIdSet);

        int appIdIntValue = SafeTypeParser.parseIntOrDefault(appIDStr, 0);
        YLKLog.info(logTag, "switchAppId appIdIntValue:" + appIdIntValue);
        // A zero app id is stored in Env but not passed to YLKEngine.
        if (appIdIntValue != 0) {
            YLKEngine.getInstance().updateServiceAppId(appIdIntValue);
        }
    }

    /**
     * 反初始化
     */
    public void deInit() {
        // Fetches the service afresh rather than using the field, so it can reach the engine even
        // when the field is null.
        engine = Axis.Companion.getService(IAthThunderEngineApi.class);
        if (null == engine) {
            YLKLog.error(logTag, "deInit: null == mEngine");
            return;
        }
        YLKLog.info(logTag, "deInit");
        // State is reset and the destroy notification sent before destroyEngine; unlike leaveRoom,
        // roomId, channel and the eventListener registration are left as they are.
        state = ThunderState.IDLE;
        eventCallback.notifyLeaveRoomByDestroyEngine();
        engine.destroyEngine();
        engine = null;
    }

    public String getThunderVersion() {
        if (engine != null) {
            return engine.getVersion();
        }
        YLKLog.error(logTag, "getThunderVer error");
        // "no thunder" is returned in place of a version when there is no engine.
        return "no thunder";
    }

    public void setRoomMode(int mode) {

        // Stored before the checks, so a rejected call still sets the mode that joinRoom will
        // replay.
        roomMode = mode;
        if (!CheckThunderAppIdUtil.INSTANCE.isThunderAppIdLegal()) {
            YLKLog.error(logTag, "setRoomMode fail, thunder invalid, roomMode:%d", mode);
            return;
        }

        if (engine != null) {
            YLKLog.info(logTag, "setRoomMode: %d", mode);
            engine.setRoomMode(mode);
        } else {
            YLKLog.error(logTag, "setRoomMode error:%d", mode);
        }
    }

    public int setCompatParameter(String parameter) {
        // Both compat mode in Env and an engine are required; either one missing falls through to
        // the error log and Integer.MIN_VALUE.
        if (Env.getInstance().isCompatEnabled()) {
            if (engine != null) {
                int ret = engine.setParameters(parameter);
                YLKLog.info(logTag, "setCompatParameter: %s, result:%d", parameter, ret);
                return ret;
            }
        }
        YLKLog.error(logTag, "setCompatParameter error");
        return Integer.MIN_VALUE;
    }

    public int setParameters(String parameters) {
        if (engine != null) {
            return engine.setParameters(parameters);
        }
        YLKLog.error(logTag, "setParameters: null engine");
        return Integer.MIN_VALUE;
    }

    /**
     * Hands the audio bitrate to the engine as a parameter string; only applied when compat is on.
     */
    public int setThunderParam(int audioBitrate) {
        // Example: 64 becomes {"CustomAudioBitrate":64}, and the result is setCompatParameter's
        // return value.
        return setCompatParameter(String.format("{\"CustomAudioBitrate\":%d}", audioBitrate));
    }

    public void setMediaMode(int mode) {

        // IDLE means before joinRoom or after leaveRoom or deInit; during JOINING or JOIN_SUCCESS
        // the mode is refused.
        if (state != ThunderState.IDLE) {
            YLKLog.error(logTag, "setMediaMode: must be called before join room");
            return;
        }

        if (null != engine) {
            int result = engine.setMediaMode(mode);
            YLKLog.info(logTag, "setMediaMode: %d, result:%d", mode, result);
        } else {
            YLKLog.error(logTag, "setMediaMode: null mEngine");
        }
    }

    public IAthThunderEngineApi getEngine() {
        return engine;
    }

    public IAthAudioUtil getAudioUtil() {
        if (engine != null) {
            return engine.getAudioUtil();
        } else {
            YLKLog.error(logTag, "getAudioUtil error");
            return null;
        }
    }

    /**
     * 创建音频文件播放器
     *
     * @return IAthAudioFilePlayer
     */
    public IAthAudioFilePlayer createAudioFilePlayer() {
        if (engine != null) {
            return engine.createAthAudioFilePlayer();
        } else {
            YLKLog.error(logTag, "createAudioFilePlayer error");
            return null;
        }
    }

    /**
     * 加入房间，只有在空闲状态且引擎存在时才可以加入，否则失败
     *
     * @param roomInfo 房间信息
     * @param channel  频道
     * @param uid      用户ID
     */
    public void joinRoom(byte[] roomInfo, final Channel channel, final String uid) {
        YLKLog.info(logTag, "joinRoom: channel:%s, uid:%s, mThunderState:%s", channel, uid, state);
        // A second joinRoom while JOINING or JOIN_SUCCESS is refused; leaveRoom must come first.
        if (state != ThunderState.IDLE) {
            YLKLog.error(logTag, "joinRoom error");
            return;
        }


        if (engine == null) {
            YLKLog.error(logTag, "joinRoom error");
            return;
        }


        // With compat disabled, all remote audio and video is stopped before the join; the compat
        // path leaves them untouched here.
        if (!Env.getInstance().isCompatEnabled()) {
            engine.stopAllRemoteVideoStreams(true);
            engine.stopAllRemoteAudioStreams(true);
        }

        SMThunderReportUtil.INSTANCE.callThunderFunction(ThunderFunction.CallJoinThunderRoomFunction.INSTANCE);

        this.channel = channel;
        // channel must be non-null: its topStr is read here, after the state and engine checks and
        // the report call have already run.
        roomId = channel.topStr;
        this.uid = uid;
        // Registered before engine.joinRoom so eventListener is in place when the join-success
        // event arrives.
        eventCallback.addEventListenerWithOrder(eventListener, true);

        // Replays the stored mode; setRoomMode may still decline it if the app id check fails.
        setRoomMode(roomMode);
        YLKLog.info(logTag, "joinRoom mRoomId: " + roomId + " ; mUid: " + this.uid);
        engine.joinRoom(roomInfo, roomId, this.uid);

        state = ThunderState.JOINING;
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        YLKLog.info(logTag, "leaveRoom: mThunderState:%s", state);

        // Any non-IDLE state, JOINING included, is torn down; without an engine the fields and
        // state are still reset.
        if (state != ThunderState.IDLE) {
            if (null != engine) {
                engine.leaveRoom();
            }
            // uid is kept; only roomId and channel are cleared.
            roomId = null;
            channel = null;
            eventCallback.removeEventListener(eventListener);
            state = ThunderState.IDLE;
        } else {
            YLKLog.error(logTag, "leaveRoom error");
        }
    }

    /**
     * 检查引擎是否被创建了
     *
     * @return true if engine created, false otherwise.
     */
    public boolean isEngineCreated() {
        // Needs both a held reference and the engine's own check to report true.
        return null != engine && engine.checkEngineCreated();
    }

    public ThunderState getState() {
        return state;
    }

    /**
     * 获取房间id
     *
     * @return roomId
     */
    public String getRoomId() {
        return roomId;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 注册thunder事件回调到list中
     *
     * @param listener 自定义事件回调
     */
    public void registerThunderEventListener(AbscThunderEventListener listener) {
        // eventCallback is set in the constructor, so this branch normally runs; the else only
        // covers the public field having been set to null.
        if (eventCallback != null) {
            eventCallback.addEventListener(listener);
        } else {
            YLKLog.error(logTag, "registerThunderEventListener error");
        }
    }

    /**
     * 注册thunder用来获取视频扩展信息的回调
     *
     * @param listener IAthThunderMediaExtraInfoCallback
     */
    public void registerMediaExtraListener(IAthThunderMediaExtraInfoCallback listener) {
        if (mediaExtraCallback != null) {
            mediaExtraCallback.addCallback(listener);
        } else {
            YLKLog.error(logTag, "registerMediaExtraListener error");
        }
    }

    public void unregisterExtraCallback(IAthThunderMediaExtraInfoCallback listener) {
        if (mediaExtraCallback != null) {
            mediaExtraCallback.removeCallback(listener);
        } else {
            YLKLog.error(logTag, "unRegisterExtraCallback error");
        }
    }

    /**
     * 从list中移除thunder事件回调
     *
     * @param listener 自定义事件回调
     */
    public void unregisterThunderEventListener(AbscThunderEventListener listener) {
        if (eventCallback != null) {
            eventCallback.removeEventListener(listener);
        } else {
            YLKLog.error(logTag, "unRegisterThunderEventListener error");
        }
    }

    public int sendUserAppMsgData(byte[] strUserAppMsg) {
        // Copied to a local so the null check and the call use the same reference even if engine
        // changes meanwhile.
        IAthThunderEngineApi mEngine = engine;
        if (null != mEngine) {
            // strUserAppMsg must be non-null, since its length is read for the log before sending.
            YLKLog.info(logTag, "sendUserAppMsgData length:" + strUserAppMsg.length);
            return mEngine.sendUserAppMsgData(strUserAppMsg);
        } else {
            YLKLog.error(logTag, "sendUserAppMsgData error");
            return Integer.MIN_VALUE;
        }
    }

    /**
     * 注册thunder用来获取推拉流的原始PCM的回调
     *
     * @param listener IAthAudioFrameObserver
     */
    public void registerAudioFrameObserver(IAthAudioFrameObserver listener) {
        if (engine != null) {
            engine.registerAudioFrameObserver(listener);
        } else {
            YLKLog.error(logTag, "registerAudioFrameObserver error");
        }
    }

    /**
     * 自定义外部的推流数据源视频，传入AthThunderCustomVideoSource的实例
     *
     * @param source AthThunderCustomVideoSource
     */
    public int setCustomVideoSource(AthThunderCustomVideoSource source) {
        // Logs the source's hash code, or "null", rather than its toString.
        YLKLog.info(logTag, new StringBuilder().append("setCustomVideoSource videoSource:")
                .append(source == null ? "null" : source.hashCode()).toString());
        if (engine != null) {
            return engine.setCustomVideoSource(source);
        }
        // -1 here, not Integer.MIN_VALUE, signals that there is no engine;
        // convertBitmapToTextureId uses the same value.
        return -1;
    }


    public int convertBitmapToTextureId(Bitmap bitmap) {
        if (engine != null) {
            return engine.covertBitmap2TextureId(bitmap);
        }
        return -1;
    }

    public void releaseTexture() {
        YLKLog.info(logTag, "releaseTexture");
        // Does nothing when there is no engine.
        if (engine != null) {
            engine.releaseTexture();
        }
    }
}

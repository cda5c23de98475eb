/*
 * Keeps an avp token for the Thunder engine current. Each update builds JSON with a "base" object
 * (the callback's auth token and the uid) plus any extra parameters, stores it as text, and passes
 * its bytes to the engine's updateToken. A periodic job repeats this every 30 minutes. Each
 * restart of the heartbeat flushes the cleanup stack to drop the old job, schedules a new one and
 * updates at once. The Thunder listener ties this to the room: a successful join calls init with
 * the parsed uid, and leaving calls deInit, which clears state and stops the job.
 */
package tv.athena.live.streambase.avptoken

import android.text.TextUtils
import android.util.Log
import org.json.JSONObject

import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.streambase.trigger.JobLogInfo
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger
import tv.athena.live.streambase.utils.CheckThunderAppIdUtil
import tv.athena.live.streambase.utils.Cleanup
import tv.athena.live.streambase.utils.SafeTypeParser
import tv.athena.live.thunderapi.AthThunderEventHandler

class AvpTokenManager {

    /**
     * May be null; putOpt then leaves "auth" out of the token.
     */
    private var authToken: String? = null
    private var uid: Long = 0
    private var tokenJson: String? = null
    private var authTokenCallBack: AuthTokenCallBack? = null
    /**
     * Reset to 0 on auth success and in deInit, and logged with each update.
     */
    private var retryCount = 0
    /**
     * Non-null while a job is scheduled; the stop action pushed to cleanup sets it back to null.
     */
    private var heartbeatJob = null as PeriodicJob?
    private val extraParams = HashMap<String, Any>()
    private val trigger = PeriodicTrigger("TimerPulse-Default", HEARTBEAT_INTERVAL)
    /**
     * Holds the stop action pushed by startTokenHeartBeat; flush runs it.
     */
    private val cleanup = Cleanup("AvpTokenManager")

    private val thunderEventListener = object : AbscThunderEventListener() {
        override fun onSdkAuthResult(res: Int) {
            super.onSdkAuthResult(res)
            handleLiveSystemSdkAuthRes(res)
        }

        override fun onBizAuthResult(success: Boolean, bizToken: Int) {
            super.onBizAuthResult(success, bizToken)
            YLKLog.info(TAG, "onBizAuthResult : $success,  $bizToken")
        }

        override fun onTokenWillExpire(token: ByteArray) {
            super.onTokenWillExpire(token)
            YLKLog.info(TAG, "onTokenWillExpire : $token")
        }

        override fun onJoinRoomSuccess(room: String?, uid: String?, elapsed: Int) {
            super.onJoinRoomSuccess(room, uid, elapsed)
            if (TextUtils.isEmpty(uid)) {
                YLKLog.info(TAG, "onJoinRoomSuccess : $uid")
                return
            }
            // A non-numeric uid throws NumberFormatException, which is logged, and init is then
            // skipped.
            try {
                init(uid!!.toLong())
            } catch (e: Exception) {
                YLKLog.error(TAG, "onJoinRoomSuccess : " + Log.getStackTraceString(e))
            }
        }

        override fun onLeaveRoom(stats: AthThunderEventHandler.RoomStats?) {
            super.onLeaveRoom(stats)
            // Leaving the room clears all token state and stops the heartbeat.
            deInit()
        }
    }

    /**
     *---------获取auth，更新token-------------------------
     */
    fun setAuthTokenCallback(callBack: AuthTokenCallBack) {
        YLKLog.info(TAG, "setAuthTokenCallback: $callBack")
        authTokenCallBack = callBack
        // Restarting fetches the callback's token at once instead of waiting up to a full
        // interval.
        startTokenHeartBeat()
    }

    interface AuthTokenCallBack {
        fun getAuthToken(): String?
    }


    /**
     *---------更新uid============------------------------------------
     */
    fun setUid(uid: Long) {
        YLKLog.info(TAG, "updateUid $uid")
        this.uid = uid
    }

    fun init(uid: Long) {
        YLKLog.info(TAG, "init: uid=$uid", uid)
        this.uid = uid

        // Registering the listener lets later auth results and room events drive refreshes and
        // teardown.
        ThunderManager.getInstance().registerThunderEventListener(thunderEventListener)
        startTokenHeartBeat()
    }


    /**
     *---------获取avpTokenJson--------------------------------------
     */
    fun getTokenJson(): String? {
        return tokenJson
    }

    /**
     *---------外部更新extraParams--------------------------------------
     */
    fun updateAvpTokenWithExtra(extra: Map<String, Any>?) {
        YLKLog.info(TAG, "updateAvpTokenWithExtra: extra:%s", extra)
        // The argument must be non-null; entries with an existing key replace the old value, and
        // the restart rebuilds the token right away.
        extraParams.putAll(extra!!)
        startTokenHeartBeat()
    }

    fun removeAndUpdateAvpTokenExtra(extra: Map<String, Any>) {
        YLKLog.info(TAG, "removeAndUpdateAvpTokenExtra: extra:%s", extra)
        for (key in extra.keys) {
            extraParams.remove(key)
        }
        startTokenHeartBeat()
    }

    /**
     *---------重置本地数据------------------------------------------
     */
    fun deInit() {
        YLKLog.info(TAG, "deInit")
        authToken = null
        tokenJson = null
        uid = 0
        retryCount = 0
        extraParams.clear()
        ThunderManager.getInstance().unregisterThunderEventListener(thunderEventListener)
        // Runs the pushed stop action, which removes the job and stops the trigger if it is
        // running.
        cleanup.flush(null)
    }


    /**
     *---------内部更新token------------------------------------------
     */
    private fun updateAvpTokenInner() {
        authToken = authTokenCallBack?.getAuthToken()
        if (authToken == null) {
            YLKLog.error(TAG, "updateAvpTokenInner authToken == null")
        }

        val avpTokenObj = JSONObject()
        val base = JSONObject()
        avpTokenObj.putOpt("base", base)
        base.putOpt("auth", authToken)
        // After deInit the uid is 0 until init or setUid sets it again.
        base.putOpt("uid", uid)

        // 拼接其它参数
        if (extraParams.isNotEmpty()) {
            for (entry in extraParams.entries) {
                val key = entry.key
                val value = entry.value
                // value 转成 int 试一下
                val valueAsInt = SafeTypeParser.parseIntOrDefault(value, -1)
                if (valueAsInt != -1) {
                    avpTokenObj.putOpt(key, valueAsInt)
                } else {
                    // Only HashMap values are wrapped as nested objects; other types go to put
                    // unchanged.
                    if (value is HashMap<*, *>) {
                        avpTokenObj.put(key, JSONObject(value))
                    } else {
                        avpTokenObj.put(key, value)
                    }
                }
            }
        }
        // tokenJson is stored before the appId check, so getTokenJson returns the latest JSON even
        // when the engine is not updated.
        tokenJson = avpTokenObj.toString()
        if (!CheckThunderAppIdUtil.isThunderAppIdLegal()) {
            YLKLog.error(TAG, "updateAvpTokenInner but appId is not Legality")
            return
        }
        val thunderSDKApi = ThunderManager.getInstance().getEngine()
        // With no engine, the result is null, and only the log records it.
        val updateTokenValue = thunderSDKApi?.updateToken(avpTokenObj.toString().toByteArray())

        YLKLog.info(TAG, "updateAvpTokenInner, updateTokenValue : $updateTokenValue ; retryCount: $retryCount")
    }

    /**
     * 开始定时器
     */
    private fun startTokenHeartBeat() {
        // Flushing runs the stop action, which nulls heartbeatJob, so the check below passes and a
        // fresh job replaces the old one.
        if (heartbeatJob != null) {
            cleanup.flush(null)
        }
        if (heartbeatJob == null) {
            // The condition always allows the run; each run rebuilds and pushes the token, then
            // reports completion as successful.
            heartbeatJob = PeriodicJob(HEARTBEAT_INTERVAL, true, PeriodicJob.Condition { true }, object : PeriodicJob.Action {
                override fun execute(job: PeriodicJob, completion: PeriodicJob.Completion) {
                    updateAvpTokenInner()
                    completion.onCompleted(job, true)
                }
            }, JobLogInfo(true, "Publisher"))
            YLKLog.info(TAG, "performHeartbeats addJob trigger:$heartbeatJob")
            trigger.addJob(heartbeatJob)
            trigger.start()

            // This sends a first update straight away, before the first period ends.
            updateAvpTokenInner()

            // This is pushed once for each job created, so the next restart or deInit can undo it.
            cleanup.push("stopTokenHeartBeat", Runnable {
                heartbeatJob?.apply {
                    trigger.removeJob(this)
                    heartbeatJob = null
                }
                if (trigger.isRunning) {
                    YLKLog.info(TAG, "trigger stop")
                    trigger.stop()
                }
            })
        }
    }

    private fun handleLiveSystemSdkAuthRes(errRes: Int) {
        // 0 resets retryCount; 10002, 10005 and 10007 restart the heartbeat, which fetches a new
        // auth token immediately; any other code is only logged.
        when (errRes) {
            0 -> {
                YLKLog.info(TAG, "handleLiveSystemSdkAuthRes auth success, msg: %s", errRes)
                retryCount = 0
            }
            10002,
            10005,
            10007 -> {
                YLKLog.error(TAG, "handleLiveSystemSdkAuthRes called with: msg: %s, will update token", errRes)
                startTokenHeartBeat()
            }
            else -> {
                YLKLog.info(TAG, "handleLiveSystemSdkAuthRes called with: msg: %s, do nothing", errRes)
            }
        }
    }

    companion object {
        const val TAG = "AvpTokenManager"
        const val MAX_RETRY_COUNT = 5
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, used both for the job and for the trigger's pulse.
         */
        const val HEARTBEAT_INTERVAL: Long = 30 * 60 * 1000L // 30 minutes
    }
}

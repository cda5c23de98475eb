/*
 * Implements ISpdtSession by forwarding to a YY2UnionSessionAction that is fetched lazily from
 * InternalApiBridge. It also adds session fields to outgoing report JSON. Session id, order and
 * first jump source are cached in companion-object fields, so every instance shares them. Only
 * updateSessionOrder changes these fields, so reportEvent and reportEventExt write whatever that
 * call last stored, which starts as "", -1 and "". When the delegate is null, the session methods
 * only log, but the report methods still write the cached values.
 */
package com.yy.minlib.statistics

import android.text.TextUtils
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.statistics.session.ISpdtSession
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionSessionAction
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * 对session的操作
 */
class XiRangSpdtSession : ISpdtSession {

    /**
     * Any Throwable from the lookup is caught and logged, and the delegate becomes null. Because
     * the value is lazy, the lookup runs once and a null result is kept for the life of the
     * instance.
     */
    private val mSessionApi: YY2UnionSessionAction? by lazy {
        var s: YY2UnionSessionAction? = null
        try {
            s = InternalApiBridge.getApi(YY2UnionSessionAction::class.java)
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag(
                TAG,
                e.message,
                e
            )
        }
        if (s == null) MLog.info(
            TAG,
            "YY2UnionSessionAction is null"
        )
        s
    }

    override fun startSession() {
        MLog.info(
            TAG,
            "createSession"
        )
        mSessionApi?.let {
            logSessionState("createSession before")
            it.generateSessionId()
            logSessionState("createSession after")
        }
    }

    override fun endSession() {
        MLog.info(
            TAG,
            "clearSession"
        )
        mSessionApi?.let {
            logSessionState("clearSession before")
            it.resetSession()
            logSessionState("clearSession after")
        }
    }

    override fun setBaiduAndYYJumpFlag() {
        val activityName = YYActivityManager.INSTANCE.getVisibleActivityName()
        MLog.info(
            TAG,
            "setBaiduAndYYJumpFlag $activityName"
        )
        // The flag is set only when the visible activity has exactly this class name.
        if ("com.unity3d.player.XRMainActivity" == activityName) {
            mSessionApi?.setBaiduAndYYJumpFlag()
            MLog.info(
                TAG,
                "setBaiduAndYYJumpFlag"
            )
        }
    }

    override fun updateSessionOrder() {
        MLog.info(
            TAG,
            "updateSessionOrder"
        )
        mSessionApi?.let { sessionApi ->
            logSessionState("updateSessionOrder before")
            // Makes sure a session id exists before the order is updated.
            if (TextUtils.isEmpty(sessionApi.getSessionId())) {
                MLog.info(
                    TAG,
                    "session id is null， to createSession"
                )
                startSession()
            }
            //首次跳入来源赋值
            if (sessionApi.getSessionOrder() == 0) {
                sessionApi.setFirstJumpSource(ChannelHelper.getCurrentSource())
            }
            sessionApi.updateSessionOrder()
            // These cached copies are what the report methods write. A null id is cached as "".
            sessionId = sessionApi.getSessionId() ?: ""
            sessionOrder = sessionApi.getSessionOrder()
            logSessionState("updateSessionOrder after")
            // The cache is refreshed whenever the value differs. A null source is cached as "".
            if (firstJumpSource != sessionApi.getFirstJumpSource()) {
                firstJumpSource = sessionApi.getFirstJumpSource() ?: ""
                MLog.info(
                    TAG,
                    "update mFirstJumpSource $firstJumpSource "
                )
            }
        }
    }

    @Throws(JSONException::class)
    private fun appendSessionFields(map: JSONObject, eventId: String?) {
        // eventId is used only in the log line. Both fields come from the companion cache, not
        // from the delegate.
        MLog.info(
            TAG,
            "$eventId handlerReport session: $sessionId,order:$sessionOrder firstJumpSource $firstJumpSource"
        )
        map.put(
            "zhibo_sessionid",
            sessionId
        )
        map.put("zhibo_session_orderid", sessionOrder)
    }

    @Throws(JSONException::class)
    override fun reportEvent(eventId: String, jsonExt: JSONObject) {
        // Only these five event ids receive session fields. Other events leave jsonExt untouched.
        if (eventId == "1391" ||
            eventId == "1395" ||
            eventId == "1559" ||
            eventId == "4799" ||
            eventId == "4798"
        ) {
            MLog.info(
                TAG,
                "handlerLiveReport eventId $eventId"
            )
            jsonExt.put("first_jump_source", firstJumpSource)
            appendSessionFields(jsonExt, eventId)
        }
    }

    @Throws(JSONException::class, UnsupportedEncodingException::class)
    override fun reportEventExt(extMap: JSONObject, type: String?) {
        MLog.info(
            TAG,
            "handlerChndoReport"
        )
        // The value is URL-encoded as UTF-8, so a space becomes "+". Unlike reportEvent, this
        // method applies no event filter.
        extMap.put("fir_swth_sid_entry", URLEncoder.encode(firstJumpSource, "UTF-8"))
        appendSessionFields(extMap, "chn type $type")
    }

    /*
        设置浮动窗True开启、False关闭
     */
    override fun setSessionActive(active: Boolean) {
        MLog.info(
            TAG,
            "showSmallWindow $active"
        )
        // The existence flag is set on every call, whether active is true or false.
        mSessionApi?.setSmallWindowExistFlag()
        mSessionApi?.setShowSmallWindowByUser(active)
    }

    /**
     * Reads live values from the delegate rather than the cache, so the before and after logs show
     * the delegate's own state.
     */
    private fun logSessionState(message: String) {
        mSessionApi?.let {
            MLog.info(
                TAG,
                "$message session: ${it.getSessionId()},order:${it.getSessionOrder()}, firstJumpSource ${it.getFirstJumpSource()}"
            )
        }
    }

    companion object {

        const val TAG = "MobileBaiSpdtSession"
        /**
         * These fields are shared by all instances and are set only in updateSessionOrder.
         */
        private var sessionId = ""
        private var sessionOrder = -1
        private var firstJumpSource = ""
    }
}

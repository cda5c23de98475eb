/*
 * Sends user info queries over the svc protocol and routes the replies to a BDUserInfoHandler. The
 * first access to the object runs init, which reuses the shared handler thread when one is
 * available, or else creates its own. It then registers the handler with the handler manager so
 * that replies reach it. queryUserInfo builds one request with a fixed list of property names and
 * sends the ids in batches of at most 50, reusing that request for every batch.
 */
package com.yy.mobile.ycloud.unionimpl.signal

import android.os.HandlerThread
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.YYHandler
import com.yy.mobile.framework.unionapi.ICommonHandlerThread
import com.yy.mobile.sdkwrapper.BasicYYHandlerMgr
import com.yy.mobile.util.log.MLog
import com.bratevik.outlet.IProtoMgr
import com.bratevik.outlet.SvcRequest

internal object BdUserProtocol  {

    const val logTag = "UnionSignalProtocolCoreImpl"
    private var svcHandlerThread: HandlerThread? = null
    private var svcHandler: YYHandler? = null
    private var batchSize = 50

    init {
        batchSize = 50
        svcHandlerThread = DartsApi.getDartsNullable(ICommonHandlerThread::class.java)?.getHandlerThread()
        if (svcHandlerThread == null) {
            svcHandlerThread = HandlerThread(logTag);
        }
        // A reused thread may already be running, and starting a thread twice throws, so start is
        // called only when it is not alive.
        if (!svcHandlerThread!!.isAlive) {
            try {
                svcHandlerThread!!.start()
                MLog.info(logTag, "HandlerThread:%s start..", svcHandlerThread)
            } catch (e: Exception) {
                MLog.info(logTag, "HandlerThread fail because %s", svcHandlerThread)
            }
        }
        svcHandler = BDUserInfoHandler(svcHandlerThread!!.looper)
        BasicYYHandlerMgr.getInstance().yyHandlerMgr.addHandler(svcHandler)
    }


    /**
     * Queries the user info of [userIds], sending at most [batchSize] ids per request.
     */
    fun queryUserInfo(userIds: List<Long>, context: String) {
        MLog.info(logTag, "queryBaiduUserInfo ctx: $context userId size: ${if (userIds.isNullOrEmpty()) 0 else userIds.size}")
        val req = SvcRequest.SvcQueryBaiduUInfo()
        req.setCtx(context)
        // Property names requested for every user, sent as byte arrays; the same list goes with
        // every batch.
        req.mProps.add("id".toByteArray())
        req.mProps.add("nick".toByteArray())
        req.mProps.add("sex".toByteArray())
        req.mProps.add("birthday".toByteArray())
        req.mProps.add("area".toByteArray())
        req.mProps.add("province".toByteArray())
        req.mProps.add("city".toByteArray())
        req.mProps.add("sign".toByteArray())
        req.mProps.add("intro".toByteArray())
        req.mProps.add("jifen".toByteArray())
        req.mProps.add("yyno".toByteArray())
        req.mProps.add("logo_index".toByteArray())
        req.mProps.add("custom_logo".toByteArray())
        req.mProps.add("hd_logo_100".toByteArray())
        req.mProps.add("hd_logo_144".toByteArray())
        req.mProps.add("hd_logo_640".toByteArray())
        req.mProps.add("stage_name".toByteArray())
        req.mProps.add("baidu_nick".toByteArray())
        req.mProps.add("tieba_nick".toByteArray())

        // A list of exactly 50 ids still goes out in one request; only larger lists are split.
        if (userIds.size > batchSize) {
            // Worked example: 120 ids give 120 / 50 = 2 groups with a remainder of 20, so
            // groupCount becomes 3 and the batches hold 50, 50 and 20 ids.
            var groupCount = userIds.size / batchSize
            val mo = userIds.size % batchSize
            if (mo != 0) {
                groupCount++
            }

            for (i in 0 until groupCount) {
                val from = i * batchSize
                // Only the last group is sized to the remainder; when the count divides evenly,
                // every array has batchSize slots.
                val longArr = if (mo != 0 && i == (groupCount - 1)) {
                    LongArray(mo)
                } else {
                    LongArray(batchSize)
                }

                var j = 0
                var k = from
                // Copies ids from offset from until the array is full or the ids run out; for i =
                // 2 in the example above, k runs from 100 to 119.
                while (j < batchSize && k < userIds.size) {
                    val uid = userIds[k]
                    longArr[j] = uid
                    j++
                    k++
                }
                // mUids is replaced before each send, while the context and property list stay as
                // set above.
                req.mUids = longArr
                IProtoMgr.instance().svc.sendRequest(req)
            }
        } else {
            // An empty list still sends one request with an empty id array.
            val longArr = LongArray(userIds.size)
            for (i in userIds.indices) {
                longArr[i] = userIds[i]
            }
            req.mUids = longArr
            IProtoMgr.instance().svc.sendRequest(req)
        }
    }
}

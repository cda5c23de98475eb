/*
 * Holds one web timer's settings and progress, built by fromJson from a JSON request whose object
 * is kept as the data to persist. buildResponse turns a timer into a JSON reply string and caches
 * that reply on the instance, so later calls refresh only status and curTimes. setStartTimestamp
 * writes into the same shared object that isSaveToFileValid reads and toSaveToFileData fills.
 */
package com.garvato.core.webtimer

import com.yy.mobile.util.javascript.apiModule.INewJSCallback

import org.json.JSONObject

data class TimerInfo(
        val id: String,
        val periods: Long,
        val totalTimes: Long,
        var curTimes: Long,
        val onNotVideoStream: Int,
        val onLoginOut: Int,
        val saveToFileDuration: Long, //数据存入本地文件的时间间隔，单位分钟；0表示不存入本地文件
        var status: Int,
        var uid: Long,
        val saveToFileData: JSONObject, //要存入本地文件的数据
        var iNewJsCallBack: MutableList<INewJSCallback>?) {

        // 缓存的返回数据，首次构建响应时创建
        private var retData: JSONObject? = null

        /**
         * Status codes run from 0 to 4 and are separate from the two type values.
         */
        companion object {
                const val IDLE = 0
                const val RUNNING = 1
                const val PAUSED = 2
                const val STOPPED = 3
                const val FINISHED = 4

                const val TYPE_ONCE = 1
                const val TYPE_PERIODIC = 2

                const val START_TIMESTAMP_KEY = "start_timestamp"

                /**
                 * Reads each field with opt getters, so missing keys become an empty string or
                 * zero. The type argument fills the status slot, and the request object itself
                 * becomes saveToFileData.
                 */
                fun fromJson(data: JSONObject, type: Int, iNewJsCallback: MutableList<INewJSCallback>?): TimerInfo {
                        val id = data.optString("id")
                        val periods = data.optLong("periods")
                        val totalTimes = data.optLong("totalTimes")
                        val curTimes: Long = data.optLong("curTimes") // 初始次数
                        val onNotVideoStream = data.optInt("onNotVideoStream")
                        val onLoginOut = data.optInt("onLoginOut")
                        val saveToFileDuration = data.optLong("saveToFileDuration")
                        val uid = data.optLong("uid")
                        return TimerInfo(id, periods, totalTimes, curTimes, onNotVideoStream, onLoginOut, saveToFileDuration, type, uid, data, iNewJsCallback)
                }

                fun buildResult(id: String?, timerInfo: TimerInfo?): String {
                        return buildResponse(id, timerInfo, 0, "")
                }

                fun buildResponse(id: String?, timerInfo: TimerInfo?, code: Int, msg: String?): String {
                        // A null timer yields code -1 and status -1 with zero counts, and nothing
                        // is cached.
                        if(timerInfo == null) {
                                return JSONObject().apply {
                                        put("code", -1)
                                        put("msg", "")
                                        put("id", id)
                                        put("status", -1)
                                        put("periods", 0)
                                        put("curTimes", 0)
                                        put("totalTimes", 0)
                                }.toString()
                        }
                        // Only the first call fills code, msg, id, periods and totalTimes, so a
                        // later buildResponse with code 5 still returns the cached code 0 from an
                        // earlier buildResult.
                        if(timerInfo.retData == null) {
                                timerInfo.retData = JSONObject()
                                timerInfo.retData?.put("code",code)
                                timerInfo.retData?.put("msg",msg)
                                // 要返回请求的ID
                                timerInfo.retData?.put("id", id)
                                timerInfo.retData?.put("periods",timerInfo.periods)
                                timerInfo.retData?.put("totalTimes",timerInfo.totalTimes)
                        }
                        timerInfo.retData?.put("status",timerInfo.status)
                        // Reports whole periods: curTimes 9000 with periods 3000 gives 3; Long
                        // division drops the remainder, and periods of 0 throws
                        // ArithmeticException.
                        timerInfo.retData?.put("curTimes",timerInfo.curTimes/timerInfo.periods)
                        return timerInfo.retData.toString()
                }
        }

        fun setStartTimestamp(timestamp: Long) {
                // With a duration of 0 or less, no start time is recorded.
                if(saveToFileDuration > 0L) {//需要存盘
                        saveToFileData.put(START_TIMESTAMP_KEY, timestamp)
                }
        }

        fun isSaveToFileValid(): Boolean {
                if(saveToFileDuration <= 0L)
                        return false
                // Compares whole minutes elapsed: a duration of 10 with a start 5 minutes ago
                // gives 10 > 5, so true; a missing timestamp reads as 0, making elapsed huge and
                // the result false.
                return saveToFileDuration > (System.currentTimeMillis() - saveToFileData.optLong(START_TIMESTAMP_KEY))/60000
        }

        fun toSaveToFileData(): JSONObject {
                // Status is stored under "state", changing the shared request object in place.
                saveToFileData.put("state", status)
                saveToFileData.put("curTimes", curTimes)
                return saveToFileData
        }
}

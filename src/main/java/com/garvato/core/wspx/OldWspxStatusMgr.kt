/*
 * Keeps one Gson-serialized WspxState in CommonPref under a single key, and reads or rewrites it
 * to track the data-service status. Every method first reads the stored JSON string. An empty
 * string means nothing is saved, so the readers return null or 1 without parsing. When a state
 * exists, the writers parse it, change some fields and save the whole object back, so any field
 * they don't touch keeps its saved value. After cleanWspxStatus removes the key, getWspxStatus
 * reports 1 and getWspxStateInfo returns null until updateWspxStatus saves a new state.
 */
package com.garvato.core.wspx

import com.google.gson.Gson
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

object OldWspxStatusMgr {

    private const val TAG = "OldWspxStatusMgr"
    /**
     * All methods share this key, so they all read and write the same stored object.
     */
    private const val SP_KEY_WSPX_STATE = "sp_save_wspx_state"
    private val GSON = Gson()

    /**
     * 同步流量服务状态
     * @param free 为1时将wspxStatus置为0，否则置为1
     */
    fun syncServiceFreeDataStatus(free: Int) {
        val curState = CommonPref.getInstance().getString(SP_KEY_WSPX_STATE, "")
        MLog.info(TAG, "syncServiceFreeDataStatus free = $free, wspxStatus = $curState")
        // With nothing saved this does nothing, so unlike updateWspxStatus it never creates a
        // state.
        if (curState.isNotEmpty()) {
            val wspxState = GSON.fromJson(curState, WspxState::class.java)
            if (free == 1) {
                wspxState.wspxStatus = 0
            } else {
                wspxState.wspxStatus = 1
            }
            val newState = GSON.toJson(wspxState)
            CommonPref.getInstance().putString(SP_KEY_WSPX_STATE, newState)
        }
    }

    /**
     * 获取流量服务相关信息
     * @return [WspxState] 详细请看
     */
    fun getWspxStateInfo(): WspxState? {
        val retState = CommonPref.getInstance().getString(SP_KEY_WSPX_STATE, "")
        MLog.info(TAG, "getWspxStateInfo retState = $retState")
        return if (retState.isNotEmpty()) {
            val wspxState = GSON.fromJson(retState, WspxState::class.java)
            wspxState
        } else {
            null
        }
    }

    /**
     * 获取流量服务订购当前状态，未保存时返回1
     */
    fun getWspxStatus(): Int {
        val retState = CommonPref.getInstance().getString(SP_KEY_WSPX_STATE, "")
        MLog.info(TAG, "getWspxStatus wspxStatus = $retState")
        return if (retState.isNotEmpty()) {
            val wspxState = GSON.fromJson(retState, WspxState::class.java)
            wspxState.wspxStatus
        } else {
            1
        }
    }

    /**
     * 根据鉴权结果更新当前WspxStatus 状态
     * 当且仅当返回状态码 status = 0 时变更当前状态
     */
    fun updateWspxStatus(authRes: FreeDataAuthRes) {
        val oldStatus = CommonPref.getInstance().getString(SP_KEY_WSPX_STATE, "")
        MLog.info(TAG, "updateWspxStatus oldStatus = $oldStatus, authRes = $authRes")
        if (authRes.status.toInt() != 0) {
            return
        }
        MLog.info(TAG, "updateWspxStatus continue")
        val newStatus: String?
        if (oldStatus.isNotEmpty()) {
            val wspxState = GSON.fromJson(oldStatus, WspxState::class.java)
            // Because of the early return above, the status stored here is always 0.
            wspxState.wspxStatus = authRes.status.toInt()
            wspxState.wspxPhoneNumber = authRes.phoneNumber
            wspxState.orderType = authRes.operType.toInt()
            wspxState.packageId = authRes.packageId
            newStatus = GSON.toJson(wspxState, WspxState::class.java)
        } else {
            // With nothing saved, this builds a fresh state: the three flags are false, the url
            // and token are empty and serviceStatus is -1, while the remaining fields come from
            // authRes.
            newStatus = WspxState(
                false,
                false,
                false,
                authRes.operType.toInt(),
                "",
                -1,
                authRes.phoneNumber,
                "",
                authRes.status.toInt(),
                authRes.packageId
            ).run {
                GSON.toJson(this, WspxState::class.java)
            }
        }
        MLog.info(TAG, "updateWspxStatus newStatus = $newStatus")
        CommonPref.getInstance().putString(SP_KEY_WSPX_STATE, newStatus)
    }

    /**
     * 清除流量服务订购状态
     */
    fun cleanWspxStatus() {
        MLog.info(TAG, "cleanWspxStatus start")
        CommonPref.getInstance().remove(SP_KEY_WSPX_STATE)
    }

}

/*
 * Declares the assistant core behind the virtual barrage and auto broadcast features. getApiCore
 * exposes the raw request layer, while most other methods take plain ids and flags and return
 * Flowables of either a Boolean, an Int or the raw response. Barrage notifications can be read
 * once or observed as a stream, and reset and release end the lifecycle.
 */
package com.yy.mobile.liveapi.mobilelive.api.publicmessage

import io.reactivex.Flowable
import valrelin.virtual_barrage.nano.AutoDanmu.*

interface IAssistantCore {

    fun getApiCore(): ApiCore
    // The result is nullable, so callers must handle the case where no message is available.
    fun getNotifyBarrageMsg(): NotifyBarrageMsgV2?
    fun observeBarrageMsg(): Flowable<NotifyBarrageMsgV2>
    fun checkVirtualBarrageIllegalFlow(ssid: Long, roomId: Long): Flowable<PVirtualBarrageIsIllegalRsp>
    fun manageVirtualBarrageFlow(action: Int): Flowable<PVirtualBarrageManageRsp>
    fun addVirtualBarrageItem(virtualBarrageItem: VirtualBarrageItem, action: Int): Flowable<Int>
    fun updateVirtualBarrageItem(virtualBarrageItem: VirtualBarrageItem, action: Int): Flowable<Int>
    fun sendVirtualBarrageManage(req: PVirtualBarrageManageReq): Flowable<Boolean>
    // uid is an Int here but a Long in queryAutoBcSettingFlow and addBarrageText, so convert with
    // care.
    fun switchVirtualBarrage(switchStatus: Boolean, uid: Int): Flowable<PVirtualBarrageSwitchRsp>
    fun requestVirtualBarrageSelfSeen(switchStatus: Boolean, uid: Int): Flowable<PVirtualBarrageSelfSeenRsp>
    fun checkBarrageEnabled(uid: Int): Flowable<Boolean>
    fun queryAutoBcSettingFlow(ssId : Long, uid : Long) : Flowable<QueryAutoBcSettingRsp>
    fun getAllAutoBcText(ssid: Long, roomId: Long): Flowable<GetAllAutoBcTextRsp>
    fun addBarrageText(uid: Long, appId: Long, ssid: Long, content: String): Flowable<Boolean>
    fun updateBarrageEnabled(isModified: Boolean, ssid: Long, chatId: Long): Flowable<Boolean>
    fun queryBarrageState(ssid: Long, appId: Long, type: Long): Flowable<Boolean>
    fun removeBarrageText(content: String, ssid: Long, chatId: Long): Flowable<Boolean>
    fun updateBarrageState(isOpen: Int, ssid: Long, chatId: Long): Flowable<Boolean>
    fun modifyBarrageText(ssid: Long, chatId: Long, content: String): Flowable<Boolean>
    fun updateBarrageSwitch(switchState: Int, ssid: Long, chatId: Long): Flowable<Boolean>



    fun reset()
    fun release()
}

/*
 * Extension functions that turn auto barrage and auto mic-order messages into readable log text,
 * fill nick templates into barrage content, and read, update and copy mic-order settings. Each
 * toStringEx builds its string by appending labelled field values, and nested arrays go through
 * joinToString, which calls the element type's own toStringEx. The mic-order helpers work on the
 * orders array of a PAutoMicOrderManageRsp and the confs array inside each order. The last helper
 * sets a Switch's checked state while no listener is attached.
 */
@file:JvmName("ExtensionsKt")

package com.yy.mobile.liveapi.common

import com.yy.mobile.ui.widget.switchbutton.Switch
import com.garvato.core.nick.MultiFlavorNickFactory
import valrelin.virtual_barrage.nano.AutoDanmu.AutoBcTextNotify
import valrelin.virtual_barrage.nano.AutoDanmu.AutoMicOrderInfo
import valrelin.virtual_barrage.nano.AutoDanmu.ConfInfo
import valrelin.virtual_barrage.nano.AutoDanmu.GetAllAutoBcTextRsp
import valrelin.virtual_barrage.nano.AutoDanmu.NotifyBarrageMsg
import valrelin.virtual_barrage.nano.AutoDanmu.NotifyBarrageMsgV2
import valrelin.virtual_barrage.nano.AutoDanmu.PAutoMicOrderManageReq
import valrelin.virtual_barrage.nano.AutoDanmu.PAutoMicOrderManageRsp
import valrelin.virtual_barrage.nano.AutoDanmu.PAutoMicOrderSwitchRsp
import valrelin.virtual_barrage.nano.AutoDanmu.PVirtualBarrageIsIllegalRsp
import valrelin.virtual_barrage.nano.AutoDanmu.PVirtualBarrageManageReq
import valrelin.virtual_barrage.nano.AutoDanmu.PVirtualBarrageManageRsp
import valrelin.virtual_barrage.nano.AutoDanmu.PVirtualBarrageSelfSeenReq
import valrelin.virtual_barrage.nano.AutoDanmu.PVirtualBarrageSelfSeenRsp
import valrelin.virtual_barrage.nano.AutoDanmu.PVirtualBarrageSwitchReq
import valrelin.virtual_barrage.nano.AutoDanmu.PVirtualBarrageSwitchRsp
import valrelin.virtual_barrage.nano.AutoDanmu.QueryAutoBcSettingRsp
import valrelin.virtual_barrage.nano.AutoDanmu.VirtualBarrageInfo
import valrelin.virtual_barrage.nano.AutoDanmu.VirtualBarrageItem

/**
 * Each label is literal text, and the value shown is whatever field it is concatenated with.
 * Renaming a field here leaves the label unchanged.
 */
fun PVirtualBarrageManageReq.toStringEx(): String {
    var value = ""
    value += "ManageReq {"
    value += "uid = " + this.seq + ", "
    value += "manageType = " + this.action + ", "

    // joinToString wraps the elements in brackets and separates them with ", ". An empty barrages
    // array prints as "infoList = {[]}".
    value += "infoList = {" + this.barrages.joinToString(
        prefix = "[",
        postfix = "]"
    ) {
        it.toStringEx()
    } + "}"

    value += "}"

    return value
}

/**
 * Prints the order's text and type, then every ConfInfo in confs through ConfInfo.toStringEx.
 */
fun AutoMicOrderInfo.toStringEx(): String {
    var value = ""
    value +=  "{title = " + this.text + ", type = " + this.type

    value += " sub = " +
            this.confs.joinToString(prefix = "[", postfix = "]") {
                it.toStringEx()
            }

    value += "} "

    return value
}

fun PAutoMicOrderManageRsp.toStringEx(): String {
    var value = ""
    value += "Rsp {"
    value += "result = " + this.resultCode + ", "
    value += "switch = " + this.status + ", "

    // Each order goes through AutoMicOrderInfo.toStringEx, so a response's text contains every
    // nested conf.
    value += "infoList = " + this.orders.joinToString(prefix = "[", postfix = "]") {
        it.toStringEx()
    }

    value += "}"

    return value
}

fun ConfInfo.toStringEx(): String {
    var value = ""
    value += "{typeName=" + this.name + " type=" + this.id + " switch=" + this.mode +
            " value=" + this.count + "}"

    return value
}

/**
 * The JvmName gives Java callers of ExtensionsKt a separate static name for this overload and for
 * the NotifyBarrageMsgV2 one.
 */
@JvmName("notifyBarrageMsgToString")
fun NotifyBarrageMsg.toStringEx(): String {
    var value = ""
    value += "{"
    value += "uid = " + this.uid + ", "
    value += "nick = " + this.nickname + ", "
    value += "barrageType = " + this.type + ", "
    value += "barrageContent = " + this.content + "}"

    return value
}

fun PVirtualBarrageManageRsp.toStringEx(): String {
    var value = ""
    value += "ManageRsp {"
    value += "result = " + this.status + ", "

    // Every barrage item is printed with a "tip=" prefix before its own toStringEx text.
    value += "infoList = {" + this.barrages.joinToString(
        prefix = "[",
        postfix = "]"
    ) {
        "tip=" + it.toStringEx()
    } + "}"

    value += "}"

    return value
}

@JvmName("notifyBarrageMsgV2ToString")
fun NotifyBarrageMsgV2.toStringEx(): String {
    var value = ""
    value += "{"
    value += "uid = " + this.uid + ", "
    value += "nick = " + this.nickname + ", "
    value += "barrageType = " + this.type + ", "
    value += "barrageContent = " + this.content + "}"

    return value
}

fun PVirtualBarrageIsIllegalRsp.toStringEx(): String {
    var value = ""
    value += "{result = " + this.count + ", "
    value += "uid = " + this.firstId + ", "
    // intMap and stringMap are read without this., but they are still members of the receiver and
    // are printed with their map toString.
    value += "illegalInfo = " + intMap + ", "
    value += "extendData=" + stringMap + "}"

    return value
}


/**
 * 判断是否所有复选框都未选中
 */
fun PAutoMicOrderManageRsp.isAllRadioUnchecked(): Boolean {
    // The result is true only when no ConfInfo in any order has mode 1. An order with confs of
    // mode 0 and 2 still counts as unchecked, and an empty orders array gives true.
    return orders.all { it.confs.all { info ->
        info.mode != 1
    }
    }
}

fun PVirtualBarrageSwitchReq.toStringEx(): String {
    var value = ""
    value += "SwitchReq {"
    value += "barrageType = " + this.uid + ", "
    value += "operType = " + this.switchState

    value += "}"

    return value
}

fun PAutoMicOrderSwitchRsp.toStringEx(): String {
    var value = ""
    value += "SwitchRsp {"
    value += "result = " + this.status

    value += "}"

    return value
}

fun PVirtualBarrageSwitchRsp.toStringEx(): String {
    var value = ""
    value += "SwitchRsp {"
    value += "result = " + this.switchState + ", "

    value += "}"

    return value
}

fun PVirtualBarrageSelfSeenReq.toStringEx(): String {
    var value = ""
    value += "SelfSeenReq {"
    value += "barrageType = " + this.viewerCount + ", "
    value += "operType = " + this.mode

    value += "}"

    return value
}

fun PVirtualBarrageSelfSeenRsp.toStringEx(): String {
    var value = ""
    value += "SelfSeenRsp {"
    value += "result = " + this.count + ", "

    value += "}"

    return value
}

fun QueryAutoBcSettingRsp.toStringEx(): String {
    var value = ""
    value += "SelfSeenRsp {"
    value += "response = " + this.data + ", "
    // This reads the nested data field of extra, and the line for config reads its nested data
    // field the same way.
    value += "isopenbc = " + this.extra.data + ", "
    value += "interval = " + this.modeCode + ", "
    value += "method = " + this.config.data + ", "
    value += "extend = " + this.notice + ", "

    // Each text entry is printed as {id=… text=…} directly, without calling a toStringEx.
    value += "textVec = " + this.ids.joinToString(prefix = "[", postfix = "]") {
        "{id=" + it.id + " text=" + it.text + "}"
    }

    value += "}"

    return value
}

fun PAutoMicOrderManageReq.toStringEx(): String {
    var value = ""
    value += "Req {"
    value += "uid = " + this.uid + ", "
    value += "topCid = " + this.channelId + ", "
    value += "subCid = " + this.timestamp + ", "
    value += "switch = " + this.status + ", "
    value += "manageType = " + this.operation + ", "

    // The orders are printed the same way as in PAutoMicOrderManageRsp.toStringEx, one
    // AutoMicOrderInfo.toStringEx per element.
    value += "infoList = " + this.orders.joinToString(prefix = "[", postfix = "]") {
        it.toStringEx()
    }

    value += "}"

    return value
}

fun GetAllAutoBcTextRsp.toStringEx(): String {
    var value = ""
    value += "SelfSeenRsp {"
    value += "response = " + this.dataInfo + ", "
    value += "extend = " + this.textContent + ", "

    value += "textVec = " + this.ids.joinToString(prefix = "[", postfix = "]") {
        "{id=" + it.id + " text=" + it.text + "}"
    }

    value += "}"

    return value
}

fun VirtualBarrageInfo.toStringEx(): String {
    var value = ""
    value += "{"
    value += "switch_ = " + this.code + ", "
    value += "barrageType = " + this.count + ", "
    value += "selfSeen = " + this.status + ", "

    // Each VirtualBarrageItem in items is printed through VirtualBarrageItem.toStringEx.
    value += "configList = {" + this.items.joinToString(prefix = "[", postfix = "]") {
        it.toStringEx()
    } + "}"

    value += "} "

    return value
}

fun VirtualBarrageItem.toStringEx(): String {
    var value = ""
    value += "{"
    value += "barrageId = " + this.type + ", "
    value += "barrageSence = " + this.color + ", "
    value += "timerGap = " + this.speed + ", "
    value += "sendMode = " + this.position + ", "
    value += "barrageContent = " + this.text

    value += "} "

    return value
}

/**
 * The nick template and nick extension come from the extras map. A missing key is passed as an
 * empty string, so the call always receives non-null arguments.
 */
@JvmName("notifyBarrageMsgContent")
fun NotifyBarrageMsg.getContent(): String {
    return MultiFlavorNickFactory.replaceNickTemplate(
        uid,
        extras["nickTpl"] ?: "",
        content,
        extras["nickExt"] ?: ""
    )
}

/**
 * Same as the NotifyBarrageMsg version, applied to the V2 message's uid, extras and content.
 */
@JvmName("notifyBarrageMsgV2Content")
fun NotifyBarrageMsgV2.getContent(): String {
    return MultiFlavorNickFactory.replaceNickTemplate(
        uid,
        extras["nickTpl"] ?: "",
        content,
        extras["nickExt"] ?: ""
    )
}

@JvmName("autoBcTextNotifyToString")
fun AutoBcTextNotify.toStringEx(): String {
    var value = ""

    value += "{id = " + this.flags + ", "
    value += "topsid = " + this.code + ", "
    value += "text = " + this.text + "}"

    return value
}


/**
 * 根据传入的类型和对象，更新数据体然后返回
 */
fun PAutoMicOrderManageRsp.updateSpecialItemAndReturn
            (type: Int, confInfo: ConfInfo): Array<out AutoMicOrderInfo> {
    // Only the first order whose type matches is looked at. If none matches, nothing changes and
    // the array is returned as it is.
    val autoMicOrderInfo = orders.firstOrNull {
        it.type == type
    }
    // Matching is by id, and only the first conf with that id is updated.
    val confInfoItem = autoMicOrderInfo?.confs?.firstOrNull {
        confInfo.id == it.id
    }
    // The existing ConfInfo is changed in place, so anyone holding the orders array sees the new
    // mode and count. The name and id of the existing entry are kept.
    confInfoItem?.also {
        it.mode = confInfo.mode
        it.count = confInfo.count
    }

    // The receiver's own array is returned, not a copy.
    return orders
}

/**
 * 复制infoList中的全部数据，复选状态按类型名重新设置
 */
fun PAutoMicOrderManageRsp.cloneAllUncheckedData(): Array<AutoMicOrderInfo> {
    // A deep copy, so editing the result does not touch this response's orders or confs.
    val infoList: Array<AutoMicOrderInfo> = Array(this.orders.size) {
        this.orders[it].cloneEx()
    }
    return infoList
}

/**
 * A new confs array is built with ConfInfo.cloneEx, which resets each conf's mode instead of
 * copying it.
 */
fun AutoMicOrderInfo.cloneEx(): AutoMicOrderInfo {
    val autoMicOrderInfo = AutoMicOrderInfo()
    autoMicOrderInfo.text = text
    autoMicOrderInfo.type = type
    autoMicOrderInfo.confs = Array(confs.size) {
        confs[it].cloneEx()
    }

    return autoMicOrderInfo
}

fun ConfInfo.cloneEx(): ConfInfo {
    val confInfo = ConfInfo()
    confInfo.id = this.id
    confInfo.name = this.name
    // The mode is computed from the copied name, so this line must come after the name is set. A
    // conf named one of the three names in ordinaryTypeFlag gets 0, and any other name gets 1,
    // whatever mode the source had.
    confInfo.mode = ordinaryTypeFlag(confInfo.name)
    confInfo.count = this.count

    return confInfo
}

/**
 * Returns 0 for the three listed type names and 1 for every other string, including an empty one.
 */
fun ordinaryTypeFlag(typeName: String): Int = when (typeName) {
    "富" -> 0
    "珍爱" -> 0
    "骑士" -> 0
    else -> 1
}

/**
 * The old listener is removed before isChecked is changed, so that change does not reach it.
 * Afterwards a new listener that forwards to callback replaces whatever listener was set before.
 */
fun Switch.setCheckNotInvoke(checked: Boolean, callback: (Boolean) -> Unit) {
    setOnCheckedChangeListener(null)
    isChecked = checked
    setOnCheckedChangeListener { _, isChecked -> callback(isChecked) }
}

/*
 * Event payload carrying the latest turntable status notice; the no-argument constructor builds an
 * event whose notice is null.
 */
package com.yy.mobile.ui.turntableV3.event

import com.yy.mobile.ui.turntableV3.TurnTableV3Protocol

/**
 * @property statusUpdateNotice 转盘状态信息
 */
class TurnTableV3_OnUpdateTurnTableInfo_EventArgs {

    /**
     * Can be null, both from the empty constructor and from a null response, so readers must check
     * it.
     */
    val statusUpdateNotice:TurnTableV3Protocol.PStatusUpdateNoticeMob?

    constructor() {
        statusUpdateNotice = null
    }

    /**
     * @param rsp 转盘状态信息
     */
    constructor(rsp: TurnTableV3Protocol.PStatusUpdateNoticeMob?) {
        this.statusUpdateNotice = rsp
    }

}

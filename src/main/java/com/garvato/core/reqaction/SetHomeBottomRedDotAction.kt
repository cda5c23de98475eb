/*
 * Request action for one bottom-tab red dot, carrying its key, its visibility, an optional tip and
 * a priority. Each secondary constructor first runs the primary one and then overwrites only the
 * values it is given.
 */
package com.garvato.core.reqaction

import com.yy.mobile.model.ReqAction
import com.garvato.core.bottompoptip.PopupTipInfo

class SetHomeBottomRedDotAction(
        val viewKey: String,
        val visibility: Boolean) : ReqAction<Void> {

    var tips: String? = ""
        private set
    var priority: Int = 1
        private set
    var shown = false
    var popupTipInfo: PopupTipInfo? = null

    constructor(viewKey: String, visibility: Boolean, tips: String?) : this(viewKey, visibility) {
        this.tips = tips
    }

    /**
     * If priority is not passed, it stays 1. If tips is not passed, it stays an empty string
     * rather than null.
     */
    constructor(viewKey: String, visibility: Boolean, tips: String?, priority: Int) : this(viewKey, visibility) {
        this.tips = tips
        this.priority = priority
    }
}

/*
 * Broadcast entity carrying a SuperSeatInfo, with its time preset to 6000.
 */
package com.garvato.core.noble.bean

import com.garvato.core.messagequeue.BroadCastEntity

data class SuperSeatInfoBean(
    val superSeatInfo: SuperSeatInfo) : BroadCastEntity() {
    init {
        this.time = 6000
    }
}

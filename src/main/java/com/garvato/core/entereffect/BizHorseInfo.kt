/*
 * Mutable value record of ten constructor fields, one of them an optional HorseResourceConfig;
 * equality and hashing cover exactly those ten, so the creation timestamp never affects
 * comparison.
 */
package com.garvato.core.entereffect

import com.garvato.core.entereffect.bean.HorseResourceConfig

data class BizHorseInfo(var horseType: Int = 0,

                         var horseId: Int = 0,

                         var position: Int = 0,

                         var resouce: String? = "",

                         var config: String? = "",

                         var horseAttachRes: String? = "",

                         var nickExt: String? = "",

                         var resMp4: String? = "",

                         var resMp4Banner: String? = "",

                         var horseconfig: HorseResourceConfig? = null) {

    /**
     * Wall-clock milliseconds as text, fixed at construction; two records with identical fields
     * but built at different times still compare equal.
     */
    val timeStamp = "${System.currentTimeMillis()}"

    /**
     * Hash of a list of the same ten fields that equals compares, which keeps the two consistent.
     */
    override fun hashCode() = listOf(horseType, horseId, position, resouce, config, horseAttachRes, nickExt, resMp4, resMp4Banner, horseconfig).hashCode()

    override fun equals(other: Any?) = if (this === other) true else if (other !is BizHorseInfo) false else this.horseType == other.horseType && this.horseId == other.horseId && this.position == other.position && this.resouce == other.resouce && this.config == other.config && this.horseAttachRes == other.horseAttachRes && this.nickExt == other.nickExt && this.resMp4 == other.resMp4 && this.resMp4Banner == other.resMp4Banner && this.horseconfig == other.horseconfig
}

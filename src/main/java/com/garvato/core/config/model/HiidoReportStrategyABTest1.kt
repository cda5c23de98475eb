/*
 * Variant with action "1", named 对照组 (control group).
 */
package com.garvato.core.config.model

class HiidoReportStrategyABTest1 : HiidoReportStrategyABTest() {
    override val action: String = "1"
    override fun getName(): String = "对照组"
}

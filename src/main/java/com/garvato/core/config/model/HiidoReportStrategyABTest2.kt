/*
 * Variant with action "2", named 实验组 (experiment group).
 */
package com.garvato.core.config.model

class HiidoReportStrategyABTest2 : HiidoReportStrategyABTest() {
    override val action: String = "2"
    override fun getName(): String = "实验组"
}

/*
 * Base for the reporting A/B variants; each one supplies an action string.
 */
package com.garvato.core.config.model

import com.duowan.mobile.main.kinds.Kind

abstract class HiidoReportStrategyABTest : Kind {
    abstract val action: String
}

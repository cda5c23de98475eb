/*
 * Contract for a yes/no switch that reports whether live cover size diversity applies.
 */
package com.garvato.core.mobilelive

interface IMobileLiveCoverSizeDiversity {
    fun isDiversityEnabled(): Boolean
}

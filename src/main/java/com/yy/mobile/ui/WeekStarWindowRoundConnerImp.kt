/*
 * Converts a 21dp radius to whole pixels, falling back to system resources when no app context is
 * available.
 */
package com.yy.mobile.ui

import android.content.res.Resources
import com.yy.mobile.config.BasicConfig

class WeekStarWindowRoundConnerImp : IWeekStarWindowRoundConner {
    override fun getRadius(): Int {
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        // toInt truncates; for example, density 2.75 gives 57.75, which is returned as 57.
        return (21f * resources.displayMetrics.density).toInt()
    }
}

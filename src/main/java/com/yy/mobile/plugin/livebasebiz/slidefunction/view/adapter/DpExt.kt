package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import android.content.res.Resources
import com.yy.mobile.config.BasicConfig

/** This many dp in pixels, by the app's display density (the system's when the app has none). */
val Int.dp: Int
    get() = (this * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()

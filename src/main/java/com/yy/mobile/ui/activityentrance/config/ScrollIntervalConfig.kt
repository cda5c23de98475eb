package com.yy.mobile.ui.activityentrance.config

import com.yy.mobile.config.JsonEntryConf

/**
 * The config centre entry of the activity entrance's scroll interval: the server entry named like
 * this config holds {@link ScrollIntervalConfigData} as JSON (its "interval" in seconds). A missing
 * entry gives the default data, whose interval falls back to the stored or default value.
 */
class ScrollIntervalConfig : JsonEntryConf<ScrollIntervalConfigData>(ScrollIntervalConfigData::class.java) {
    override val name: String = "ScrollIntervalConfig"
}

/*
 * Holds two switches for statistics reporting and GIF playback, both on by default, and a toString
 * that prints both.
 */
package com.yy.mobile.config

/** 统计上报和Gif图是否显示的相关配置  */
class StatisticAndGifConfig {

    /** 统计上报是否开启  */
    var canReport: Boolean = true

    /** GIF是否开启  */
    var canPlay: Boolean = true

    override fun toString(): String {
        return "StatisticAndGifConfig(canReport=$canReport, canPlay=$canPlay)"
    }
}

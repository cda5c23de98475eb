/*
 * Event object carrying an animation url, a play count and a map of string parameters to pass
 * along.
 */
package com.garvato.core.hourrank.event

class HourRankEffectEvent(
        /**
         * 动画地址url
         */
        var url: String = "",
        /**
         * 播放次数
         */
        var playTimes: Int,
        /**
         * 将传递的入参
         */
        var extend: MutableMap<String, String>)

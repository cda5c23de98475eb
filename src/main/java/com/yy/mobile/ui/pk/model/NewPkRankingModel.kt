/*
 * Mutable ranking entry with rank, score, follow state, and start and end times.
 */
package com.yy.mobile.ui.pk.model

open class NewPkRankingModel {
    var id = 0L
    var rank = 0
    var nickname: String? = null
    var avatarUrl: String? = null
    var score = 0
    var isTop = false
    var isFollowed = false
    var startTime: Long = 0L
    var endTime: Long = 0L
}

/*
 * Mutable user ranking entry; id starts at -1, while rank and score start at 0.
 */
package com.yy.mobile.ui.pk.model

open class NewPkUserRankingModel {
    var rank = 0
    var nickname: String? = null
    var score = 0L
    var id = -1L
    var avatarUrl: String? = null
}

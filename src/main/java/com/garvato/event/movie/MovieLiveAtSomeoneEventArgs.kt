/*
 * Event payload with a fixed uid plus a mutable, nullable nickname and avatar.
 */
package com.garvato.event.movie

data class MovieLiveAtSomeoneEventArgs(
    val uid: Long,
    var nickName: String?,
    var avatar: String?
)

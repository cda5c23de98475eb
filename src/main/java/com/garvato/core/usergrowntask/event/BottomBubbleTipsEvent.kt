/*
 * Carries a game id, a name and the bubble tips text together as read-only properties of one
 * event.
 */
package com.garvato.core.usergrowntask.event

class BottomBubbleTipsEvent(
    val gameId: String,
    val name: String,
    val bubbleTips: String
)

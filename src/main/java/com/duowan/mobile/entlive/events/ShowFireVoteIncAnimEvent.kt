package com.duowan.mobile.entlive.events

/**
 * Asks the room to play the fire-vote increase animation; it carries nothing else.
 */
class ShowFireVoteIncAnimEvent

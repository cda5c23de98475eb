package tv.athena.live.component.player

/**
 * Log tag shared by every ALog call in LivePlayerFactory.
 */
const val TAG = "LivePlayerFactory"

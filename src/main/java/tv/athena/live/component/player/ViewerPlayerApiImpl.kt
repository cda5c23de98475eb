package tv.athena.live.component.player

/**
 * File-private, so it cannot clash with other TAG constants here.
 */
private const val TAG = "ViewerPlayerApiImpl"

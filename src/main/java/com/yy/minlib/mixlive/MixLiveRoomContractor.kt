package com.yy.minlib.mixlive

/**
 * File-private, so reusing the name TAG in this package does not clash.
 */
private const val TAG = "MinMixLiveRoomContractor"

package com.yy.minlib.newfake.anchor.infocard

/**
 * Log tag for this file. It is private, so other files in the package can declare their own TAG.
 */
private const val TAG = "OfficialInfoCardRepository"

package com.garvato.liveapi.plugincenter

/**
 * Top-level public constant, so any file in this package can use this log tag.
 */
const val TAG = "BasePluginCenterActionDispatcher"

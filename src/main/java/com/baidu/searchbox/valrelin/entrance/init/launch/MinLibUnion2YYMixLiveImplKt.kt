package com.baidu.searchbox.valrelin.entrance.init.launch

/**
 * Package-level tag; inside EnterLeaveManager its own TAG member takes precedence.
 */
const val TAG = "MinLibUnion2YYMixLiveIm"

package com.baidu.searchbox.valrelin.entrance.init.launch

/**
 * Top-level log tag, shared by Union2YYJoinChannelDecorate in this package.
 */
const val TAG = "Union2YYJoinChannelDeco"

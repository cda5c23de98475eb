/*
 * Defines the tag BasePluginEntryPoint uses for its MLog entries.
 */
package com.yy.mobile.plugin.livebasesdk

const val ENTRY_LOG_TAG = "livebasesdkEntry"

/*
 * Event carrying web view visibility, size and right and bottom margins; every field is mutable
 * and defaults to false or zero.
 */
package com.yy.mobile.plugin.main.event

data class RevenueActBarNotifyEvent(var hasWebViewVisible: Boolean = false,
                                    var webviewWidth: Int = 0,
                                    var webviewHeight: Int = 0,
                                    var marginRight: Int = 0,
                                    var marginBottom: Int = 0)

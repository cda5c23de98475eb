/*
 * Mutable holder for one live room entry, with anchor uid, sid, ssid, display strings and counts;
 * every field has a default, so it can be built with no arguments.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class LivesBean(var title: String? = "",
                     var uid: Long = 0,
                     var sid: Long = 0,
                     var ssid: Long = 0,
                     var avatar: String? = "",
                     var desc: String? = "",
                     var name: String? = "",
                     var yyNum: Long = 0,
                     var img: String? = "",
                     var token: String? = "",
                     var tpl: Long = 0,
                     var users: Long = 0)

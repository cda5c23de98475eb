/*
 * Holds four dressup maps keyed by Uint32 ids with string values, plus a string-to-string
 * extension map; all start empty.
 */
package com.garvato.core.vip.dressup

import com.yy.mobile.yyprotocol.core.Uint32

class DressupInfo {
    var headInfo: Map<Uint32, String> = LinkedHashMap()
    var bubbleInfo: Map<Uint32, String> = LinkedHashMap()
    var enterShowInfo: Map<Uint32, String> = LinkedHashMap()
    var infoCardInfo: Map<Uint32, String> = LinkedHashMap()
    var extendInfo: Map<String,String> = LinkedHashMap()
}

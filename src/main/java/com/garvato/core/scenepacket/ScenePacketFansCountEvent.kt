/*
 * Mutable holder for a fan count, toast text, jump URL and extra string map.
 */
package com.garvato.core.scenepacket

class ScenePacketFansCountEvent(var num: Int,
                                var toast: String,
                                var jumpUrl: String,
                                var extendInfo: Map<String, String>)

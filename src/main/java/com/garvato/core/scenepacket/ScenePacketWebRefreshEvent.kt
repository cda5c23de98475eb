/*
 * Wraps a read-only string-to-string map for a web refresh event.
 */
package com.garvato.core.scenepacket

class ScenePacketWebRefreshEvent(val map:Map<String,String>)

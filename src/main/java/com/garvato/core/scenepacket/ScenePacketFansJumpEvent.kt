/*
 * Mutable event holder that carries only a jump URL string.
 */
package com.garvato.core.scenepacket

class ScenePacketFansJumpEvent(var jumpUrl: String)

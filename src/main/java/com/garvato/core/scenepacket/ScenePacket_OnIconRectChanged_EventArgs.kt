package com.garvato.core.scenepacket

/**
 * Posted when the scene packet icon moved or resized; it carries nothing else.
 */
class ScenePacket_OnIconRectChanged_EventArgs

package com.garvato.core.scenepacket

/**
 * Posted when the scene packet reached its target; it carries nothing else.
 */
class MeetDogPacketTargetEventArg

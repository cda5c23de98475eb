/*
 * Event payload with a target uid (default 0) and a face flag.
 */
package com.yy.live.module.ofplayer

class OfPlayer_OnAIReceived_EventArgs(val toUid:Long = 0,val hasFace:Boolean)

/*
 * Event payload that carries a bubble message as string key-value pairs.
 */
package com.garvato.core.im.event

data class ImBubbleMsgEventArgs(var msgInfo: Map<String, String>)

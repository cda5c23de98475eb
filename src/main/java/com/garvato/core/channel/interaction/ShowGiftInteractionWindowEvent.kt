/*
 * Event carrying whether the gift interaction window shows; it defaults to shown.
 */
package com.garvato.core.channel.interaction

data class ShowGiftInteractionWindowEvent(val isShow: Boolean = true)

/*
 * Names the effect context and the effect that a render call applies.
 */
package com.yy.live.module.ofplayer.player.render

interface ITextureParams {
    var contextId: Int
    var effectId: Int
}

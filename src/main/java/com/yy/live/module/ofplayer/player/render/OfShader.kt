/*
 * GLSL ES sources: a pass-through vertex shader shared by both programs of OfAITextureRender, a
 * plain texture copy and a mask pass.
 */
package com.yy.live.module.ofplayer.player.render

object OfShader {
    const val VERTEX_SHADER = """attribute highp vec4 aPosition;
attribute vec4 aTextureCoord;
varying vec2 vTextureCoord;
void main()
{
    gl_Position = aPosition;
    vTextureCoord = aTextureCoord.xy;
}
"""

    const val TEXTURE_FRAGMENT_SHADER = """varying highp vec2 vTextureCoord;
uniform sampler2D useTexture;
void main()
{
    gl_FragColor = texture2D(useTexture, vTextureCoord);
}
"""

    /**
     * A luminance texture samples with equal r, g and b, so red is copied into every channel,
     * alpha included.
     */
    const val MASK_FRAGMENT_SHADER = """varying highp vec2 vTextureCoord;
uniform sampler2D useTexture;
void main()
{
    highp float maskRed = texture2D(useTexture, vTextureCoord).r;
    gl_FragColor = vec4(maskRed, maskRed, maskRed, maskRed);
}
"""
}

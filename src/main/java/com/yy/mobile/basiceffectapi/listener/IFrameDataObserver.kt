/*
 * Receives video frames either as sized YUV bytes with a key-frame flag, or as a texture id with a
 * float buffer and bytes; both kinds carry a timestamp.
 */
package com.yy.mobile.basiceffectapi.listener

import java.nio.FloatBuffer

interface IFrameDataObserver {

    fun onYuvFrame(width: Int, height: Int, data: ByteArray, isKeyFrame: Boolean, timestamp: Long)

    fun onTextureFrame(textureId: Int, buffer: FloatBuffer, data: ByteArray, timestamp: Long)
}

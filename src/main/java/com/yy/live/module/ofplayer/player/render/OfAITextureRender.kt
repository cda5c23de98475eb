/*
 * Runs an OrangeFilter effect on GL textures and draws its result. createTextures must come first,
 * on a thread with a current GL context. It sizes the textures and builds the CPU and GL buffers,
 * a framebuffer and two shader programs. Each render uploads the input and output textures and may
 * draw a segmentation mask into its own texture through the framebuffer. It then hands the mask
 * and landmarks to the SDK, applies the effect, and draws the output texture as a full-screen quad
 * into whatever framebuffer is bound. finish frees the per-frame mask textures.
 */
package com.yy.live.module.ofplayer.player.render

import android.graphics.RectF
import android.opengl.GLES20
import com.yy.live.module.ofplayer.player.EGLUtils
import com.yy.mobile.basiceffectapi.OfTexureWrapper
import com.yy.mobile.delegate.OrangeFilterApiDelegate
import com.yy.mobile.util.log.MLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.nio.ShortBuffer
import tv.athena.ofwrapper.OrangeFilter

class OfAITextureRender: ITextureRender {

    companion object {
        var logTag = "OfTextureRender"
        /**
         * Four vertices of x, y, s, t (16 bytes each); t runs opposite to y, so position -1 pairs
         * with t 1 and the sampled image comes out flipped vertically.
         */
        val vertexData = floatArrayOf(
            /*      position  texCoord */
            /* 0 */-1f, -1f, 0f, 1f,
            /* 1 */ 1f, -1f, 1f, 1f,
            /* 2 */-1f,  1f, 0f, 0f,
            /* 3 */ 1f,  1f, 1f, 0f
        )
        /**
         * Drawn as a triangle strip, where triangles 0-1-2 and 1-2-3 cover the whole quad.
         */
        val indexData = shortArrayOf(0, 1, 2, 3)
    }

    // 目标缓冲区的宽度和高度
    var textureWidth = 0
    var textureHeight = 0

    /**
     * Size from the last createTextures call; the CPU buffers are reallocated only when a new size
     * differs from it.
     */
    var lastWidth = 0
    var lastHeight = 0

    // 源数据缓冲区
    var vertexBuffer: FloatBuffer? = null
    var indexBuffer: ShortBuffer? = null
    var pixelBuffer: IntBuffer? = null
    /**
     * Room for 16 floats (64 bytes), the four vertices of the mask quad built in
     * renderSegmentTexture.
     */
    var segVertexBuffer: FloatBuffer? = null
    /**
     * A zero-filled array of textureWidth*textureHeight ints; render copies it into pixelBuffer
     * before the texture uploads.
     */
    var pixelData = IntArray(0)

    // 分割遮罩原始数据
    var maskBuffer: ByteBuffer? = null  // 遮罩byte[]原始数据
    var maskWidth = 0                   // 遮罩原始宽度
    var maskHeight = 0                  // 遮罩原始高度

    // 针对SDK的美颜特效, 需要使用到的纹理
    val winTextures = arrayOf(OrangeFilter.OF_Texture()) // 美颜特效输入纹理
    val segTextures = arrayOf(OrangeFilter.OF_Texture()) // 美颜特效输出纹理
    /**
     * Reused every frame: render points its input at winTextures and its output at segTextures
     * before applyFrame.
     */
    val wrapper = OfTexureWrapper()

    // FBO相关的内存块
    var framebufferIds = IntArray(1)
    /**
     * One 64-byte vertex buffer, shared by the full-screen quad and the mask quad; each draw
     * rewrites it first.
     */
    var vertexBufferIds = IntArray(1)
    var indexBufferIds = IntArray(1)
    // 纹理绘制与遮罩绘制的程序ID
    var winProgramId = 0
    var segProgramId = 0

    // 纹理ID
    var winTextureId = -1
    /**
     * Uploaded on every render and set as the SDK input texture.
     */
    var srcTextureId = -1
    /**
     * SDK output texture, which render draws to the bound framebuffer after applyFrame.
     */
    var segTextureId = -1
    /**
     * Target of the mask pass; its id goes to the SDK as segmentation frame data.
     */
    var maskTextureId = -1
    /**
     * Raw mask uploaded as a single-channel luminance texture at the mask's own size.
     */
    var maskOutTextureId = -1

    /**
     * 创建渲染帧帧纹理
     *
     * @param width 帧的宽度
     * @param height 帧的高度
     */
    override fun createTextures(width: Int, height: Int) {
        MLog.info(logTag, "create txWidth:$width, txHeight:$height")

        // Deletes GL objects from any earlier call first, so a second call does not leak them;
        // buffer, framebuffer and program names that are still zero on the first call are ignored
        // by GL.
        releaseGlResources()

        // 创建并且设置目标缓冲区
        textureWidth = width
        textureHeight = height

        // Describes both SDK textures at the new size; their ids are filled in during each render.
        winTextures.first().apply {
            d = textureWidth
            e = textureHeight
            b = GLES20.GL_TEXTURE_2D
            c = GLES20.GL_RGBA
        }

        segTextures.first().apply {
            d = textureWidth
            e = textureHeight
            b = GLES20.GL_TEXTURE_2D
            c = GLES20.GL_RGBA
        }

        // Example: two calls at 720x1280 allocate the CPU buffers once; a later call at 1080x1920
        // reallocates pixelData and a pixelBuffer of 1080*1920*4 bytes.
        if (lastWidth != textureWidth || lastHeight != textureHeight) {
            vertexBuffer = ByteBuffer.allocateDirect(vertexData.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexData)?.apply { position(0) }
            indexBuffer = ByteBuffer.allocateDirect(indexData.size * 2).order(ByteOrder.nativeOrder()).asShortBuffer().put(indexData)?.apply { position(0) }
            pixelData = IntArray(textureWidth * textureHeight)
            pixelBuffer = ByteBuffer.allocateDirect(textureWidth * textureHeight * 4).order(ByteOrder.nativeOrder()).asIntBuffer().put(pixelData)?.apply { position(0) }
            segVertexBuffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer()
        }
        lastWidth = textureWidth
        lastHeight = textureHeight

        GLES20.glGenBuffers(1, vertexBufferIds, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferIds[0])
        // Reserves 64 bytes (16 floats) with no data; each draw uploads its own quad through
        // glBufferSubData, hence DYNAMIC_DRAW.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4*16, null, GLES20.GL_DYNAMIC_DRAW)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        GLES20.glGenBuffers(1, indexBufferIds, 0)
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferIds[0])
        // The index data never changes, so it is uploaded once here.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexData.size * 2, indexBuffer, GLES20.GL_STATIC_DRAW)
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)

        GLES20.glGenFramebuffers(1, framebufferIds, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0])
        // winTextureId is attached so the framebuffer can be checked for completeness;
        // renderSegmentTexture re-attaches the mask target before it draws.
        winTextureId = EGLUtils.uploadTexture(winTextureId, textureWidth, textureHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, winTextureId, 0)
        val frameStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        // An incomplete framebuffer is only logged, and creation carries on.
        if (frameStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            MLog.error(logTag, "create framebuffer error status: $frameStatus")
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        winProgramId = EGLUtils.loadProgram(OfShader.VERTEX_SHADER, OfShader.TEXTURE_FRAGMENT_SHADER)
        segProgramId = EGLUtils.loadProgram(OfShader.VERTEX_SHADER, OfShader.MASK_FRAGMENT_SHADER)
        // A zero program id makes every later render return -1 at once.
        if (winProgramId == 0 || segProgramId == 0) { MLog.error(logTag, "createProgram error, mWinProgId:$winProgramId, mSegProgId:$segProgramId") }
    }

    override fun destroy() {
        MLog.info(logTag, "destroy")
    }

    /**
     * Frees the two mask textures after a frame; the next mask pass calls uploadTexture for them
     * again.
     */
    override fun finish() {
        MLog.debug(logTag, "finish")
        maskTextureId = EGLUtils.deleteTexture(maskTextureId)
        maskOutTextureId = EGLUtils.deleteTexture(maskOutTextureId)
    }

    /**
     * Undoes createTextures: both buffers, the framebuffer, all five textures and both programs.
     */
    private fun releaseGlResources() {
        GLES20.glDeleteBuffers(1, vertexBufferIds, 0)
        GLES20.glDeleteBuffers(1, indexBufferIds, 0)
        GLES20.glDeleteFramebuffers(1, framebufferIds, 0)
        srcTextureId = EGLUtils.deleteTexture(srcTextureId)
        segTextureId = EGLUtils.deleteTexture(segTextureId)
        winTextureId = EGLUtils.deleteTexture(winTextureId)
        maskTextureId = EGLUtils.deleteTexture(maskTextureId)
        maskOutTextureId = EGLUtils.deleteTexture(maskOutTextureId)
        GLES20.glDeleteProgram(winProgramId)
        GLES20.glDeleteProgram(segProgramId)
    }

    /**
     * Packs the mask texture id (0 when there is no mask) at the current texture size, plus a
     * one-element face array holding landmarks when landmarks is not null.
     */
    private fun buildFrameData(textureId: Int, landmarks: FloatArray?): OrangeFilter.OF_FrameData {
        return OrangeFilter.OF_FrameData().apply {
            b = textureWidth
            c = textureHeight
            j = OrangeFilter.OF_SegmentFrameData().apply {
                a = OrangeFilter.OF_Texture().apply {
                    a = textureId
                    b = GLES20.GL_TEXTURE_2D
                    d = textureWidth
                    e = textureHeight
                }
            }
            landmarks?.let {
                g = arrayOfNulls<OrangeFilter.OF_FaceFrameData>(1).apply {
                    set(0, OrangeFilter.OF_FaceFrameData().apply {
                        a = landmarks
                    })
                }
            }
        }
    }

    /**
     * Returns -1 without drawing when a program is missing or the output texture id is -1, and
     * otherwise returns applyFrame's result; params must be an AITextureParams, or the cast below
     * throws ClassCastException.
     */
    override fun render(params: ITextureParams): Int {
        val contextId = params.contextId
        val effectId = params.effectId
        if (winProgramId == 0 || segProgramId == 0) { return -1 }
        var ret = -1
        val b = GLES20.GL_UNSIGNED_BYTE

        // Both SDK textures are refilled from pixelData at texture size; the position is reset
        // before each upload because put leaves it at the end.
        pixelBuffer?.put(pixelData)?.position(0)
        srcTextureId = EGLUtils.uploadTexture(srcTextureId, textureWidth, textureHeight, GLES20.GL_RGBA, b, pixelBuffer)
        pixelBuffer?.position(0)
        segTextureId = EGLUtils.uploadTexture(segTextureId, textureWidth, textureHeight, GLES20.GL_RGBA, b, pixelBuffer)

        winTextures.first().a = srcTextureId
        segTextures.first().a = segTextureId
        if (segTextures.first().a != -1) {
            params as AITextureParams
            var segTexId = 0
            val frameDataReady = params.frameDataReady
            // The mask pass runs only when the segment is ready and the mask has bytes and a
            // positive size; its target texture is first uploaded at texture size from
            // pixelBuffer.
            if (params.segmentReady && params.isMaskValid()) {
                val segWidth = params.sourceWidth
                val segHeight = params.sourceHeight
                pixelBuffer?.position(0)
                maskTextureId = EGLUtils.uploadTexture(maskTextureId, textureWidth, textureHeight, GLES20.GL_RGBA, b, pixelBuffer)
                // segTexId stays 0 when renderSegmentTexture returns false, so the SDK is then
                // given texture id 0.
                segTexId = if (renderSegmentTexture(maskTextureId, segWidth, segHeight, params.maskData!!, params.maskWidth, params.maskHeight, params.regionRect, params.subRegionRect)) {
                    maskTextureId
                } else {
                    0
                }
            }
            var landmarks: FloatArray? = null
            if (params.faceTracked && params.faceDataReady) {
                landmarks = params.landmarks
            }
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            // prepareFrameData runs only when frameDataReady is set, and its result is only
            // logged; applyFrame runs either way.
            if (frameDataReady) {
                val frameDataOk = OrangeFilterApiDelegate.getInstance().prepareFrameData(contextId, textureWidth, textureHeight, buildFrameData(segTexId, landmarks))
                MLog.debug(logTag, "prepareFrameData result:$frameDataOk")
            }

            wrapper.inputTextures = winTextures
            wrapper.outputTextures = segTextures
            ret = OrangeFilterApiDelegate.getInstance().applyFrame(contextId, effectId, wrapper)

            GLES20.glUseProgram(winProgramId)
            val a_pos = GLES20.glGetAttribLocation(winProgramId, "aPosition")
            val a_texture = GLES20.glGetUniformLocation(winProgramId, "useTexture")
            val a_coord = GLES20.glGetAttribLocation(winProgramId, "aTextureCoord")

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferIds[0])
            vertexBuffer?.put(vertexData)?.position(0)
            // The shared buffer may still hold the mask quad, so the full-screen quad is written
            // back before drawing.
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, vertexData.size * 4, vertexBuffer)
            // 设置位置描述数据
            GLES20.glVertexAttribPointer(a_pos, 2, GLES20.GL_FLOAT, false, 16, 0)
            GLES20.glEnableVertexAttribArray(a_pos)
            // 设置纹理坐标数据
            GLES20.glVertexAttribPointer(a_coord, 2, GLES20.GL_FLOAT, false, 16, 8)
            GLES20.glEnableVertexAttribArray(a_coord)
            // 激活并绑定纹理单元
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            // Draws the SDK output, not its input, flipped vertically by vertexData.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, segTextureId)
            GLES20.glUniform1i(a_texture, 0)

            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferIds[0])
            GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4, GLES20.GL_UNSIGNED_SHORT, 0)
            // 解绑素材数据
            GLES20.glDisableVertexAttribArray(a_pos)
            GLES20.glDisableVertexAttribArray(a_coord)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            // 释放shader program
            GLES20.glUseProgram(0)
        }
        return ret
    }

    /**
     * Draws the mask into texureId where the portrait sits in the texture and returns true; it
     * returns false and draws nothing for id -1 or a non-positive mask size. maskData must not
     * exceed maskWidth*maskHeight bytes, or put throws BufferOverflowException.
     */
    private fun renderSegmentTexture(texureId: Int, segWidth: Int, segHeight: Int, maskData: ByteArray, maskWidth: Int, maskHeight: Int, regionRect: RectF, subRegionRect: RectF): Boolean {
        if (texureId == -1 || maskWidth <= 0 || maskHeight <= 0) {
            MLog.debug(logTag, "renderSegmentTexture error, txId:$texureId, width:$maskWidth, height:$maskHeight")
            return false
        }
        val sizeChanged = (this.maskWidth != maskWidth || this.maskHeight != maskHeight)
        this.maskWidth = maskWidth
        this.maskHeight = maskHeight
        // The direct buffer is reused while the mask size stays the same: 256x256 masks share one
        // 65536-byte buffer until, say, a 128x128 mask replaces it.
        if (maskBuffer == null || sizeChanged) {
            maskBuffer = ByteBuffer.allocateDirect(this.maskWidth * this.maskHeight).order(ByteOrder.nativeOrder())
        }
        maskBuffer?.put(maskData)?.position(0)

        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Uploads single-byte luminance pixels, so the mask shader reads each byte back as red.
        maskOutTextureId = EGLUtils.uploadTexture(maskOutTextureId, maskWidth, maskHeight, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, maskBuffer)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0])
        // The framebuffer now targets texureId, so the draw below lands in that texture and not on
        // screen.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texureId, 0)

        GLES20.glUseProgram(segProgramId)
        val a_pos = GLES20.glGetAttribLocation(segProgramId, "aPosition")
        val a_texture = GLES20.glGetUniformLocation(segProgramId, "useTexture")
        val a_coord = GLES20.glGetAttribLocation(segProgramId, "aTextureCoord")

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferIds[0])
        val left = regionRect.left
        val top = regionRect.top
        val width = regionRect.width()
        val height = regionRect.height()
        val subLeft = subRegionRect.left
        val subTop = subRegionRect.top
        val subWidth = subRegionRect.width()
        val subHeight = subRegionRect.height()
        val sw = segWidth.toFloat()
        val sh = segHeight.toFloat()
        val txWidth = textureWidth.toFloat()
        val txHeight = textureHeight.toFloat()
        // The sub-rectangle, in segWidth x segHeight units, is scaled into regionRect, offset by
        // its origin, then mapped from texture pixels to -1..1. Example: texture width 720, sw
        // 256, region left 100 and width 400, sub left 64 and width 128 give pixels 200 to 400, so
        // x0 = 200*2/720-1 ≈ -0.44 and x1 = 400*2/720-1 ≈ 0.11.
        val x0 = (left + subLeft / sw * width) * 2.0f / txWidth - 1.0f
        val y0 = (top + subTop / sh * height) * 2.0f / txHeight - 1.0f
        val x1 = (left + subLeft / sw * width + width * (subWidth / sw)) * 2.0f / txWidth - 1.0f
        val y1 = (top + subTop / sh * height + height * (subHeight / sh)) * 2.0f / txHeight - 1.0f
        // Unlike vertexData, t grows with y here, so mask rows are not flipped.
        val vtx = floatArrayOf(
            x0, y0, 0f, 0f,
            x1, y0, 1f, 0f,
            x0, y1, 0f, 1f,
            x1, y1, 1f, 1f,
        )
        segVertexBuffer?.put(vtx)?.position(0)
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, vtx.size * 4, segVertexBuffer)
        GLES20.glVertexAttribPointer(a_pos, 2, GLES20.GL_FLOAT, false, 16, 0)
        GLES20.glEnableVertexAttribArray(a_pos)
        GLES20.glVertexAttribPointer(a_coord, 2, GLES20.GL_FLOAT, false, 16, 8)
        GLES20.glEnableVertexAttribArray(a_coord)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskOutTextureId)
        GLES20.glUniform1i(a_texture, 0)

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferIds[0])
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4, GLES20.GL_UNSIGNED_SHORT, 0)
        GLES20.glDisableVertexAttribArray(a_pos)
        GLES20.glDisableVertexAttribArray(a_coord)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        // 释放shader program
        GLES20.glUseProgram(0)
        // Restores the default framebuffer so that render's later full-screen draw does not land
        // in the mask texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        return true
    }
}

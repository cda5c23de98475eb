/*
 * Plays a one-shot effect package over camera textures on the GL thread and reports when playback
 * ends. prepareInOpenglThread records the context and creates the effect from the info given to
 * setRenderInfo. applyBuffer then sends one JSON message about the text resources and face
 * presence, runs the effect on each frame and swaps the input and output texture ids. Frames
 * without face data get a shared frame object filled with preset points instead. A nonzero result
 * from applyEffect, or tearDown after a prepare attempt, runs stopPlay, which destroys the effect,
 * resets state for another prepare and calls the owner back.
 */
package com.garvato.core.gift.artextgift

import android.opengl.GLES20
import com.yy.mobile.delegate.OrangeFilterApiDelegate
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import tv.athena.live.videoeffect.gl.OrangeFilterWrapper
import tv.athena.live.videoeffect.thunderbolt.beauty.TextureFrameData
import tv.athena.live.videoeffect.thunderbolt.render.AbsCompatRenderDelegate
import tv.athena.ofwrapper.OrangeFilter

/**
 * renderCallback receives onRenderFinished from every stopPlay call, whether playback ended on its
 * own or through tearDown.
 */
class ArTextGiftRenderDelegate(private val renderCallback: RenderCallback) : AbsCompatRenderDelegate() {

    companion object {
        private const val TAG = "ArTextGiftRenderDelegate"

        // Preset face points handed to the effect as face data, chosen by frame orientation
        private val pointsLandscape = floatArrayOf(
                0.3783299f, 0.4481389f,
                0.38033468f, 0.45937306f,
                0.38267797f, 0.470578f,
                0.3859322f, 0.481699f,
                0.39000008f, 0.49273866f,
                0.39490762f, 0.5036578f,
                0.40121874f, 0.5143665f,
                0.40965194f, 0.52454317f,
                0.4207021f, 0.53395236f,
                0.43449098f, 0.542074f,
                0.4503974f, 0.54902625f,
                0.4676779f, 0.55492926f,
                0.4861763f, 0.5598208f,
                0.5053232f, 0.56358594f,
                0.52528226f, 0.56601846f,
                0.545682f, 0.5667489f,
                0.5658899f, 0.56594265f,
                0.5822209f, 0.56355965f,
                0.597283f, 0.5595044f,
                0.6104485f, 0.5538593f,
                0.6218553f, 0.5470726f,
                0.6319448f, 0.53963065f,
                0.64075977f, 0.5317266f,
                0.64796764f, 0.52323496f,
                0.6533689f, 0.51421964f,
                0.6572754f, 0.5049623f,
                0.66004705f, 0.4955756f,
                0.6621234f, 0.48608607f,
                0.6635395f, 0.47658834f,
                0.66388017f, 0.4670044f,
                0.6627766f, 0.45745412f,
                0.66033417f, 0.4479703f,
                0.6573656f, 0.43860206f,
                0.4255925f, 0.4177904f,
                0.44659987f, 0.4071285f,
                0.47141385f, 0.40389094f,
                0.4965995f, 0.40464383f,
                0.52039593f, 0.40790367f,
                0.5784631f, 0.40902424f,
                0.5970696f, 0.40621614f,
                0.6158809f, 0.40554324f,
                0.63358444f, 0.40779448f,
                0.6482744f, 0.41704732f,
                0.55546045f, 0.43318456f,
                0.55897355f, 0.44342202f,
                0.5625317f, 0.4535717f,
                0.56604314f, 0.463868f,
                0.52624273f, 0.48365802f,
                0.5448737f, 0.48333746f,
                0.5635529f, 0.48317283f,
                0.5783836f, 0.48313016f,
                0.5926233f, 0.48203105f,
                0.4501503f, 0.43715483f,
                0.4641527f, 0.43192863f,
                0.49736494f, 0.43175727f,
                0.5101833f, 0.4378658f,
                0.49537727f, 0.44065294f,
                0.46434712f, 0.44087178f,
                0.58574194f, 0.43802938f,
                0.5954714f, 0.43234557f,
                0.6233322f, 0.4320166f,
                0.6345672f, 0.437189f,
                0.6233942f, 0.44056216f,
                0.59775484f, 0.44066486f,
                0.44784683f, 0.4148158f,
                0.47222486f, 0.41280168f,
                0.49695846f, 0.41349596f,
                0.5203246f, 0.41548023f,
                0.5798219f, 0.4162325f,
                0.59829944f, 0.41461188f,
                0.6166906f, 0.41398495f,
                0.633972f, 0.4151658f,
                0.48071802f, 0.42994732f,
                0.47995207f, 0.44190836f,
                0.48019087f, 0.43654212f,
                0.60930055f, 0.43043923f,
                0.61065805f, 0.4416253f,
                0.61003983f, 0.43661585f,
                0.53292966f, 0.4355444f,
                0.57065785f, 0.43559495f,
                0.5258201f, 0.4637436f,
                0.5877376f, 0.46265563f,
                0.5147546f, 0.47579306f,
                0.59957737f, 0.47469988f,
                0.5084598f, 0.5143722f,
                0.53054714f, 0.5042134f,
                0.55536836f, 0.49820766f,
                0.56714356f, 0.49773997f,
                0.5781024f, 0.49696016f,
                0.59634215f, 0.5031259f,
                0.6085195f, 0.5131235f,
                0.59832156f, 0.5179404f,
                0.5821847f, 0.5224041f,
                0.5666857f, 0.52387893f,
                0.5459474f, 0.5231123f,
                0.52071977f, 0.51798135f,
                0.5161898f, 0.51382416f,
                0.5410154f, 0.51040107f,
                0.5668808f, 0.5093938f,
                0.5848938f, 0.5096954f,
                0.6018912f, 0.51254606f,
                0.5844668f, 0.5101353f,
                0.5665585f, 0.51005983f,
                0.5410537f, 0.5108182f,
                0.48019266f, 0.43653432f,
                0.6100543f, 0.43662137f
        )

        /**
         * Used when the frame's width is greater than or equal to its height. The array is
         * assigned by reference into frameData, so any change to it would reach the effect
         * directly.
         */
        private val pointsPortrait = floatArrayOf(
                0.58022785f, 0.43531638f,
                0.5811865f, 0.45375162f,
                0.58173144f, 0.47236535f,
                0.5814883f, 0.49095917f,
                0.5805661f, 0.5095363f,
                0.5791651f, 0.5279598f,
                0.57740015f, 0.54636407f,
                0.5751008f, 0.5644423f,
                0.57187825f, 0.5819927f,
                0.56742847f, 0.59860754f,
                0.5617038f, 0.6136977f,
                0.55493146f, 0.6271988f,
                0.54736805f, 0.63937414f,
                0.5390636f, 0.6498949f,
                0.52983797f, 0.6578046f,
                0.51985615f, 0.66269714f,
                0.5095286f, 0.66484916f,
                0.49822456f, 0.66409475f,
                0.48696154f, 0.6609318f,
                0.4760748f, 0.65474164f,
                0.46574485f, 0.6462851f,
                0.4558652f, 0.63598394f,
                0.44683617f, 0.6239166f,
                0.438738f, 0.6099816f,
                0.43199933f, 0.5941386f,
                0.42693365f, 0.57627666f,
                0.4233111f, 0.55741173f,
                0.42073047f, 0.537894f,
                0.4187637f, 0.5181796f,
                0.41716194f, 0.49833632f,
                0.4160341f, 0.47839397f,
                0.41553068f, 0.4583413f,
                0.41530186f, 0.43825924f,
                0.5711998f, 0.3887648f,
                0.5619238f, 0.3698877f,
                0.55002296f, 0.36361763f,
                0.53750956f, 0.36413744f,
                0.52544606f, 0.36953914f,
                0.4905256f, 0.36733508f,
                0.47717512f, 0.36069557f,
                0.4630015f, 0.35896826f,
                0.4489692f, 0.3649236f,
                0.43750787f, 0.38347676f,
                0.5095703f, 0.41362298f,
                0.5104743f, 0.4335662f,
                0.51136297f, 0.45343137f,
                0.51220524f, 0.473573f,
                0.5297057f, 0.5092771f,
                0.52042216f, 0.5095716f,
                0.510991f, 0.5098291f,
                0.5004577f, 0.50850177f,
                0.48992336f, 0.5082992f,
                0.56057346f, 0.42406335f,
                0.5535067f, 0.4130839f,
                0.5358702f, 0.41342708f,
                0.5297325f, 0.42502716f,
                0.5373257f, 0.43023002f,
                0.5534495f, 0.43042803f,
                0.48464215f, 0.4229409f,
                0.4778754f, 0.41038552f,
                0.45868057f, 0.4087208f,
                0.45047617f, 0.4191745f,
                0.45826846f, 0.42668423f,
                0.4759947f, 0.42762282f,
                0.5616728f, 0.38337716f,
                0.5500939f, 0.3795482f,
                0.5379192f, 0.37993693f,
                0.5260321f, 0.38262525f,
                0.48992878f, 0.38066092f,
                0.4768436f, 0.37657768f,
                0.46306527f, 0.37503383f,
                0.4494298f, 0.37852877f,
                0.5446352f, 0.40948403f,
                0.5454372f, 0.43234852f,
                0.54506224f, 0.42226923f,
                0.46841425f, 0.40557963f,
                0.4671111f, 0.42929807f,
                0.4676435f, 0.4188623f,
                0.51965725f, 0.41931054f,
                0.49715716f, 0.41831347f,
                0.5280537f, 0.4723065f,
                0.4910316f, 0.47148615f,
                0.5350639f, 0.49564454f,
                0.48367804f, 0.49371678f,
                0.5400845f, 0.5674862f,
                0.53049004f, 0.549325f,
                0.51845765f, 0.5374708f,
                0.51136506f, 0.5395354f,
                0.5039257f, 0.5387813f,
                0.48945427f, 0.54745126f,
                0.47639263f, 0.5638314f,
                0.4840721f, 0.5728426f,
                0.49822158f, 0.5838225f,
                0.51065403f, 0.58671093f,
                0.5213822f, 0.585124f,
                0.533576f, 0.5756223f,
                0.53531694f, 0.56660897f,
                0.52351016f, 0.56030756f,
                0.51099646f, 0.5591687f,
                0.4959575f, 0.558986f,
                0.48148048f, 0.5635361f,
                0.49605393f, 0.5614205f,
                0.51096195f, 0.56216043f,
                0.52335036f, 0.5628027f,
                0.54506886f, 0.42228097f,
                0.46764523f, 0.418848f)
    }

    @Volatile
    private var renderInfo: RenderInfo? = null
    /**
     * True until a prepare attempt runs with render info present. It is cleared even if effect
     * creation fails, so prepare is not retried until stopPlay sets it back. tearDown uses it to
     * decide whether stopPlay is needed.
     */
    private var pendingPrepare = true
    /**
     * Overwritten on every prepareInOpenglThread call. Zero means no context is recorded, and
     * stopPlay destroys the effect only when it is nonzero.
     */
    private var contextId = 0
    /**
     * Zero means no effect exists. applyBuffer skips every frame while it is zero, and
     * prepareInOpenglThread creates an effect only when it is zero.
     */
    private var effectId = 0

    /**
     * One reusable frame object with a single face slot. applyBuffer overwrites that slot's points
     * on every frame but passes the object to the effect only when the incoming frame has no face
     * data.
     */
    private val frameData = OrangeFilter.OF_FrameData().apply {
        g = Array(1) { OrangeFilter.OF_FaceFrameData() }
    }

    private val effectInfo = OrangeFilter.OF_EffectInfo()

    /**
     * Guards the renderInfo writes and the read in prepareInOpenglThread.
     */
    private val lock = Any()
    /**
     * Makes the JSON message go out only on the first processed frame of a playback; stopPlay
     * clears it for the next one.
     */
    private var messageSent = false

    /**
     * svgaPath is the package passed to createEffectFromPackage. resDir and resList reach the
     * effect only when both are non-empty.
     */
    data class RenderInfo(val svgaPath: String, val resDir: String?, val resList: List<String>?) {
        override fun toString(): String {
            return "RenderInfo(svgaPath='$svgaPath', resDir='$resDir', resList=$resList)"
        }
    }

    interface RenderCallback {
        fun onRenderFinished()
    }

    /**
     * Ends one playback and returns the delegate to its pre-prepare state. Flags are reset and the
     * render info is dropped, so a later prepare creates nothing until setRenderInfo runs again.
     * The effect is destroyed if a context is recorded, and the owner is notified last, after
     * every field has been reset.
     */
    private fun stopPlay() {
        MLog.debug(TAG, "onPlayStop mEffectId: $effectId, mOfContextId: $contextId")
        messageSent = false
        pendingPrepare = true
        synchronized(lock) {
            renderInfo = null
        }
        // Both ids are zeroed only inside this branch; if contextId is already zero, effectId is
        // left as it is.
        if (contextId != 0) {
            OrangeFilterApiDelegate.getInstance().destroyEffect(contextId, effectId)
            effectId = 0
            contextId = 0
        }
        renderCallback.onRenderFinished()
    }

    /**
     * Takes effect on the next prepareInOpenglThread call that still has pendingPrepare set. If
     * prepare already ran and found info, this call alone starts nothing new.
     */
    fun setRenderInfo(info: RenderInfo) {
        synchronized(lock) {
            renderInfo = info
        }
    }

    override fun getRenderType(): Int = 2

    /**
     * Acts only if a prepare attempt happened. Before that there is no effect to destroy, and the
     * owner is not called back.
     */
    override fun tearDown() {
        MLog.debug(TAG, "tearDown")
        if (!pendingPrepare) {
            stopPlay()
        }
    }

    /**
     * Runs the effect on one frame, skipping null frames and frames that arrive before an effect
     * exists. The applyEffect result decides whether playback continues: zero keeps it going, and
     * any other value ends it through stopPlay.
     */
    override fun applyBuffer(data: TextureFrameData?) {
        if (data == null) {
            return
        }
        if (effectId == 0) {
            MLog.error(TAG, "applyBuffer error mEffectId == OrangeFilterApiDelegate.getInstance().OF_INVALID_HANDLE")
            return
        }
        val width = data.width
        val height = data.height
        val frameTextureIn = data.texture
        val frameTextureOut = data.auxTexture
        val frameDataAsFaceData = data.toOfFrameData()
        // True only when the converted frame data is non-null and has at least one face entry; a
        // null conversion counts as no face.
        val hasFace = !frameDataAsFaceData?.g.isNullOrEmpty()

        // The preset is chosen by frame shape: pointsLandscape when height exceeds width, and
        // pointsPortrait otherwise, including square frames. For example, a 720x1280 frame takes
        // pointsLandscape. The slot is filled even when the real face data will be used instead.
        if (height > width) {
            frameData.g[0].a = pointsLandscape
            frameData.g[0].e = 0f
        } else {
            frameData.g[0].a = pointsPortrait
            frameData.g[0].e = 0f
        }

        // Sent once per playback on the first frame that gets this far, so the face flag in the
        // message reflects only that first frame.
        if (!messageSent) {
            messageSent = true
            // Read once into a local so the null checks and the string building see the same
            // reference.
            val info = renderInfo
            val resList = info?.resList
            // Falls back to the face flag alone when there is no info, or resDir is null or empty,
            // or resList is null or empty. For example, no resources and no face give
            // {"isTureFace":false}. Otherwise resDir is inserted as a JSON string and resList as
            // JSON from JsonParser.
            val msg = if (info == null || info.resDir.isNullOrEmpty() || resList.isNullOrEmpty()) {
                "{\"isTureFace\":$hasFace}"
            } else {
                "{\"textResDir\":\"${info.resDir}\"," +
                        "\"isTureFace\":$hasFace," +
                        "\"resList\": ${JsonParser.toJson(resList)}" +
                        "}"
            }
            // The result is only logged. A failed send neither stops playback nor causes a resend,
            // since messageSent is already true.
            val result = OrangeFilterApiDelegate.getInstance().sendMessage(contextId, effectId, msg)
            MLog.info(TAG, "sendMessage msg:$msg, result:$result")
        }

        // Without face data, the shared preset frame is prepared for the current size and passed
        // to the effect. With face data, the converted frame goes straight to applyEffect without
        // prepareFrameData.
        val resultHandle = if (!hasFace) {
            OrangeFilterWrapper.checkDistinct(frameTextureIn,frameTextureOut)
            OrangeFilterApiDelegate.getInstance().prepareFrameData(contextId, width, height, frameData)
            OrangeFilterApiDelegate.getInstance().applyEffect(contextId, effectId,
                    frameTextureIn.textureId, GLES20.GL_TEXTURE_2D,
                    frameTextureOut.textureId, GLES20.GL_TEXTURE_2D,
                    0, 0, width, height,
                    frameData)
                    .apply {
                        // apply keeps the applyEffect result as the value of the expression, while
                        // swapTextureIds runs on the two textures after every call, whatever the
                        // result.
                        OrangeFilterWrapper.swapTextureIds(frameTextureIn, frameTextureOut)
                    }
        } else {
            OrangeFilterWrapper.checkDistinct(frameTextureIn,frameTextureOut)
            OrangeFilterApiDelegate.getInstance().applyEffect(contextId, effectId,
                    frameTextureIn.textureId, GLES20.GL_TEXTURE_2D,
                    frameTextureOut.textureId, GLES20.GL_TEXTURE_2D,
                    0, 0, width, height,
                    frameDataAsFaceData)
                    .apply {
                        OrangeFilterWrapper.swapTextureIds(frameTextureIn, frameTextureOut)
                    }
        }

        // Any nonzero state ends playback at once: the effect is destroyed and the owner is
        // notified from inside this GL-thread call.
        if (resultHandle != 0) {
            stopPlay()
        }
        MLog.debug(TAG, "applyBuffer width: $width, height: $height, hasFace:$hasFace， state: $resultHandle")
    }

    override fun needsFaceData(): Boolean = true

    override fun isAsync(): Boolean = false

    override fun isOffscreen(): Boolean = false

    /**
     * Records the context on every call. It then makes one attempt to create the effect, if render
     * info is present and no attempt has happened since the last stopPlay.
     */
    override fun prepareInOpenglThread(contextId: Int) {
        MLog.debug(TAG, "prepareInOpenglThread contextId:$contextId")
        this.contextId = contextId

        // Applied on every call, before the render info is checked.
        OrangeFilterApiDelegate.getInstance().setConfigBool(this.contextId, 3, false)
        val info = synchronized(lock) {
            renderInfo
        }
        if (info != null && pendingPrepare) {
            var effectPackageUrl = info.svgaPath
            // An existing effect is kept. An empty svgaPath skips creation and is logged as a
            // failure below.
            if (effectId == 0 && effectPackageUrl.isNotEmpty()) {
                effectId = OrangeFilterApiDelegate.getInstance().createEffectFromPackage(contextId, effectPackageUrl, "", "")
            }
            // Both outcomes clear pendingPrepare, so a failed creation is not retried on later
            // calls. In that case effectId stays zero and applyBuffer skips every frame.
            if (effectId != 0) {
                MLog.info(TAG, "prepareInOpenglThread success contextId:$contextId, svgaZip: $effectPackageUrl,  mEffectId: ${effectId}")
                pendingPrepare = false
            } else {
                MLog.error(TAG, "createEffectFromPackage fail contextId:$contextId, svgaZip: $effectPackageUrl")
                pendingPrepare = false
            }
        }
    }
}

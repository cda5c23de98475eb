/*
 * Converts Ath API configuration objects and enum values into the Thunder SDK and video library
 * types they correspond to, the reverse direction of the event converters. Objects are rebuilt
 * field by field, and enums are matched by ordinal position. Every function returns null for a
 * null input.
 */
package tv.athena.live.thunderimpl.converter

import com.thunder.livesdk.ThunderMultiVideoViewParam
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.thunder.livesdk.video.ThunderMultiVideoViewCoordinate
import com.yy.mediaframework.Constant
import com.yy.videoplayer.decoder.VideoConstant
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewParam
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderConfiguration
import tv.athena.live.thunderapi.yyvideolib.AthConstant
import tv.athena.live.thunderapi.yyvideolib.AthVideoConstant

class ThunderConverter {
    companion object {
        fun convertVideoEncoderConfiguration(config: AthThunderVideoEncoderConfiguration?): ThunderVideoEncoderConfiguration? {
            config ?: return null
            // Only the play type and publish mode are passed on. Any other setting in the Ath
            // configuration is not carried over.
            return ThunderVideoEncoderConfiguration(config.mPlayType, config.mPublishMode)
        }

        fun convertVideoCanvas(canvas: AthThunderVideoCanvas?): ThunderVideoCanvas? {
            canvas ?: return null
            return canvas.let {
                ThunderVideoCanvas(it.mView, it.mRenderMode, it.mUid, it.mSeatIndex)
            }
        }

        fun convertMultiVideoViewParam(param: AthThunderMultiVideoViewParam?): ThunderMultiVideoViewParam? {
            param ?: return null
            return ThunderMultiVideoViewParam().apply {
                mBgBitmap = param.mBgBitmap
                mView = param.mView
                mViewId = param.mViewId
                // A null background position stays null instead of being converted.
                mBgViewPosition = param.mBgViewPosition?.let { convertMultiVideoViewCoordinate(it) }
                // The position list is built only when the source list is non-null and non-empty.
                // Otherwise mVideoViewPositions keeps the default that
                // ThunderMultiVideoViewParam() gives it. A null element in the source becomes a
                // null element in the new list.
                param.mVideoViewPositions?.let {
                    if (it.isNotEmpty()) {
                        mVideoViewPositions = ArrayList(param.mVideoViewPositions.size)
                        param.mVideoViewPositions.forEach { config ->
                            mVideoViewPositions.add(convertMultiVideoViewCoordinate(config))
                        }
                    }
                }
            }
        }

        private fun convertMultiVideoViewCoordinate(config: AthThunderMultiVideoViewCoordinate?): ThunderMultiVideoViewCoordinate? {
            config ?: return null

            return ThunderMultiVideoViewCoordinate().apply {
                mHeight = config.mHeight
                mWidth = config.mWidth
                mIndex = config.mIndex
                mX = config.mX
                mY = config.mY
            }
        }

        fun convertMultiLianmaiMode(multiLianmaiMode: AthConstant.MultiLianmaiMode?): Constant.MultiLianmaiMode? {
            if (multiLianmaiMode == null) {
                return null
            }

            val ordinal = multiLianmaiMode.ordinal
            // The mapping is by ordinal, so both enums must declare their constants in the same
            // order. An Ath constant whose ordinal is past the end of the SDK enum yields null;
            // for example, ordinal 4 when the SDK enum has 4 values.
            return if (ordinal >= 0 && ordinal < Constant.MultiLianmaiMode.values().size) {
                Constant.MultiLianmaiMode.values()[ordinal]
            } else {
                null
            }
        }

        fun convertViewType(viewType: AthVideoConstant.ViewType?): VideoConstant.ViewType? {
            if (viewType == null) {
                return null
            }

            val ordinal = viewType.ordinal
            // The same ordinal rule applies here, so adding or reordering ViewType constants in
            // either enum changes the mapping.
            return if (ordinal >= 0 && ordinal < VideoConstant.ViewType.values().size) {
                VideoConstant.ViewType.values()[ordinal]
            } else {
                null
            }
        }
    }
}

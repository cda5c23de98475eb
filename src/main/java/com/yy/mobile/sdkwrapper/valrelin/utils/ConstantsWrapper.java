/*
 * Defines the wrapper's own constant groups for video presets, decoders, views, orientation,
 * platform support, failure reasons, audio scenes, rotation, camera facing and scale mode, plus
 * static converters between these and AthVideoConstant. Each converter switches on its argument,
 * returns the constant of the same name on the other side, and ends with a fixed fallback return
 * for any value that no case names. A null argument makes the enum switch throw
 * NullPointerException instead of reaching the fallback.
 */
package com.yy.mobile.sdkwrapper.valrelin.utils;

import com.garvato.core.media.bratevik.ConstantsProtoWrapper;

import tv.athena.live.thunderapi.yyvideolib.AthVideoConstant;

public final class ConstantsWrapper {

    /**
     * Presets are plain ints 0 to 7; no converter in this class maps them.
     */
    public static final class VideoEncodePresetWrapper {
        public static final int PRESET_0 = 0;
        public static final int PRESET_1 = 1;
        public static final int PRESET_2 = 2;
        public static final int PRESET_3 = 3;
        public static final int PRESET_4 = 4;
        public static final int PRESET_5 = 5;
        public static final int PRESET_6 = 6;
        public static final int PRESET_7 = 7;
    }

    /**
     * Decoder types are plain ints 0 to 2, likewise left unmapped here.
     */
    public static final class DecoderTypeWrapper {
        public static final int DECODER_TYPE_0 = 0;
        public static final int DECODER_TYPE_1 = 1;
        public static final int DECODER_TYPE_2 = 2;
    }

    public enum ViewTypeWrapper {
        GLView,
        SFView,//软解
        TXView,
        // 硬解
        SFHardView,
        TXHardView,
        CustomGLView

    }

    public enum OrientationTypeWrapper {
        Normal,
        Auto,
        Force
    }

    public enum SupportWrapper {
        /**
         * 支持
         */
        SUPPORTED(0),
        /**
         * 不支持
         */
        UNSUPPORTED(1),
        /**
         * 平台支持度不能检查
         */
        UNCERTAIN(2);

        /**
         * Numeric code of the constant: SUPPORTED carries 0, UNSUPPORTED 1 and UNCERTAIN 2,
         * matching their declaration order.
         */
        public int sp;

        SupportWrapper(int sp) {
            this.sp = sp;
        }
    }

    public enum FailReasonWrapper {
        UNKNOWN,//未知原因
        //前置摄像头不存在
        NO_FRONT_CAMERA
    }

    /**
     * Scene constants carry no explicit code, only their declaration order.
     */
    public enum AudioSceneMode {
        // 低延时 低码率 超低音质VOIP
        kAudioSceneLowDelayLowFlowSuperLowQualityVOIP,
        // 极低延时 低码率 低音质VOIP
        kAudioSceneLowDelayLowFlowLowQualityVOIP,
        // 极低延时 中码率 中音质VOIP
        kAudioSceneLowDelayNormalFlowMediumQualityVOIP,
        // 极低延时 中码率 中音质通用模式
        kAudioSceneLowDelayNormalFlowMediumQualityCommon,
        // 普通延时 中码率 中音质通用模式
        kAudioSceneNormalDelayNormalFlowMediumQualityCommon,
        // 普通延时 普通码率 高音质，对应推流模式
        kAudioSceneNormalDelayNormalFlowHighQualityBroadCast,
        // 普通延时 普通码率 高音质，对应推流模式（音乐）
        kAudioSceneNormalDelayNormalFlowHighQualityMusicBroadCast,
        // 低延时 低码率 高音质HD VOIP
        kAudioSceneLowDelayLowFlowHighQualityHDVOIP,
        // 低延时 普通码率 高音质HD VOIP
        kAudioSceneLowDelayNormalFlowHighQualityHDVOIP,
        // 普通延时 普通码率 超高音质，对应推流模式
        kAudioSceneNormalDelayNormalFlowSuperHighQualityBroadCast,
    }

    public enum RotationAngleWrapper {
        /**
         * 角度为0度
         */
        ROTATION_0,
        /*旋转90度*/
        ROTATION_90,
        /*旋转180度*/
        ROTATION_180,
        /*旋转270度*/
        ROTATION_270
    }

    public enum CameraTypeWrapper {
        /**
         * 前置摄像头
         */
        FACING_FRONT,
        /**
         * 后置摄像头
         */
        FACING_BACK
    }

    public enum ScaleMode {
        /**填充整个父视图*/
        FillParent,
        /**保持比例，完整显示内容*/
        AspectFit,
        /**保持比例填满视图，超出部分裁剪*/
        ClipToBounds,
    }

    /**
     * Maps an AthVideoConstant.ScaleMode to the wrapper ScaleMode of the same name.
     */
    public static ScaleMode toScaleMode(AthVideoConstant.ScaleMode value) {

        switch (value) {
            case FillParent:
                return ScaleMode.FillParent;
            case AspectFit:
                return ScaleMode.AspectFit;
            case ClipToBounds:
                return ScaleMode.ClipToBounds;
        }

        // Reached only for an Ath value that none of the three cases names; FillParent is the
        // default.
        return ScaleMode.FillParent;
    }

    /**
     * Converts from the wrapper ScaleMode to AthVideoConstant.ScaleMode, the reverse of
     * toScaleMode.
     */
    public static AthVideoConstant.ScaleMode fromAthScaleMode(ScaleMode value) {

        switch (value) {
            case FillParent:
                return AthVideoConstant.ScaleMode.FillParent;
            case AspectFit:
                return AthVideoConstant.ScaleMode.AspectFit;
            case ClipToBounds:
                return AthVideoConstant.ScaleMode.ClipToBounds;
        }

        // The switch covers all three wrapper constants, so this return only satisfies the
        // compiler and never produces FillParent.
        return AthVideoConstant.ScaleMode.FillParent;
    }

    /**
     * Maps the wrapper watermark corner to the Ath corner with the same name.
     */
    public static AthVideoConstant.WaterMarkOrigin toAthWaterMarkOrigin(ConstantsProtoWrapper.WaterMarkOriginWrapper waterMarkOrigin) {
        switch (waterMarkOrigin) {
            case LeftTop:
                return AthVideoConstant.WaterMarkOrigin.LeftTop;
            case LeftBottom:
                return AthVideoConstant.WaterMarkOrigin.LeftBottom;
            case RightTop:
                return AthVideoConstant.WaterMarkOrigin.RightTop;
            case RightBottom:
                return AthVideoConstant.WaterMarkOrigin.RightBottom;
        }
        // Any value outside the four named corners places the watermark at LeftTop.
        return AthVideoConstant.WaterMarkOrigin.LeftTop;
    }

    public static AthVideoConstant.CameraType toAthCameraType(CameraTypeWrapper cameraType) {
        switch (cameraType) {
            case FACING_FRONT:
                return AthVideoConstant.CameraType.FACING_FRONT;
            case FACING_BACK:
                return AthVideoConstant.CameraType.FACING_BACK;
        }
        // Both CameraTypeWrapper constants have a case, so this front-camera fallback is not
        // reached.
        return AthVideoConstant.CameraType.FACING_FRONT;
    }

    public static AthVideoConstant.RotationAngle toAthRotationAngle(RotationAngleWrapper rotationAngle) {
        switch (rotationAngle) {
            case ROTATION_0:
                return AthVideoConstant.RotationAngle.ROTATION_0;
            case ROTATION_90:
                return AthVideoConstant.RotationAngle.ROTATION_90;
            case ROTATION_180:
                return AthVideoConstant.RotationAngle.ROTATION_180;
            case ROTATION_270:
                return AthVideoConstant.RotationAngle.ROTATION_270;
        }
        // All four RotationAngleWrapper constants have a case, so this zero-degree fallback is not
        // reached.
        return AthVideoConstant.RotationAngle.ROTATION_0;
    }
}

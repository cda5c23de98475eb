/*
 * Declares the video-effect manager. Callers register a resource path, load effect files with load
 * callbacks, then apply, switch, pause or remove effects and tune their parameters. Effects are
 * addressed by a name string. Parameters are addressed by group index plus either a parameter name
 * or an index. Most operations return an Int. Several setters come in a plain form and a form that
 * also takes an OnHandleCallback.
 */
package com.yy.mobile.basiceffectapi

import com.yy.mobile.basiceffectapi.listener.IFrameDataObserver
import tv.athena.live.thunderapi.entity.AthThunderBoltImage
import tv.athena.live.videoeffect.EffectFile
import tv.athena.live.videoeffect.EffectInfo
import tv.athena.live.videoeffect.FaceDetectionThreadMode
import tv.athena.live.videoeffect.PerformanceLevel
import tv.athena.live.videoeffect.RenderParams
import tv.athena.live.videoeffect.callback.OnEffectLoadCallback
import tv.athena.live.videoeffect.callback.OnHandleCallback
import tv.athena.live.videoeffect.callback.OnParamInfoCallback
import tv.athena.live.videoeffect.thunderbolt.EffectInterceptListener
import tv.athena.live.videoeffect.thunderbolt.beauty.IOrangeFilterRenderDelegate
import tv.athena.live.videoeffect.thunderbolt.beauty.IPreProcessListener
import tv.athena.live.videoeffect.thunderbolt.things.IThingsIdentifier
import tv.athena.ofwrapper.OrangeFilter

interface IVideoEffectManagerApi {

    /**
     * The second argument is nullable, so a path can be registered without a name.
     */
    fun setResourcePath(path: String, pathName: String?): Int

    /**
     * Get list of effectFiles
     */
    fun listEffectFiles(scene: String): MutableList<EffectFile>?

    /**
     * Apply effect
     * @param name The name of effect to apply.
     */
    fun applyEffect(name: String): Int

    /**
     * Reports through the listener. The name passed here is the same kind of key that applyEffect,
     * removeEffect and unloadEffect take.
     */
    fun loadEffect(name: String, effectFile: EffectFile, listener: OnEffectLoadCallback): Int

    /**
     * remove effect
     * @param name The name of effect to be remove.
     */
    fun removeEffect(name: String): Int

    fun getRenderState(): Int

    /**
     * unload Effect
     */
    fun unloadEffect(name: String): Int

    /**
     * Places the file at a target index instead of taking an effect name.
     */
    fun loadEffectFileAt(effectFile: EffectFile, targetIndex: Int, listener: OnEffectLoadCallback): Int

    /**
     * Takes a filter index and a level and returns a Float.
     */
    fun getLevelValue(filterIndex: Int, lev: Int): Float

    /**
     * Takes the same Float that setIntensity takes and answers with a Boolean.
     */
    fun canSetIntensity(value: Float): Boolean

    fun getIntensity(): Float

    fun setIntensity(value: Float): Int

    fun hasEffectParam(effectName: String, groupIndex: Int, paramName: String): Boolean

    /**
     * Parameter info arrives through the listener rather than as the return value.
     */
    fun requestEffectParamInfo(
        effectName: String,
        groupIndex: Int,
        paramName: String,
        listener: OnParamInfoCallback
    ): Int

    /**
     * This is the form without a callback; it takes the same four arguments as
     * setEffectParamInfoWithCallback.
     */
    fun setEffectParamInfo(
        effectName: String,
        groupIndex: Int,
        paramName: String,
        paramInfo: EffectInfo.ParamInfo
    ): Int

    /**
     * Unlike the setters, this reads a parameter by group index and name without an effect name.
     */
    fun getEffectParam(groupIndex: Int, paramName: String): OrangeFilter.OF_Param

    fun setEffectParamInfoWithCallback(
        effectName: String,
        groupIndex: Int,
        paramName: String,
        paramInfo: EffectInfo.ParamInfo,
        listener: OnHandleCallback
    ): Int

    /**
     * One of two setEffectParam overloads. This one picks the parameter by index with a plain
     * Float, and the other picks it by name with an OF_Paramf.
     */
    fun setEffectParam(groupIndex: Int, paramIndex: Int, value: Float): Int

    fun setStickerImage(lastImage: AthThunderBoltImage): Int

    fun setFaceDetectionThreadMode(threadMode: FaceDetectionThreadMode): Int

    fun setPerformanceLevel(performanceLevel: PerformanceLevel): Int

    /**
     * Paired with removeRenderDelegate, which takes the same delegate type.
     */
    fun setRenderDelegate(view: IOrangeFilterRenderDelegate): Int
    fun removeRenderDelegate(view: IOrangeFilterRenderDelegate): Int

    /**
     * enablePreProcessListener and disablePreProcessListener take the same listener type that is
     * added and removed here.
     */
    fun addPreProcessListener(listener: IPreProcessListener): Int

    fun removePreProcessListener(listener: IPreProcessListener): Int

    fun enablePreProcessListener(listener: IPreProcessListener): Int

    fun disablePreProcessListener(listener: IPreProcessListener): Int

    /**
     * Accepts null and, unlike most members, returns nothing.
     */
    fun addFrameDataObserver(observer: IFrameDataObserver?)

    fun getLastError(): Int

    /**
     * Set processing enabled or disabled.
     * @param[in] enable Whether to enable Orange Filter processing
     */
    fun setEnabled(enable: Boolean): Int

    fun isEnabled(): Boolean

    fun getThingsIdentifier(): IThingsIdentifier

    fun release(): Int

    fun getFps(): Int

    fun getFrameCount(): Int

    fun getDefaultEffectInfo(): OrangeFilter.OF_EffectInfo

    fun isEffectAvailable(name: String): Boolean

    /**
     * Determine if the effect has been loaded
     */
    fun isEffectLoaded(name: String): Boolean

    fun isEffectPlaying(name: String): Boolean

    fun isEffectSupported(name: String): Boolean

    /**
     * addEffectList, setEffectList and removeEffectList all accept a null array.
     */
    fun addEffectList(effects: Array<String>?): Int

    fun setEffectList(effects: Array<String>?): Int

    fun getDetectedFaceCount(): Int

    /**
     * Name-based overload of setEffectParam, taking an OF_Paramf value.
     */
    fun setEffectParam(groupIndex: Int, paramName: String, value: OrangeFilter.OF_Paramf): Int

    fun getEffectInfo(): OrangeFilter.OF_EffectInfo

    fun setEffectInterceptListener(listener: EffectInterceptListener)

    fun isRunning(): Boolean

    fun switchEffect(name: String): Int

    /**
     * Set mixedConfig intensity
     */
    fun setMixedConfigIntensityWithCallback(
        mixedConfig: EffectInfo.MixedConfig,
        value: Float,
        listener: OnHandleCallback
    ): Int

    /**
     * Set mixedConfig intensity
     */
    fun setMixedConfigIntensity(mixedConfig: EffectInfo.MixedConfig, value: Float): Int

    fun hasEffect(name: String): Boolean

    fun removeEffectList(effects: Array<String>?): Int

    fun setEffectEnabled(name: String, enabled: Boolean): Int

    fun pause(): Int

    fun resume(): Int

    /**
     * Loads with explicit render parameters. No effect name is passed, unlike loadEffect.
     */
    fun loadEffectWithParams(
        effectFile: EffectFile,
        renderParams: RenderParams,
        listener: OnEffectLoadCallback
    ): Int

    fun getCurrentEffectInfo(): OrangeFilter.OF_EffectInfo

    fun setEffectMode(mode: String): Int

    fun setFullMode(mode: String): Int
}

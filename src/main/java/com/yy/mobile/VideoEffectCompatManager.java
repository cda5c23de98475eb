/*
 * Keeps an older method surface for video effects and maps each call to one method on the
 * VideoEffectManagerApiDelegate singleton, returning the delegate's result unchanged. The wrapper
 * holds no state, and every call fetches the delegate instance afresh. Threading rules, required
 * call order and return-code meanings therefore all come from the delegate. Wrapper names often
 * differ from the delegate method they reach (getFaceCount calls resume, for example). To know
 * what a call does, read the target call rather than the wrapper's name.
 */
package com.yy.mobile;

import com.yy.mobile.delegate.VideoEffectManagerApiDelegate;

import java.util.List;

import tv.athena.live.thunderapi.entity.AthThunderBoltImage;
import tv.athena.live.videoeffect.EffectFile;
import tv.athena.live.videoeffect.EffectInfo;
import tv.athena.live.videoeffect.FaceDetectionThreadMode;
import tv.athena.live.videoeffect.PerformanceLevel;
import tv.athena.live.videoeffect.callback.OnEffectLoadCallback;
import tv.athena.live.videoeffect.callback.OnHandleCallback;
import tv.athena.live.videoeffect.callback.OnParamInfoCallback;
import tv.athena.live.videoeffect.thunderbolt.beauty.IOrangeFilterRenderDelegate;
import tv.athena.live.videoeffect.thunderbolt.beauty.IPreProcessListener;
import tv.athena.ofwrapper.OrangeFilter;

/**
 * Deprecated wrapper that forwards every call to {@link VideoEffectManagerApiDelegate}.
 */
@Deprecated
public class VideoEffectCompatManager {

    /**
     * Returns the instance held by the nested Holder. The JVM initializes Holder once, on first
     * access, so the instance is created lazily and exactly once without explicit locking.
     */
    public static VideoEffectCompatManager getInstance() {return Holder.getInstance();}

    private static final class Holder {
        public static final VideoEffectCompatManager INSTANCE = new VideoEffectCompatManager();

        public Holder() {}

        public static VideoEffectCompatManager getInstance() {
            return INSTANCE;
        }
    }

    public int setFaceDetectionThreadMode(FaceDetectionThreadMode faceDetectionThreadMode) {
        return VideoEffectManagerApiDelegate.getInstance().setFaceDetectionThreadMode(faceDetectionThreadMode);
    }

    /**
     * Reaches the delegate's setEffectList. setEffectPaths is the wrapper that reaches
     * addEffectList.
     */
    public int loadResourcePaths(String[] effectPaths) {
        return VideoEffectManagerApiDelegate.getInstance().setEffectList(effectPaths);
    }

    public int unloadEffect(String effectPath) {
        return VideoEffectManagerApiDelegate.getInstance().removeEffect(effectPath);
    }

    public OrangeFilter.OF_EffectInfo getEffectInfo() {
        return VideoEffectManagerApiDelegate.getInstance().getDefaultEffectInfo();
    }

    public float getEffectIntensity() {
        return VideoEffectManagerApiDelegate.getInstance().getIntensity();
    }

    /**
     * Calls the delegate's resume and returns its result. No face count is read here.
     */
    public int getFaceCount() {
        return VideoEffectManagerApiDelegate.getInstance().resume();
    }

    public boolean isEffectActive(String effectPath) {
        return VideoEffectManagerApiDelegate.getInstance().isEffectPlaying(effectPath);
    }

    public int getStatus() {
        return VideoEffectManagerApiDelegate.getInstance().getRenderState();
    }

    /**
     * Calls the delegate's pause and returns its result. This method does no counting.
     */
    public int getEffectCount() {
        return VideoEffectManagerApiDelegate.getInstance().pause();
    }

    /**
     * Frees resources only through the delegate's release, since the wrapper holds none of its
     * own.
     */
    public int release2() {
        return VideoEffectManagerApiDelegate.getInstance().release();
    }

    /**
     * Returns the delegate's getFps value.
     */
    public int getRenderMode() {
        return VideoEffectManagerApiDelegate.getInstance().getFps();
    }

    /**
     * Returns the delegate's getLastError value.
     */
    public int getEffectMode() {
        return VideoEffectManagerApiDelegate.getInstance().getLastError();
    }

    /**
     * Returns the delegate's getDetectedFaceCount value.
     */
    public int getDeviceLevel() {
        return VideoEffectManagerApiDelegate.getInstance().getDetectedFaceCount();
    }

    public int setEffectPaths(String[] effectPaths) {
        return VideoEffectManagerApiDelegate.getInstance().addEffectList(effectPaths);
    }

    public int setBeautyLevel(float intensity) {
        return VideoEffectManagerApiDelegate.getInstance().setIntensity(intensity);
    }

    public OrangeFilter.OF_EffectInfo getCurrentEffect() {
        return VideoEffectManagerApiDelegate.getInstance().getCurrentEffectInfo();
    }

    /**
     * Reaches removePreProcessListener on the delegate. addPostProcessListener is the wrapper that
     * reaches addPreProcessListener.
     */
    public int addPreProcessListener(IPreProcessListener listener) {
        return VideoEffectManagerApiDelegate.getInstance().removePreProcessListener(listener);
    }

    public boolean hasEffect(String effectPath) {
        return VideoEffectManagerApiDelegate.getInstance().isEffectLoaded(effectPath);
    }

    public boolean isEffectEnabled(String effectPath) {
        return VideoEffectManagerApiDelegate.getInstance().hasEffect(effectPath);
    }

    /**
     * Calls the delegate's unloadEffect. It returns void, so the caller receives no status.
     */
    public void applyEffect(String effectPath) {
        VideoEffectManagerApiDelegate.getInstance().unloadEffect(effectPath);
    }

    public boolean isEnabled() {
        return VideoEffectManagerApiDelegate.getInstance().isRunning();
    }

    /**
     * Calls switchEffect with the path and returns its int result.
     */
    public int getEffectIndex(String effectPath) {
        return VideoEffectManagerApiDelegate.getInstance().switchEffect(effectPath);
    }

    public boolean isEffectSupported(String effectPath) {
        return VideoEffectManagerApiDelegate.getInstance().isEffectSupported(effectPath);
    }

    /**
     * Calls the delegate's applyEffect with the path and returns its result.
     */
    public int getEffectParamCount(String effectPath) {
        return VideoEffectManagerApiDelegate.getInstance().applyEffect(effectPath);
    }

    public boolean isEffectReady(String effectPath) {
        return VideoEffectManagerApiDelegate.getInstance().isEffectAvailable(effectPath);
    }

    public int setThunderBoltImage(AthThunderBoltImage boltImage) {
        return VideoEffectManagerApiDelegate.getInstance().setStickerImage(boltImage);
    }

    /**
     * Reaches removeRenderDelegate. addRenderDelegate is the wrapper that reaches the delegate's
     * setRenderDelegate.
     */
    public int setRenderDelegate(IOrangeFilterRenderDelegate delegate) {
        return VideoEffectManagerApiDelegate.getInstance().removeRenderDelegate(delegate);
    }

    /**
     * Reaches disablePreProcessListener. registerPreProcessListener is the wrapper that reaches
     * enablePreProcessListener.
     */
    public int removePreProcessListener(IPreProcessListener listener) {
        return VideoEffectManagerApiDelegate.getInstance().disablePreProcessListener(listener);
    }

    /**
     * Calls setEffectMode with the path and returns its result.
     */
    public int getEffectValue(String effectPath) {
        return VideoEffectManagerApiDelegate.getInstance().setEffectMode(effectPath);
    }

    public int addRenderDelegate(IOrangeFilterRenderDelegate delegate) {
        return VideoEffectManagerApiDelegate.getInstance().setRenderDelegate(delegate);
    }

    public OrangeFilter.OF_EffectInfo getSelectedEffectInfo() {
        return VideoEffectManagerApiDelegate.getInstance().getEffectInfo();
    }

    /**
     * Reaches the delegate's removeEffectList with the given paths.
     */
    public int addEffectPaths(String[] effectPaths) {
        return VideoEffectManagerApiDelegate.getInstance().removeEffectList(effectPaths);
    }

    /**
     * Only queries hasEffectParam, passing effectPath, type and deviceLevel in that order, and
     * returns its boolean.
     */
    public boolean updateEffectParam(String effectPath,
                                     int type,
                                     String deviceLevel) {
        return VideoEffectManagerApiDelegate.getInstance().hasEffectParam(effectPath, type, deviceLevel);
    }

    public int addPostProcessListener(IPreProcessListener listener) {
        return VideoEffectManagerApiDelegate.getInstance().addPreProcessListener(listener);
    }

    public int setPerformanceLevel(PerformanceLevel level) {
        return VideoEffectManagerApiDelegate.getInstance().setPerformanceLevel(level);
    }

    public List<EffectFile> getEffectFiles(String jsonEffect) {
        return VideoEffectManagerApiDelegate.getInstance().listEffectFiles(jsonEffect);
    }

    /**
     * Index-based overload of the delegate's setEffectParam, taking the effect index, parameter
     * index and float value in that order.
     */
    public int setEffectValue(int effectIndex,
                              int paramIndex, float value) {
        return VideoEffectManagerApiDelegate.getInstance().setEffectParam(effectIndex, paramIndex, value);
    }

    public float getFloatValue(int effectIndex, int paramIndex) {
        return VideoEffectManagerApiDelegate.getInstance().getLevelValue(effectIndex, paramIndex);
    }

    /**
     * The other setEffectParam overload, keyed by a sub-effect resource id and an OF_Paramf object
     * instead of a parameter index.
     */
    public int setParamValue(int effectIndex,
                             String subEffectResId,
                             OrangeFilter.OF_Paramf param) {
        return VideoEffectManagerApiDelegate.getInstance().setEffectParam(effectIndex, subEffectResId, param);
    }

    /**
     * Reads the parameter through getEffectParam using the same effect index and sub-effect id
     * pair as setParamValue.
     */
    public OrangeFilter.OF_Param getParam(int effectIndex, String subEffectResId) {
        return VideoEffectManagerApiDelegate.getInstance().getEffectParam(effectIndex, subEffectResId);
    }

    /**
     * Reaches enablePreProcessListener on the delegate.
     */
    public int registerPreProcessListener(IPreProcessListener listener) {
        return VideoEffectManagerApiDelegate.getInstance().enablePreProcessListener(listener);
    }

    /**
     * Returns canSetIntensity's answer for the value. setBeautyLevel is the wrapper that reaches
     * setIntensity.
     */
    public boolean setFilterStrength(float filterStrength) {
        return VideoEffectManagerApiDelegate.getInstance().canSetIntensity(filterStrength);
    }

    /**
     * Passes the effect file, type and callback unchanged to loadEffectFileAt.
     */
    public int loadEffectFile(EffectFile effectFile, int type, OnEffectLoadCallback onEffectLoadCallback ) {
        return VideoEffectManagerApiDelegate.getInstance().loadEffectFileAt(effectFile, type, onEffectLoadCallback);
    }

    /**
     * Forwards the mode key, file and callback to the delegate's loadEffect in that order.
     */
    public int loadEffectFileWithKey(String effectMode, EffectFile effectFile, OnEffectLoadCallback onEffectLoadCallback ) {
        return VideoEffectManagerApiDelegate.getInstance().loadEffect(effectMode, effectFile,onEffectLoadCallback);
    }

    public int requestParamInfo(String effectMode, int type, String subEffectId, OnParamInfoCallback onParamInfoCallback) {
        return VideoEffectManagerApiDelegate.getInstance().requestEffectParamInfo(effectMode, type, subEffectId,onParamInfoCallback);
    }

    public int setParamInfo(String effectMode, int type, String subEffectId, EffectInfo.ParamInfo param) {
        return VideoEffectManagerApiDelegate.getInstance().setEffectParamInfo(effectMode, type, subEffectId, param);
    }

    /**
     * Same target data as setParamInfo, plus a handle callback passed through untouched.
     */
    public int setParamInfoWithCallback(String effectMode, int type, String subEffectId, EffectInfo.ParamInfo param, OnHandleCallback handleCallback) {
        return VideoEffectManagerApiDelegate.getInstance().setEffectParamInfoWithCallback(effectMode, type, subEffectId, param, handleCallback);
    }

    public int setMixedConfigWeight(EffectInfo.MixedConfig mixedConfig, float strength) {
        return VideoEffectManagerApiDelegate.getInstance().setMixedConfigIntensity(mixedConfig, strength);
    }

    /**
     * Same as setMixedConfigWeight, but also hands the callback to the delegate.
     */
    public int setMixedConfigWeightWithCallback(EffectInfo.MixedConfig mixedConfig, float strength, OnHandleCallback handleCallback) {
        return VideoEffectManagerApiDelegate.getInstance().setMixedConfigIntensityWithCallback(mixedConfig, strength, handleCallback);
    }

    /**
     * Calls setFullMode with the directory and returns its result.
     */
    public int loadEffect(String effectDir) {
        return VideoEffectManagerApiDelegate.getInstance().setFullMode(effectDir);
    }

    /**
     * Calls getFrameCount and returns its value. The wrapper performs no initialization itself.
     */
    public int initEffects() {
        return VideoEffectManagerApiDelegate.getInstance().getFrameCount();
    }

    /**
     * Forwards both strings to setResourcePath in the same order.
     */
    public void setEffectResource(String effectDir, String value) {
        VideoEffectManagerApiDelegate.getInstance().setResourcePath(effectDir, value);
    }

    public void setEnabled(boolean enabled) {
        VideoEffectManagerApiDelegate.getInstance().setEnabled(enabled);
    }
}

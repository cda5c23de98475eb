/*
 * Declares effect engine calls that work on int handles: createContext or createContextExt returns
 * the context handle, and every call other than those two, setLogLevel, getLogLevel and
 * nv12DownSample takes that handle as its first argument. Effects come from the createEffectFrom
 * methods and filters from createFilter, and their int handles are passed to the apply, param and
 * destroy calls. Frame data and textures are passed as OrangeFilter wrapper objects, and most
 * calls return an int.
 */
package com.yy.mobile.basiceffectapi;

import tv.athena.ofwrapper.OrangeFilter;

/**
 * The effect engine calls that OrangeFilterApiDelegate forwards to the implementation the live plug-in injects.
 */
public interface IOrangeFilterApi {

    int createContext();

    int playEffectAnimation(int context, int effect);

    float getEffectParam(int context, int effect, int paramId);

    int setConfigInt(int context, int configId, int value);

    String getFilterType(int context, int filter);

    boolean isAllowSameInputOutput(int context, int filter);

    int destroyEffect(int context, int effect);

    int destroyFilter(int context, int filter);

    int getRequiredOutputCount(int context, int filter);

    int getRequiredInputCount(int context, int filter);

    /**
     * Builds a context from a config string, where createContext takes no arguments.
     */
    int createContextExt(String config);

    int restartEffectAnimation(int context, int effect);

    int destroyContext(int context);

    /**
     * Seek, pause and restart each address one effect animation by its context and effect handles;
     * seek also takes a timestamp.
     */
    int seekEffectAnimation(int context, int effect, int timestamp);

    int pauseEffectAnimation(int context, int effect);

    int getFilterParamCount(int context, int filter);

    int setConfigBool(int context, int configId, boolean value);

    float getFilterParamf(int context, int filter, int paramIndex);

    int updateEffectFromFile(int context, int effect, String path, String resDir);

    int setConfigFloat(int context, int configId, float value);

    /**
     * Takes input, output and assist textures, each as an id plus a target, along with the frame
     * width, height and an OF_FrameData object.
     */
    int applyFilter(int context, int filter, int inTextureId, int inTextureTarget, int outTextureId, int outTextureTarget, int assistTextureId, int assistTextureTarget, int width, int height, OrangeFilter.OF_FrameData frameData);

    int createEffectFromData(int context, String data, String resDir);

    int isSupportEffect(int context, String path);

    int setLookupTable(int context, int filter, String path);

    int applyEffect(int context, int effect, int inTextureId, int inTextureTarget, int outTextureId, int outTextureTarget, int assistTextureId, int assistTextureTarget, int width, int height, OrangeFilter.OF_FrameData frameData);

    int createEffectFromFile(int context, String path, String resDir);

    int clearCachedResource(int context);

    int createFilter(int context, String filterType);

    int updateEffectFromData(int context, int effect, String data, String resDir);

    OrangeFilter.OF_Param getFilterParamData(int context, int filter, String paramName);

    int createEffectFromPackage(int context, String packagePath, String resDir, String name);

    float setFilterParamf(int context, int filter, int paramIndex, float value);

    /**
     * Unlike createEffectFromPackage, it takes the package content as a string with its length in
     * dataLength rather than as a path.
     */
    int createEffectFromPackageMemory(int context, String packageData, int dataLength, String resDir, String name);

    float getFilterDefaultParamf(int context, int filter, int paramIndex);

    int getEffectInfo(int context, int effect, OrangeFilter.OF_EffectInfo info);

    String getFilterSubType(int context, int filter);

    int setEffectParam(int context, int effect, int paramId, float value);

    int setEffectMirrorMode(int context, int effect, int mirrorMode);

    /**
     * Runs two effects in one call, with blend and swap given alongside the same texture and frame
     * arguments that applyEffect takes.
     */
    int applyDoubleEffect(int context, int firstEffect, int secondEffect, float blend, boolean swap, int inTextureId, int inTextureTarget, int outTextureId, int outTextureTarget, int assistTextureId, int assistTextureTarget, int width, int height, OrangeFilter.OF_FrameData frameData);

    int setFilterParamData(int context, int filter, String paramName, OrangeFilter.OF_Param param);

    int getFilterParamfData(int context, int filter, int paramIndex, OrangeFilter.OF_Paramf paramf);

    int set3dArData(int context, int filter, int dataType, String data, String extra);

    int apply3dArFilter(int context, int filter, int inTextureId, int inTextureTarget, int outTextureId, int outTextureTarget, int assistTextureId, int assistTextureTarget, int width, int height, OrangeFilter.OF_FrameData frameData);

    int prepareFrameData(int context, int width, int height, OrangeFilter.OF_FrameData frameData);

    /**
     * updateFrameData and getRequiredFrameData take several effects at once as an int array of
     * effect handles.
     */
    int updateFrameData(int context, int[] effects, int width, int height, OrangeFilter.OF_FrameData frameData);

    /**
     * Takes its textures in an OfTexureWrapper, which holds arrays of input and output textures,
     * instead of single texture ids.
     */
    int applyFrame(int context, int effect, OfTexureWrapper textures);

    int getRequiredFrameData(int context, int[] effects);

    String sendMessage(int context, int effect, String message);

    /**
     * A listener set here on one effect has a matching freeMessageCallbackListener call that takes
     * the same context and effect.
     */
    int setMessageCallbackListener(int context, int effect, OrangeFilter.MessageCallbackListener listener);

    int freeMessageCallbackListener(int context, int effect);

    /**
     * setLogLevel and getLogLevel take no context handle, so the level is not tied to one context.
     */
    int setLogLevel(int level);

    int getLogLevel();

    /**
     * Works on plain byte arrays with their source and target sizes, without any context.
     */
    int nv12DownSample(byte[] source, byte[] target, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);
}

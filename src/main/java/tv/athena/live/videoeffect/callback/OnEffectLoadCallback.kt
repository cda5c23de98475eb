package tv.athena.live.videoeffect.callback

import tv.athena.live.videoeffect.EffectInfo

/**
 * 加载特效的回调
 */
abstract class OnEffectLoadCallback :
    IGLHandleResultCallback<EffectInfo> {
    /**
     * 获取组合特效的子特效需包含的参数信息
     *
     * @param preloadEffectInfo 待加载的特效结构体
     *
     * @return 该组合特效的参数信息列表，结构参见[EffectInfo.ParamInfo]，默认为空列表
     */
    open fun getParamInfoList(
        preloadEffectInfo: EffectInfo
    ): List<EffectInfo.ParamInfo> = listOf()

    /**
     * 获取对应组合特效的权重信息
     *
     * @param preloadEffectInfo 待加载的特效结构体
     * @param config 关于对应组合特效的配置描述
     *
     * @return 该组合特效的权重信息，默认为 null
     */
    open fun getPreloadWeight(
        preloadEffectInfo: EffectInfo,
        config: EffectInfo.MixedConfig?
    ): Float? {
        // Null means no weight is supplied for this mixed effect. Subclasses override this to
        // provide one.
        return null
    }
}

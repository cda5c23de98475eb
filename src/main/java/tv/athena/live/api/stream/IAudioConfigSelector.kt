package tv.athena.live.api.stream

/**
 * @desc 选择mobile音频引擎和码率的策略
 */
interface IAudioConfigSelector {

    /**
     * 选择音频引擎和码率
     *
     * @param configMap 配置字段
     *
     * @return 选中的音频配置
     */
    fun select(configMap: Map<String, String>): String
}

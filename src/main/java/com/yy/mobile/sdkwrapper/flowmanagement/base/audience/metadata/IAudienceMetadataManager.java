package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.metadata;

/**
 * @note: 负责观众片管理模块的接口定义
 */
public interface IAudienceMetadataManager {

    /**
     * 是否支持MetaData模块
     *
     * @return true表示支持，false表示不支持
     */
    boolean isSupported();

    /**
     * 是否开启了metadata模块
     *
     * @return true表示开启了，false表示未开启
     */
    boolean isEnabled();

    /**
     * 是否开启了调试模式
     *
     * @return true: 调试模式；false非调试模式
     */
    boolean isDebugEnabled();

    /**
     * 用户信息是否全部就绪标识
     *
     * @return false或者null表示未准备好
     */
    Boolean getFlag();

    /**
     * 获取Metadata的个数信息
     * -1表示没有返回有效值；
     *
     * @return 个数
     */
    int getMetadataCount();

    /**
     * 获取Metadata的value
     *
     * @return 如果propId不存在，可能返回-1
     */
    int getMetadataValue(int propId);
}

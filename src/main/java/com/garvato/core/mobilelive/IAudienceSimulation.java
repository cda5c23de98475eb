package com.garvato.core.mobilelive;

/**
 * In AudienceSimulationImpl each added segment continues from the previous segment's target count;
 * all times are whole seconds.
 */
public interface IAudienceSimulation {

    /**
     * 添加一段时间内，直播间观众数量的数据。
     * 根据这段时间和它的前一段时间的数据，生成在startTime之后duration内的数据。
     *
     * @param startTime
     *            起始时间，以秒为单位
     * @param duration
     *            持续时间，以秒为单位
     * @param count
     *            直播间观众数量。 >=0
     * @throws AudienceException
     */
    void addAudienceData(int startTime, int duration, int count) throws AudienceException;

    /**
     * 根据当前位置，获取直播间观众数量
     * @param seconds 当前播放时间，以秒为单位
     * @return 直播间观众数量
     * @throws AudienceException
     */
    int getAudienceCountAt(int seconds) throws AudienceException;

    /**
     * 清除所有添加过的数据
     */
    void clean();
}

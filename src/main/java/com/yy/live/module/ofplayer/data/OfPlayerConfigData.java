/*
 * Holds three timing values for the OF player with their default values. AIFactory reads
 * delayPlayTime and delayPlayTime721 from here through Publess.
 */
package com.yy.live.module.ofplayer.data;

public class OfPlayerConfigData {
    public double delayPlayTime = 3.00;//	礼物中心消息过来后延迟执行时间
//	--视频动画切屏时间参数
public double videoChangeCenterTime = 5.00;
    public double delayPlayTime721 = 8.00;

    @Override
    public String toString() {
        return "OfPlayerConfigData{" +
                "delayPlayTime=" + delayPlayTime +
                ", videoChangeCenterTime=" + videoChangeCenterTime +
                ", delayPlayTime721=" + delayPlayTime721 +
                '}';
    }
}

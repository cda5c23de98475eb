/*
 * Broadcast-queue message for a gift rain effect. It holds the effect file path, the resource
 * folder, the number of plain files in that folder, scroll text and a random seed.
 */
package com.yy.live.module.ofplayer.bean;

import com.garvato.core.messagequeue.BroadCastEntity;

public class RainEntity extends BroadCastEntity {
    public String filePath;//本地of动画文件路径
    public String resDir;//资源文件夹路径
    public int n;//资源个数
    public String extendInfo;//滚屏文字
    public String ofRandomSeed;//of随机数种子

    @Override
    public String toString() {
        // Also prints time, end and queueType, which are inherited from BroadCastEntity.
        return "RainEntity{" +
                "filePath='" + filePath + '\'' +
                ", resDir='" + resDir + '\'' +
                ", n=" + n +
                ", extendInfo='" + extendInfo + '\'' +
                ", ofRandomSeed='" + ofRandomSeed + '\'' +
                ", time=" + time +
                ", end=" + end +
                ", queueType='" + queueType + '\'' +
                '}';
    }
}

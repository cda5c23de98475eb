/*
 * Broadcast-queue message for one AI gift effect. It holds either a zip path (res2 source) or an
 * effect file plus its resource folder, along with the gift id, gift index and recipient uid.
 */
package com.yy.live.module.ofplayer.bean;

import com.garvato.core.messagequeue.BroadCastEntity;

public class AIEntity extends BroadCastEntity {
    public String filePath = "";//本地绝对路径
    public String resDir = "";//资源文件夹绝对路径
    public String zipPath = "";//解压地址（可能是url）
    public int giftId;
    public int giftIndex;
    public long toUid;


    @Override
    public String toString() {
        // giftId is labelled id and giftIndex is labelled index in this text.
        return "AIEntity{" +
                "filePath='" + filePath + '\'' +
                ", resDir='" + resDir + '\'' +
                ", zipPath='" + zipPath + '\'' +
                ", id=" + giftId +
                ", index=" + giftIndex +
                ", toUid=" + toUid +
                '}';
    }

}

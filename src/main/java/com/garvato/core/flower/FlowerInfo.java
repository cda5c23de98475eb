/*
 * Tracks a flower allowance that refills over time. The rule fields set the cap, how many flowers
 * return and the interval in seconds. The live state is the owned count, the seconds already
 * accrued toward the next refill, and the wall-clock second of the last sync. setInfo loads a
 * server reply and restarts the clock, calculate turns elapsed time into whole refills and carries
 * the remainder forward, and getFlowerRemainedSecs reads the countdown from the same pair. reset
 * restores the -1 sentinels that make calculate return early, and the Parcel constructor and
 * writeToParcel share one fixed field order.
 */
package com.garvato.core.flower;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.mobile.util.log.MLog;

public class FlowerInfo implements Parcelable{
    public Long flowerNumMax = 3L; // 鲜花赠送最大数量 每五分钟恢复1个
    public int flowerIncNum = 1;// 多少时间内恢复多少鲜花
    public int flowerIncInterval = 300; // 单位秒 缺省恢复的时间间隔
    public Long flowerOwnedNums = 0L; // 当前剩余鲜花数量
    public int hasIncreasedSecs = -1; //已经从什么时候开始计时
    public long flowerStartTime = -1; // 按照每五分钟来恢复，设定开始计算时间，每隔五分钟算一次
    /**
     * Assigned by the three-argument setInfo, cleared by reset and carried through the Parcel.
     */
    public int trueLoveLv = 0;

    public FlowerInfo(){}

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to one must be
     * added to the other at the same position.
     */
    public FlowerInfo(Parcel parcel) {
        flowerNumMax = parcel.readLong();
        flowerIncNum = parcel.readInt();
        flowerIncInterval = parcel.readInt();
        flowerOwnedNums = parcel.readLong();
        hasIncreasedSecs = parcel.readInt();
        flowerStartTime = parcel.readLong();
        trueLoveLv = parcel.readInt();
    }

    /**
     * Whole Unix seconds, truncated; every clock value in this class is in this unit.
     */
    private long currentSec(){
        return System.currentTimeMillis()/1000;
    }

    public void calculate(){
        // Both sentinels still -1 means neither setInfo overload has run since construction or
        // reset, so there is no baseline to measure from.
        if(flowerStartTime == -1L && hasIncreasedSecs == -1){
            //FlowerCore还没获取到flower数据
            MLog.info("hjinw", "waiting for flower query rsp");
            return;
        }

        // Carried seconds plus seconds since the last sync; for example 100 carried plus 650
        // elapsed gives 750.
        int secsTotal = hasIncreasedSecs + (int)(currentSec() - flowerStartTime);
        // Whole intervals times the refill amount: 750 / 300 * 1 gives 2 flowers.
        int INC_NUM = secsTotal/flowerIncInterval * flowerIncNum;
        // The clock restarts now and the leftover 750 % 300 = 150 seconds is carried, so repeated
        // calls never count the same seconds twice.
        flowerStartTime = currentSec();
        hasIncreasedSecs = secsTotal % flowerIncInterval;
        flowerOwnedNums += INC_NUM;

        // With 2 owned, 2 refilled and a cap of 3, the count is clamped to 3 and the partial
        // countdown is cleared.
        if(flowerOwnedNums >= flowerNumMax){
            flowerOwnedNums = flowerNumMax;
            hasIncreasedSecs = 0;
        }
        MLog.info("hjinw","flower = " +toString());
    }

    public boolean hasMaxOwnerNums(){
        // Null-aware Long comparison that is true only when the count equals the cap exactly, not
        // when it is above it.
        return flowerOwnedNums == null ? flowerNumMax == null : flowerOwnedNums.equals(flowerNumMax);
    }

    /**
     * The rule fields (cap, refill amount, interval) are kept; only the live state returns to its
     * initial values.
     */
    public void reset() {
        hasIncreasedSecs = -1;
        flowerStartTime = -1;
        flowerOwnedNums = 0L;
        trueLoveLv = 0;
    }

    public int getFlowerRemainedSecs(){
       // The interval minus the carried and the newly elapsed seconds, for example 300 - 150 - 20
       // = 130, floored at 0 once the refill is due.
       int iTime = flowerIncInterval - hasIncreasedSecs -  (int)(currentSec() - flowerStartTime);
        return  (iTime <= 0 ? 0 : iTime);
    }

    public long getFlowerStartTime(){
        return flowerStartTime;
    }

    public int getTrueLoveLv() {
        return trueLoveLv;
    }

    public Long getFlowerOwnedNums() {
        return flowerOwnedNums;
    }

    public void setFlowerOwnedNums(Long flowerOwnedNums){
        this.flowerOwnedNums = flowerOwnedNums;
    }

    public int getHasIncreasedSecs(){
        return hasIncreasedSecs;
    }

    public Long getFlowerNumMax() {
        return flowerNumMax;
    }

    public int getFlowerIncNum() {
        return flowerIncNum;
    }

    public int getFlowerIncInterval() {
        return flowerIncInterval;
    }

    /**
     * Loads both the rule fields and the live state; the carried seconds are taken as of now.
     */
    public void setInfo(Long flowerNumMax, int flowerIncNum, int flowerIncInterval, Long flowerNums, int incSecs) {
        this.flowerNumMax = flowerNumMax;
        this.flowerIncNum = flowerIncNum;
        this.flowerIncInterval = flowerIncInterval;
        this.flowerOwnedNums = flowerNums;
        this.hasIncreasedSecs = incSecs;

        flowerStartTime = currentSec();
    }

    /**
     * Updates only the live state and the level and keeps the current rule fields.
     */
    public void setInfo(Long flowerNum, int incSecs, int trueLoveLvl){
        this.flowerOwnedNums = flowerNum;
        hasIncreasedSecs = incSecs;

        flowerStartTime = currentSec();
        trueLoveLv = trueLoveLvl;
    }

    @Override
    public String toString() {
        return "FlowerInfo[flowerNumMax = " + flowerNumMax + ", flowerIncNum = " + flowerIncNum + ", flowerIncInterval = " + flowerIncInterval + ", flowerOwnedNums = " + flowerOwnedNums + ", hasIncreasedSecs = " + hasIncreasedSecs +"]";
    }

    public static final Creator<FlowerInfo> CREATOR = new Creator<FlowerInfo>(){
        @Override
        public FlowerInfo createFromParcel(Parcel source) {
            return new FlowerInfo(source);
        }

        @Override
        public FlowerInfo[] newArray(int size) {
            return new FlowerInfo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor; the Long fields are unboxed here.
        dest.writeLong(flowerNumMax);
        dest.writeInt(flowerIncNum);
        dest.writeInt(flowerIncInterval);
        dest.writeLong(flowerOwnedNums);
        dest.writeInt(hasIncreasedSecs);
        dest.writeLong(flowerStartTime);
        dest.writeInt(trueLoveLv);
    }
}

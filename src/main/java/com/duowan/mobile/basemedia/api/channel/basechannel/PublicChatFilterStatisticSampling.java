/*
 * Counts, for the logged-in user only, hits at four numbered filter points plus a total, and
 * reports them as one statistic event. Each count method gets a sender uid and increments only
 * when it equals the current login uid. reportStatistic sends all five counters through
 * IHiddoStatisticChannelCore, and reset zeroes them.
 */
package com.duowan.mobile.basemedia.api.channel.basechannel;

import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.garvato.core.CoreFactory;

public class PublicChatFilterStatisticSampling extends EmptyEventCompat {

    public static final String TAG = "PublicChatFilterStatisticSampling";

    public static PublicChatFilterStatisticSampling instance;

    public static PublicChatFilterStatisticSampling getInstance() {
        // The outer null check skips locking once the instance exists, and the inner one stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PublicChatFilterStatisticSampling.class) {
                if (instance == null) {
                    instance = new PublicChatFilterStatisticSampling();
                }
            }
        }
        return instance;
    }

    // 以下为类型统计
    public long typeOneCount = 0L;
    public long typeTwoCount = 0L;
    public long typeThreeCount = 0L;
    public long typeFourCount = 0L;

    public long totalCount = 0L;

    public PublicChatFilterStatisticSampling() {
        onEventBind();
    }

    /**
     * 类型二的统计
     */
    public void countTypeTwo(long uid) {
        // 过滤点二
        if (uid == LoginUtil.getCurrentUid()) {
            // Example: with current uid 1001, countTypeTwo(1001) raises typeTwoCount from 0 to 1,
            // while countTypeTwo(2002) leaves it at 0.
            typeTwoCount++;
        }
    }

    /**
     * 总统计
     */
    public void countTotal(long uid) {
        if (uid == LoginUtil.getCurrentUid()) {
            totalCount++;
        }
    }

    /**
     * 类型一的统计
     */
    public void countTypeOne(long uid) {
        // 过滤点一
        if (uid == LoginUtil.getCurrentUid()) {
            typeOneCount++;
        }
    }

    /**
     * 类型四的统计
     */
    public void countTypeFour(long uid) {
        // 过滤点四
        if (uid == LoginUtil.getCurrentUid()) {
            typeFourCount++;
        }
    }

    /**
     * 类型三的统计
     */
    public void countTypeThree(long uid) {
        // 过滤点三
        if (uid == LoginUtil.getCurrentUid()) {
            typeThreeCount++;
        }
    }

    /**
     * 重置
     */
    public void reset() {
        typeOneCount = 0;
        typeTwoCount = 0;
        typeThreeCount = 0;
        typeFourCount = 0;

        totalCount = 0;
    }

    public void reportStatistic() {
        // Nothing is sent while totalCount is 0, as right after reset. Reporting does not clear
        // the counters, so call reset to start a new sample.
        if (totalCount > 0) {
            CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportDurationEvent(
                    LoginUtil.getCurrentUid(),
                    "51802",
                    "0001",
                    totalCount, typeOneCount, typeTwoCount, typeThreeCount, typeFourCount);
        }
    }
}

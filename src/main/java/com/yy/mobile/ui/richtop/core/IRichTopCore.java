/*
 * Contract for a channel's rich-rank data: query methods only send requests and return nothing, so
 * results arrive later, while the getters return the lists kept from the latest replies and clear
 * resets that kept state.
 */
package com.yy.mobile.ui.richtop.core;

import com.garvato.core.IBaseCore;

import java.util.List;

public interface IRichTopCore extends IBaseCore {
    List<RichTopInfo> getRichTopInfos();

    List<RichTopGiftInfo> getRichTopGiftInfos();

    List<RichTopLiveGiftInfo> getRichTopLiveGiftInfos();

    List<DayRankInfo> getDayRankInfos();

    void clear();

    void queryWeekRank(int offset, int length);

    void queryWeekTotal();

    void queryDayRank(int offset,int length);

    void queryMyGift(int offset, int length);

    void queryLiveGift(int offset, int length);

    void queryLiveTotal();

    void queryHourEntranceRank();

    void setPendingFlag(boolean pending);

    boolean isPendingFlag();

    boolean isDiscarded();

}

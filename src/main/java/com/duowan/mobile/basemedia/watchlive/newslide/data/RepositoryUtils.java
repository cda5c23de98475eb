package com.duowan.mobile.basemedia.watchlive.newslide.data;

import com.garvato.core.channel.slipchannel.SlipChannelInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Turns served slide pages into channel lists: a nonzero code fails with its message, a page
 * without channels gives an empty list.
 */
public final class RepositoryUtils {
    public static Observable<List<SlipChannelInfo>> toChannelList(Observable<SlipNetInfo> pages) {
        return pages.map(new Function<SlipNetInfo, List<SlipChannelInfo>>() {
            @Override
            public List<SlipChannelInfo> apply(SlipNetInfo info) throws Exception {
                if (info.code != 0) {
                    throw new IllegalStateException("slip channel request failed: " + info.code + " " + info.message);
                }
                return info.data != null ? info.data : new ArrayList<SlipChannelInfo>();
            }
        });
    }
}

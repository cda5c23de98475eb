package com.garvato.core.live.livecore;

import com.garvato.core.channel.slipchannel.SlipChannelInfo;
import com.garvato.core.live.livedata.CommonTitleInfo;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livedata.HomeListInfo;
import com.garvato.core.live.livedata.LineData;

import java.util.ArrayList;
import java.util.List;

/**
 * What a home module stored of its last load (HomeListInfo.saveData), kept per page and module id
 * by the home-page core, so the next page of the module continues from it.
 */
public class LiveModuleData {
    public List<HomeItemInfo> dataList;
    /** Items loaded so far, sent as the exposure count of the next request. */
    public int posCount;
    public int duplicate;
    public int recommend;
    public int type;
    public int moduleIndex;
    public List<SlipChannelInfo> slipInfoList = new ArrayList<>();
    public List<Long> uidList = new ArrayList<>();
    public List<List<LineData>> modulesLineData;
    public List<CommonTitleInfo> moduleTitles;
    /** The item that got no row on the last page; it heads the next one. */
    public HomeItemInfo dropInfo;
    public HomeListInfo homeListInfo;
}

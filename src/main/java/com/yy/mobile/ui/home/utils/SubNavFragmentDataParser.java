/*
 * Picks one item at random from parsed home feed lines and opens it. parseItems sorts the items
 * from two-item rows and list rows into videos and lives, and it prefers videos. A random video
 * opens the short-video screen along with the whole video list. A random live item opens its
 * channel only when there are no videos. Nothing happens when no line yields an item.
 */
package com.yy.mobile.ui.home.utils;

import android.content.Context;

import com.yy.mobile.plugin.homeapi.model.BaseHomeInfo;
import com.yy.mobile.plugin.homeapi.ui.utils.NavigationUtils;
import com.yy.mobile.plugin.homepage.ui.utils.ChannelUtils;
import com.yy.mobile.util.StringUtils;
import com.garvato.core.live.livedata.DoubleItemInfo;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livedata.HomeToLiveInfo;
import com.garvato.core.live.livedata.LineData;
import com.garvato.core.shenqu.ShenquUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SubNavFragmentDataParser {

    /**
     * Used to start both kinds of navigation.
     */
    public Context context;

    public SubNavFragmentDataParser(Context context) {
        this.context = context;
    }

    /**
     * Entries that are not LineData, and module types not listed below, are skipped.
     */
    public void parseItems(List<Object> data) {
        List<BaseHomeInfo> videos = new ArrayList<>();
        List<BaseHomeInfo> lives = new ArrayList<>();

        for (Object line : data) {
            if (line instanceof LineData) {
                LineData lineData = (LineData) line;
                // The module type decides how data is read: the first group expects a
                // DoubleItemInfo pair, and the second expects a list of items.
                switch (lineData.moduleType) {
                    case 2014:
                    case 1005:
                    case 1007:
                    case 1008:
                        if (lineData.data instanceof DoubleItemInfo) {
                            DoubleItemInfo doubleItemInfo = (DoubleItemInfo) lineData.data;
                            // The first item's type decides where the pair goes. If it is 6, both
                            // items go to videos, whatever the second item's type; otherwise each
                            // non-null item goes to lives. A pair whose first item is null still
                            // adds its second item to lives.
                            if (doubleItemInfo.first != null && doubleItemInfo.first.type == 6) {
                                videos.add(doubleItemInfo.first);
                                if (doubleItemInfo.second != null) {
                                    videos.add(doubleItemInfo.second);
                                }
                            } else {
                                if (doubleItemInfo.first != null) {
                                    lives.add(doubleItemInfo.first);
                                }
                                if (doubleItemInfo.second != null) {
                                    lives.add(doubleItemInfo.second);
                                }
                            }
                        }

                        break;
                    case 1118:
                    case 1003:
                    case 2005:
                        if (lineData.data instanceof List) {
                            List<Object> recommendList = (List<Object>) lineData.data;
                            for (Object object : recommendList) {
                                // Only HomeItemInfo entries are added; other list elements are
                                // skipped.
                                if (object instanceof HomeItemInfo) {
                                    lives.add((HomeItemInfo) object);
                                }
                            }
                        }

                        break;

                }
            }
        }

        // Videos win even when lives exist: with 3 videos and 10 lives, one of the 3 videos is
        // opened.
        if (videos.size() > 0) {
            // nextInt(size) returns 0 to size-1, and size is at least 1 here.
            int index = new Random().nextInt(videos.size());
            // The chosen item is cast to HomeItemInfo, and the full video list is passed along
            // with it, not just the chosen item.
            navigateToVideoList((HomeItemInfo) videos.get(index), (List) videos);
        } else if (lives.size() > 0) {
            int index = new Random().nextInt(lives.size());
            navigateToLive((HomeItemInfo) lives.get(index));
        }
    }

    private void navigateToVideoList(HomeItemInfo item, List<HomeItemInfo> list) {
        HashMap<String, Object> params = new HashMap<>();
        // The full video list travels in params under this key.
        params.put("key_small_video_list_for_scroll", list);
        // pid is parsed to a long, and dpi is converted to an aspect ratio before the display
        // opens.
        NavigationUtils.toShenquShortVideoDisplay(context, StringUtils.parseLong(item.pid), item.resUrl,
                ShenquUtils.parseAspectRatio(item.dpi), item.thumb, params);
    }

    private void navigateToLive(HomeItemInfo item) {
        // Fields are mapped as follows: recommend to position, token to title, desc to subtitle,
        // tpl to extra id and uid to line id, with the stream info as a JSON string tag; status is
        // always 1.
        HomeToLiveInfo liveInfo = new HomeToLiveInfo.Builder(item.sid, item.ssid)
                .setPosition(item.recommend)
                .setTitle(item.token)
                .setSubtitle(item.desc)
                .setStatus(Integer.valueOf(1))
                .setExtraId(item.tpl)
                .setLineId(item.uid)
                .setType(item.type)
                .setTag(item.getStreamInfoJsonStr())
                .build();

        // Opens the channel described by liveInfo from this parser's context.
        ChannelUtils.openChannel(context, liveInfo);
    }
}

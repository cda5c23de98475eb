/*
 * Mutable holder for one home page's module data, paging state and list items, with no logic of
 * its own. moduleIds is a CopyOnWriteArrayList, so iterating it while another thread adds or
 * removes ids sees a stable snapshot; the other maps and lists are plain, unsynchronized
 * collections.
 */
package com.garvato.core.live.livecore;

import com.garvato.core.live.livedata.DropdownConfigInfo;
import com.garvato.core.live.livedata.HomeListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeFragmentData {


    /**
     * 存储模块数据<模块ID, 模块数据>
     */
    public HashMap<Integer, LiveModuleData> moduleDataMap = new HashMap<>();

    /**
     * 模块ID
     */
    public List<Integer> moduleIds = new CopyOnWriteArrayList<>();

    public boolean loaded = false;

    public List<Object> pendingItems = new ArrayList<>();
    /**
     * Holds -1 until an update time is stored.
     */
    public long lastUpdateTime = -1;
    public int pageIndex = 0;
    public int pageSize = 0;
    public HashMap<String, String> extendInfo = new HashMap<>();

    public List<HomeListInfo> homeListItems = new ArrayList<HomeListInfo> ();
    public DropdownConfigInfo dropdownConfig;
}

/*
 * Holds one home-page module, parsed from JSON or a Parcel, and converts its items into flat
 * LineData rows. convert, convertData and convertTripleData run deDuplication, group items into
 * two- or three-item rows, number them through posCount and record slip-channel entries;
 * convertRecentAccessData puts the whole list into one row. convert also merges the rows of other
 * modules kept in mModulesLineData, places their titles and prunes 108 lines. Module state is
 * shared with IHomepageLiveCore under mPageId and id: setModuleInfo and deDuplication read earlier
 * pages from it, and saveData writes the merged state back.
 */
package com.garvato.core.live.livedata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.abtest.bigcard.BigCardManager;
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.LivingCoreConstant;
import com.garvato.core.channel.slipchannel.SlipChannelInfo;
import com.garvato.core.live.livecore.LiveModuleData;
import com.garvato.core.statistic.IBaseHiidoStatisticCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Items are changed in place: the converters write pos, moduleId and related fields onto the
 * HomeItemInfo objects in data, and saveData stores a reference to this very instance in the
 * module store.
 */
public class HomeListInfo extends BaseHomeListInfo {

    /**
     * Reset to true at the start of each conversion and set to false once data yields rows; an
     * early return leaves it true.
     */
    public boolean isEmpty;

    public static final String TAG = "HomeListInfo";

    @SerializedName("pageable")
    public int pageable;

    @SerializedName("serv")
    public int serv;

    @SerializedName("tagType")
    public int tagType;

    @SerializedName("isLastPage")
    public int isLastPage;

    /**
     * In convert, a module whose top is not 1 and that has fewer than two items produces no rows.
     */
    @SerializedName("top")
    public int top;
    /**
     * 头部图
     */
    @SerializedName("topimg")
    public String topimg;
    /**
     * 背景颜色
     */
    @SerializedName("bgcolor")
    public String bgcolor;
    /**
     * 背景图片
     */
    @SerializedName("bgimg")
    public String bgimg;

    /**
     * 是否去重
     */
    @SerializedName("duplicate")
    public int duplicate;

    /**
     * Initialized here so that JSON without a data key, and the Parcel constructor that reads into
     * this list, both find a list to fill. Field initializers run after super(in) returns and
     * before the constructor body.
     */
    @SerializedName("data")
    public List<HomeItemInfo> data = new ArrayList<HomeItemInfo>();

    /**
     * Rebuilt on every conversion. saveData either copies it or appends it to the stored module
     * data.
     */
    public List<SlipChannelInfo> slipInfoList;//侧滑频道列表

    /**
     * 模块推荐时用
     */
    @SerializedName("recommend")
    public int recommend;

    /**
     * Page key. Together with id it addresses this module's entry in the module store.
     */
    public String mPageId;

    @SerializedName("biz")
    public String biz;

    /**
     * 是否是首次拉取页面数据
     */
    public boolean isFirstPage = true;

    /**
     * 是从更多而来
     */
    public boolean fromMorePage = false;

    /**
     * 点位位置计算
     */
    public int posCount;

    /**
     * convertTripleData passes a non-empty locateTips, together with noliveTips, to putStringValue
     * and adds a 105 row for it.
     */
    public String locateTips;
    public String noliveTips;

    /**
     * 其他模块的数据，按模块分组
     */
    public List<List<LineData>> mModulesLineData;
    /**
     * 模块内标题
     */
    @SerializedName("moduleTitles")
    public List<CommonTitleInfo> moduleTitles = new ArrayList<>();
    /**
    *  关注数
    *  */
    @SerializedName("subscribe")
    public int subscribeCount;

    /**
    *  静音自动轮播
    *  */
    @SerializedName("silentPlay")
    public int silentPlay;

    @SerializedName("subscribeStyle")
    public int subscribeStyle;

    /**
     * Row indices in the result that hold no item, namely the title row and column rows.
     * getAddIndex subtracts these when it turns a row index into an item slot.
     */
    public Set<Integer> sortMinus = new TreeSet<>();

    /**
     * Item slots, counted over all items placed so far, whose items got no slip-channel entry.
     * getAddIndex subtracts these from a slot index.
     */
    public List<Integer> sortMinus2;


    /**
     * 去重后发现页中有多个重复的sort时，根据sort找到有几个module，用于对重复sort进行排序
     */
    public Map<Integer, List<Integer>> duplicatedSortMaptoIdList;

    /**
     * 当前模块的索引
     */
    public int moduleIndex;

    @SerializedName("uninterested")
    public int uninterested;
    @SerializedName("abnormalHiido")
    public int abnormalHiido;

    /**
     * On the index page, the last item from generateLineDatas that has no partner. It gets no row
     * and is left out of the saved item list.
     */
    public HomeItemInfo mDropInfo;

    @SerializedName("gnameShow")
    public int gnameShow;

    @Override
    public String toString() {
        // Shows only the paging fields and data; ids, names and module state are left out.
        return "HomeListInfo{" +
                "pageable=" + pageable +
                ", serv=" + serv +
                ", tagType=" + tagType +
                ", isLastPage=" + isLastPage +
                ", data=" + data +
                '}';
    }

    /**
     * Returns an empty list, without saving, when data is empty, or when top is not 1 and data
     * holds a single item. Otherwise it builds title and item rows, merges other modules' rows and
     * titles, prunes 108 lines and saves the module.
     */
    @Override
    public List<LineData> convert() {
        // A triple-type module loaded from the more page uses the three-per-row layout instead.
        // setModuleInfo can switch a module's type to 1110 on that page.
        if(fromMorePage && isTripleType()) {
            return convertTripleData();
        }
        IHomepageLiveCore homepageLiveCore = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class);
        // The stored other-module rows (one inner list per module id) and their titles replace
        // whatever was parsed, so they carry over from page to page of this module.
        LiveModuleData moduleData = homepageLiveCore.getModuleData(mPageId, id);
        if (moduleData != null) {
            mModulesLineData = moduleData.modulesLineData;
            moduleTitles = moduleData.moduleTitles;
        }
        // Fresh collections on each call, so a repeated conversion does not keep indices from an
        // earlier run; addtitle and generateLineDatas fill them.
        sortMinus = new TreeSet<>();
        sortMinus2 = new ArrayList<>();

        isEmpty = true;
        List<LineData> result = new ArrayList<>();
        if (FP.isNullOrEmpty(data)) {
            MLog.info(TAG, "[convert].[data is null].type=" + type + ",name=" + name);
            return result;
        }
        // Example: top 0 with one item returns an empty list, isEmpty stays true and nothing is
        // saved. With top 1 the single item is converted.
        if (top != 1 && data.size() < 2) {
            return result;
        }
        // The title goes first, so its row index 0 is recorded in sortMinus before any item rows.
        addtitle(result);

        if (!FP.isNullOrEmpty(data)) {
            isEmpty = false;

            // Replaced before deDuplication, so the slip list only reflects items that survive it.
            slipInfoList = new ArrayList<>();
            deDuplication();
            if(!FP.isNullOrEmpty(mModulesLineData)){
                // Runs after deDuplication, so other modules are compared against this module's
                // data after it has been filtered.
                deDuplicationForModules();
            }
            // isFirstPage defaults to true. On a first page numbering restarts, so the first item
            // gets pos 1. A later page continues from the count stored by the previous saveData.
            if (isFirstPage) {
                posCount = 0;
            } else {
                posCount = homepageLiveCore.getIntValue(mPageId, id);
            }

            generateLineDatas(result);
            //模块级的，所有模块后加一个分割线
            if (!fromMorePage && pageable == 0) {
                // Closing 108 line for a module that is not paged and was not loaded from the more
                // page.
                result.add(new LineData(id, 108,type));
            }
            // Maps each sort value to module ids in mModulesLineData order. It is built before
            // insertOtherModulesDatas, which removes merged modules and rewrites the sort of the
            // rest, so changedSort keeps the original values. Example: modules with sort 3, 3 and
            // 5 whose first rows have ids 11, 12 and 13 give {3:[11,12], 5:[13]}.
            duplicatedSortMaptoIdList = new HashMap<>();
            List<Integer> changedSort = new ArrayList<>();//找出发生了变化的sort
            // When there are no other modules this block is skipped, but the insertTitle call
            // after it still runs.
            if (!FP.isNullOrEmpty(mModulesLineData)) {
                for (List<LineData> lineDatas : mModulesLineData) {
                    // A module with no positive sort counts as sort 0.
                    int curSort = getLineDatasSortNoMaxValue(lineDatas);
                    changedSort.add(curSort);
                    if(duplicatedSortMaptoIdList.containsKey(curSort)) {
                        //有两个以上相同sort的module
                        duplicatedSortMaptoIdList.get(curSort).add(lineDatas.get(0).id);
                    } else{
                        List<Integer> ssss  = new ArrayList<>();
                        ssss.add(lineDatas.get(0).id);
                        duplicatedSortMaptoIdList.put(curSort, ssss);
                    }
                }
                // Insertion has to happen before removeSomeMargin, which inspects neighbouring
                // rows in the merged list.
                insertOtherModulesDatas(result);
                removeSomeMargin(result);
            }

            //把每个模块所带的标题加入到总的list
            insertTitle(result, changedSort);
            // Final pass: collapses the runs of 108 lines left by the merging steps.
            result = processMargin(result);
            // Saves only when rows were built from data; the early returns above skip it.
            saveData();
        }

        return result;
    }

    /**
     * Adds the 101 title row only when head is 1, and records index 0 in sortMinus because the
     * title is the first row of result.
     */
    private void addtitle(List<LineData> result) {
        if (head == 1) {
            CommonTitleInfo titleInfo = new CommonTitleInfo(id, type, name, icon, head, url, pageable, duplicate,
                    recommend, mPageId, iconUrl);
            result.add(new LineData.LineDataBuilder(id, 101)
                    .setData(titleInfo)
                    .setSort(sort)
                    .setNoDulication(noDulication)
                    .build());
            sortMinus.add(0);
        }
    }


    /**
     * Two-per-row layout with no other-module merging. Type 1008 gets a 104 title row with a title
     * style, and its items are marked to show the module's background color.
     */
    public List<LineData> convertData() {
        isEmpty = true;
        List<LineData> result = new ArrayList<>();
        if (FP.isNullOrEmpty(data)) {
            MLog.info(TAG, "[convert].[data is null].type=" + type + ",name=" + name);
            return result;
        }

        if (head == 1) {
            //必须有title
            CommonTitleInfo titleInfo = new CommonTitleInfo(id, type, name, icon, head, pageable, url, bgimg, duplicate, recommend);
            LineData titleLine;
            if(type == 1008){
                titleInfo.titleStyle = new CommonTitleInfo.TitleStyle(nameBgUrl,bgcolor,textColor);
                titleLine = new LineData(id, 104);
            }else {
                titleLine = new LineData(id, 101);
            }
            titleLine.data = titleInfo;
            titleLine.sort = sort;
            titleLine.noDulication = noDulication;
            result.add(titleLine);
        }

        if (!FP.isNullOrEmpty(data)) {
            isEmpty = false;
            LineData lineData = new LineData();
            slipInfoList = new ArrayList<>();
            // Filters data against earlier pages before numbering, so removed items take no
            // positions.
            deDuplication();

            if (isFirstPage) {
                posCount = 0;
            } else {
                posCount = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getIntValue(mPageId, id);
            }
            DoubleItemInfo item = new DoubleItemInfo();
            boolean numCheck = false;
            for (int i = 0; i < data.size(); i++) {
                final HomeItemInfo info = data.get(i);
                // Type 9 items become column rows and take no position. A pending first item stays
                // pending, so a pair can straddle the column row.
                if (info.type == 9) {
                    createColumnLine(result, info);
                } else {
                    info.pos = ++posCount;
                    info.moduleId = id;
                    info.recommend = recommend;
                    info.uninterested = uninterested;
                    info.piece = piece;

                    // Every non-column item gets a slip entry here, whereas convert and
                    // convertTripleData first check isLiveTypeSimple.
                    slipInfoList.add(new SlipChannelInfo(info));
                    if (type == 1008) {
                        info.showBg = true;
                        info.bgColor = bgcolor;
                    }

                    // numCheck is true while a first item waits for its partner; the row is added
                    // only when the second item arrives.
                    if (!numCheck) {
                        lineData = new LineData(id, type);
                        item = new DoubleItemInfo();
                        item.first = info;
                        fillHomeInfo(item.first);
                        // For types 2014 and 2025, a last item left without a partner gets a
                        // placeholder second item with id -1 and its own type, so its row is still
                        // added. Example: three items give rows {1,2} and {3,placeholder}. For
                        // other types the third item gets no row.
                        if(isNeedEmptyModule(type) && i == data.size()-1){
                            item.tagType = tagType;
                            item.subscribeStyle = subscribeStyle;
                            HomeItemInfo info2 = new HomeItemInfo();
                            info2.type = info.type;
                            info2.id = -1;
                            item.second = info2;
                            lineData.data = item;
                            lineData.sort = sort;
                            lineData.noDulication = noDulication;
                            result.add(lineData);
                        }
                        numCheck = true;
                    } else {
                        item.second = info;
                        fillHomeInfo(item.second);
                        item.tagType = tagType;
                        lineData.data = item;
                        lineData.sort = sort;
                        lineData.noDulication = noDulication;
                        result.add(lineData);
                        numCheck = false;
                    }
                }
            }

            //模块级的可以支持上拉加载了,然后所有模块后加一个分割线
            if (!fromMorePage && pageable == 0) {
                result.add(new LineData(id, 108,type));
            }
            saveData();
        }
        return result;
    }


    /**
     * Recent-access layout: an optional title row plus one 2036 row whose data is the data list
     * itself. No deduplication, numbering or saveData happens here.
     */
    public List<LineData> convertRecentAccessData() {
        isEmpty = true;
        List<LineData> result = new ArrayList<>();
        if (FP.isNullOrEmpty(data)) {
            MLog.info(TAG, "[convertRecentAccessData].[data is null].type=" + type + ",name=" + name);
            return result;
        }

        if (head == 1) {
            //必须有title
            CommonTitleInfo titleInfo = new CommonTitleInfo(id, type, name, icon, head, pageable, url, bgimg, duplicate, recommend);
            LineData lineData = new LineData(id, 101);
            lineData.data = titleInfo;
            lineData.sort = sort;
            lineData.noDulication = noDulication;
            result.add(lineData);
        }

        isEmpty = false;
        // The row holds the data list itself, not a copy, so later changes to data show up in the
        // row.
        LineData lineData = new LineData(id, 2036);
        lineData.data = data;
        lineData.sort = sort;
        lineData.noDulication = noDulication;
        result.add(lineData);
        return result;
    }

    /**
     * 处理3个item一行的数据模型
     */
    public List<LineData> convertTripleData() {
        isEmpty = true;
        List<LineData> result = new ArrayList<>();
        // At least three items are needed before deduplication. deDuplication may still leave
        // fewer, in which case no item row is built.
        if (data == null || data.size() < 3) {
            return result;
        }

        if (head == 1) {
            //必须有title
            CommonTitleInfo titleInfo = new CommonTitleInfo(id, type, name, icon, head, url, pageable, duplicate, recommend, mPageId);
            LineData lineData = new LineData(id, 101);
            lineData.data = titleInfo;
            lineData.sort = sort;
            lineData.noDulication = noDulication;
            result.add(lineData);
        }

        if (!FP.isNullOrEmpty(locateTips)) {
            IHomepageLiveCore homepageLiveCore = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class);
            homepageLiveCore.putStringValue(locateTips, noliveTips, mPageId);
            LineData lineData = new LineData(id, 105);
            result.add(lineData);
        }

        isEmpty = false;
        // Unlike convert, deduplication runs after the title and tip rows are added, and isEmpty
        // becomes false even if it then removes every item.
        deDuplication();
        LineData lineData = new LineData();
        slipInfoList = new ArrayList<>();
        if (isFirstPage) {
            posCount = 0;
        } else {
            posCount = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getIntValue(mPageId, id);
        }
        TripleItemInfo item = new TripleItemInfo();
        // pairStatus steps 0, 1, 2 through the three slots of a row. The row is added only when
        // the third item arrives, so one or two trailing items get no row but may still get slip
        // entries.
        int pairStatus = 0;
        for (int i = 0; i < data.size(); i++) {
            final HomeItemInfo info = data.get(i);
            if (info.type == 9) {
                createColumnLine(result, info);
            } else {
                info.pos = ++posCount;
                info.moduleId = id;
                info.recommend = recommend;
                info.uninterested = uninterested;
                info.piece = piece;

                if (pairStatus == 0) {
                    lineData = new LineData(id, type);
                    item = new TripleItemInfo();
                    item.first = info;
                    if (LivingCoreConstant.isLiveTypeSimple(item.first.type)) {
                        slipInfoList.add(new SlipChannelInfo(item.first));
                    }
                    pairStatus = 1;
                } else if (pairStatus == 1) {
                    item.second = info;
                    if (LivingCoreConstant.isLiveTypeSimple(item.second.type)) {
                        slipInfoList.add(new SlipChannelInfo(item.second));
                    }
                    pairStatus = 2;
                } else {
                    pairStatus = 0;
                    item.third = info;
                    if (LivingCoreConstant.isLiveTypeSimple(item.third.type)) {
                        slipInfoList.add(new SlipChannelInfo(item.third));
                    }
                    lineData.data = item;
                    // Sort grows with the index of the third item under integer division: i = 2
                    // gives sort + 1, i = 5 gives sort + 2, i = 8 gives sort + 4.
                    lineData.sort = sort + i / 2;
                    lineData.noDulication = noDulication;
                    result.add(lineData);
                }
            }
        }
        //模块级的可以支持上拉加载了
        if (!fromMorePage && pageable == 0) {
            result.add(new LineData(id, 108,type));
        }
        //数据塞到中间层
        saveData();
        return result;
    }

    /**
     * Types whose unpaired last item is padded with a placeholder in convertData.
     */
    private boolean isNeedEmptyModule(int type){
        return type==2014 || type==2025;
    }

    /**
     * Types that convert hands to convertTripleData when the module comes from the more page.
     */
    private boolean isTripleType() {
        if(type == 1110
                || type == 2007) {
            return true;
        }
        return false;
    }

    /**
     * Builds the pair rows for convert and the index tables that addslip uses later. On the index
     * page, showType 1 items of a 1005 module become single big-card rows without breaking the
     * pairing, so a pending first item pairs with the next ordinary item after the card.
     */
    private void generateLineDatas(List<LineData> result) {
        boolean isHome = BigCardManager.INSTANCE.isIndexPage(mPageId);
        DoubleItemInfo item = new DoubleItemInfo();
        boolean numCheck = false;
        HomeItemInfo preInfo = null;
        LineData.LineDataBuilder builder = null;
        for (int i = 0; i < data.size(); i++) {
            final HomeItemInfo info = data.get(i);
            if(isHome && info.showType == 1 && type == 1005) {
                info.pos = ++posCount;
                info.moduleId = id;
                info.recommend = recommend;
                info.uninterested = uninterested;
                info.piece = piece;
                // Big cards get the same position and module fields as paired items, so they also
                // advance posCount.
                info.moduleIndex = moduleIndex;
                info.abnormalHiido = abnormalHiido;

               createBigcard(result, info);
            } else if (info.type == 9) {
                createColumnLine(result, info);
            } else {
                info.pos = ++posCount;
                info.moduleId = id;
                info.recommend = recommend;
                info.uninterested = uninterested;
                info.piece = piece;
                info.moduleIndex = moduleIndex;
                info.abnormalHiido = abnormalHiido;
                info.gnameShow = gnameShow;

                if (!numCheck) {
                    builder = new LineData.LineDataBuilder(id, type);
                    item = new DoubleItemInfo();
                    item.first = info;
                    preInfo = info;

                    if (LivingCoreConstant.isLiveTypeSimple(item.first.type)) {
                        slipInfoList.add(new SlipChannelInfo(item.first));
                    } else {
                        // slipInfoList.size() + sortMinus2.size() is the number of items placed so
                        // far, which is this item's slot. Example: A live, B not, C live gives
                        // slip entries for A and C and sortMinus2 [1].
                        sortMinus2.add(slipInfoList.size()+sortMinus2.size());
                    }
                    numCheck = true;
                } else {
                    item.second = info;
                    if (LivingCoreConstant.isLiveTypeSimple(item.second.type)) {
                        slipInfoList.add(new SlipChannelInfo(item.second));
                    } else {
                        sortMinus2.add(slipInfoList.size()+sortMinus2.size());
                    }
                    numCheck = false;
                    item.tagType = tagType;
                    builder.setData(item)
                           .setSort(sort)
                           .setNoDulication(noDulication)
                           .setSilentPlay(silentPlay)
                           .setModuleIndex(moduleIndex);
                    result.add(builder.build());
                    // Cleared once the pair is complete. A value left here after the loop means
                    // the last item had no partner.
                    preInfo = null;
                }
            }
        }
        // Handles the unpaired trailing item, if any; posCount already counts it at this point.
        handleDropInfo(preInfo);

    }

    /**
     * Adds a 1004 row for a type 9 item and records its position in sortMinus: result.size() when
     * head is 1, result.size() - 1 otherwise. Example: without a title, a column that becomes the
     * first row records 0.
     */
    private void createColumnLine(List<LineData> result, HomeItemInfo info) {
        LineData columnLine = new LineData(id, 1004);
        columnLine.data = new ColumnInfo(info.id, info.thumb, info.url, info.type, type, id, -1,
                recommend, info.adId);
        columnLine.sort = sort;
        columnLine.noDulication = noDulication;
        result.add(columnLine);

        if (head == 1) {
            sortMinus.add(result.size());
        } else {
            sortMinus.add(result.size() - 1);
        }
    }

    /**
     * One item per row of type 10000, with setRawType keeping the module type. An item without a
     * live-type inner item is recorded in sortMinus2 at the current slot instead of in
     * slipInfoList.
     */
    private void createBigcard(List<LineData> result, HomeItemInfo info) {
        BigcardItemInfo bigcardInfo = new BigcardItemInfo(info);
        if(bigcardInfo.getItemInfo() != null && LivingCoreConstant.isLiveTypeSimple(bigcardInfo.getItemInfo().type)) {
            slipInfoList.add(new SlipChannelInfo(bigcardInfo.getItemInfo()));
        } else {
            sortMinus2.add(slipInfoList.size()+sortMinus2.size());
        }
        bigcardInfo.setTagType(tagType);

        LineData.LineDataBuilder builder = new LineData.LineDataBuilder(id, 10000);
        builder.setData(bigcardInfo)
               .setRawType(type)
               .setSort(sort)
               .setNoDulication(noDulication)
               .setSilentPlay(silentPlay)
               .setModuleIndex(moduleIndex);
        MLog.info("BigCardManager", "createBigcard info.pos:" + info.pos + " info:" + info);
        result.add(builder.build());
    }

    /**
     * On the index page only, keeps the unpaired item as mDropInfo and steps posCount back by one,
     * so that item's position is reused on the next page. Example: five items are numbered 1 to 5,
     * two rows are built, item 5 is dropped and posCount becomes 4. An even count sets mDropInfo
     * to null. On other pages mDropInfo is left unchanged.
     */
    private void handleDropInfo(HomeItemInfo preInfo) {
        if(BigCardManager.INSTANCE.isIndexPage(mPageId)) {
            mDropInfo = preInfo;
            int prePos = posCount;
            if (null != preInfo) {
                posCount -= 1;
            }
            MLog.info("BigCardManager", "handleDropInfo prePos:" + prePos
                    + " curPos:" + posCount + " dropInfo:" + preInfo);
        }
    }

    //设置发现页模块排序，插入其他模块数据
    private void insertOtherModulesDatas(List<LineData> mHomePageDatas) {
        // A module's sort is its target index in the merged list, measured against the size before
        // any insertion.
        List<List<LineData>> needRemoveLists = new ArrayList<>();
        int homeModuleSize = mHomePageDatas.size();

        // Descending order makes each later insertion land at a smaller index, so earlier
        // insertions are not shifted. Example: with sorts 5 and 3, rows go in at 5 first and then
        // at 3. The other order would push the sort 5 module down by the size of the sort 3
        // module.
        sortModuleLineData(false);
        if (FP.isNullOrEmpty(mModulesLineData)) {
            return;
        }

        for (List<LineData> listLineData : mModulesLineData) {
            int lineDatasSort = getLineDatasSortNoMaxValue(listLineData);
            boolean hasTitle = false;
            for (LineData data : listLineData) {
                // A module counts as having its own background if any of its rows passes
                // shouldRemoveMargin. In that case it is inserted without extra 108 lines.
                hasTitle = shouldRemoveMargin(data);
                if (hasTitle) {
                    break;
                }
            }
            if (hasTitle) {
                if(lineDatasSort < homeModuleSize) {
                    mHomePageDatas.addAll(lineDatasSort, listLineData);
                    needRemoveLists.add(listLineData);
                    addslip(listLineData, lineDatasSort);
                } else {
                    // Modules beyond the current list wait in mModulesLineData with their sort
                    // reduced by homeModuleSize. Example: sort 12 with 10 rows becomes 2 for the
                    // next page.
                    countLineDataSort(homeModuleSize, listLineData, lineDatasSort);
                }
            } else {
                if(lineDatasSort < homeModuleSize) {
                    // Wraps the module in 108 lines on both sides before insertion; this changes
                    // the module's own list.
                    listLineData.add(new LineData(listLineData.get(0).id, 108,type));
                    listLineData.add(0, new LineData(listLineData.get(0).id, 108,type));
                    mHomePageDatas.addAll(lineDatasSort, listLineData);
                    needRemoveLists.add(listLineData);
                    addslip(listLineData, lineDatasSort);
                } else {
                    countLineDataSort(homeModuleSize, listLineData, lineDatasSort);
                }
            }
        }
        // Inserted modules leave the pending list; the rest stay for later pages.
        mModulesLineData.removeAll(needRemoveLists);
    }

    /**
     * Every row gets the same shifted sort, so getLineDatasSortNoMaxValue returns it for the
     * module whenever it is positive.
     */
    private void countLineDataSort(int homeModuleSize, List<LineData> listLineData, int lineDatasSort) {
        for (LineData data : listLineData) {
            data.sort = lineDatasSort - homeModuleSize;
        }
    }

    /**
     * True only for 101, 2005, 1003 and 1118 rows that carry a non-empty background color or
     * image, either in contentStyle or in the fields of the row's data object. Rows with null data
     * or another data class give false.
     */
    private boolean shouldRemoveMargin(LineData data) {
        boolean result = false;
        int moduleType = data.moduleType;

        if (moduleType == 101 || moduleType == 2005 || moduleType == 1003 || moduleType == 1118) {
            if (data.contentStyle != null && (!FP.isNullOrEmpty(data.contentStyle.bgColor) || !FP.isNullOrEmpty(data.contentStyle.contentBgUrl))) {
                return true;
            } else {
                if (data.data != null) {
                    if (data.data instanceof ColumnInfo) {
                        ColumnInfo columnInfo = (ColumnInfo) data.data;
                        if (!FP.isNullOrEmpty(columnInfo.bgColor) || !FP.isNullOrEmpty(columnInfo.nameBgUrl) || !FP.isNullOrEmpty(columnInfo.contentBgUrl)) {
                            result = true;
                        }
                    } else if (data.data instanceof CommonTitleInfo) {
                        CommonTitleInfo commonTitleInfo = (CommonTitleInfo) data.data;
                        if (!FP.isNullOrEmpty(commonTitleInfo.bgImg)) {
                            result = true;
                        } else if (commonTitleInfo.titleStyle!=null&&(!FP.isNullOrEmpty(commonTitleInfo.titleStyle.bgColor) || !FP.isNullOrEmpty(commonTitleInfo.titleStyle.bgUrl))) {
                            result = true;
                        }
                    } else if (data.data instanceof DoubleItemInfo) {
                        DoubleItemInfo doubleItemInfo = (DoubleItemInfo) data.data;
                        if (doubleItemInfo.first != null) {
                            if (!FP.isNullOrEmpty(doubleItemInfo.first.bgColor) || (doubleItemInfo.first.contentStyleInfo != null && (!FP.isNullOrEmpty(doubleItemInfo.first.contentStyleInfo.contentBgUrl) || !FP.isNullOrEmpty(doubleItemInfo.first.contentStyleInfo.bgColor)))) {
                                result = true;
                            }
                        }
                    } else if (data.data instanceof TypeOneListInfo) {
                        TypeOneListInfo typeOneListInfo = (TypeOneListInfo) data.data;
                        if (!FP.isNullOrEmpty(typeOneListInfo.bgColor) || !FP.isNullOrEmpty(typeOneListInfo.nameBgUrl) || !FP.isNullOrEmpty(typeOneListInfo.contentBgUrl)) {
                            result = true;
                        }
                    } else if (data.data instanceof HomeListInfo) {
                        HomeListInfo homeListInfo = (HomeListInfo) data.data;
                        if (!FP.isNullOrEmpty(homeListInfo.bgcolor) || !FP.isNullOrEmpty(homeListInfo.bgimg) || !FP.isNullOrEmpty(homeListInfo.nameBgUrl) || !FP.isNullOrEmpty(homeListInfo.bgColor) || !FP.isNullOrEmpty(homeListInfo.contentBgUrl)) {
                            result = true;
                        }
                    }
                }
                return result;
            }
        } else {
            return false;
        }
    }


    /**
     * Removes from other modules the items already present in this module's data or in earlier
     * modules. tabSet is a LinkedHashSet that uses HomeItemInfo equality and keeps growing, so
     * each module is compared with everything before it.
     */
    private void deDuplicationForModules() {
        Set<HomeItemInfo> tabSet = new LinkedHashSet<>();
        tabSet.addAll(data);
        for (List<LineData> lists : mModulesLineData) {
            if(FP.isNullOrEmpty(lists)) {
                continue;
            }
            // The module's first row decides whether its items are filtered (noDulication 0).
            // Either way its item rows are rebuilt.
            int noDulication = lists.get(0).noDulication;
            List<HomeItemInfo> moduleLiveList = new ArrayList<>();
            List<LineData> moduleLineDataList = new ArrayList<>();
            LineData lineData = new LineData();
            // Item rows are pulled out of the module: pair rows of live module types contribute
            // two items, and 1118 rows contribute their whole list. lineData remembers the last
            // such row as a template.
            for(LineData lineData2 : lists) {
                if(isLiveModule(lineData2.moduleType)) {
                    DoubleItemInfo doubleItemInfo = (DoubleItemInfo)lineData2.data;
                    HomeItemInfo doubleItemInfo1 = doubleItemInfo.first;
                    HomeItemInfo doubleItemInfo2 = doubleItemInfo.second;
                    moduleLiveList.add(doubleItemInfo1);
                    moduleLiveList.add(doubleItemInfo2);
                    moduleLineDataList.add(lineData2);
                    lineData = lineData2;
                }
                if(isSilpModule(lineData2.moduleType)) {
                    for(HomeItemInfo info : (List<HomeItemInfo>)lineData2.data) {
                        moduleLiveList.add(info);
                    }
                    moduleLineDataList.add(lineData2);
                    lineData = lineData2;
                }
            }
            // Other rows, such as titles, stay in place, and the rebuilt item rows are appended
            // after them.
            lists.removeAll(moduleLineDataList);

            if(noDulication == 0 ) {
                int originSize = tabSet.size();
                tabSet.addAll(moduleLiveList);
                int newSize = tabSet.size();
                List<HomeItemInfo> dataModule = new ArrayList<>(tabSet);
                moduleLiveList.clear();
                if(originSize < newSize) {
                    // A LinkedHashSet appends new elements at the end, so the entries from
                    // originSize onward are exactly the module's items not seen before.
                    moduleLiveList.addAll(dataModule.subList(originSize, newSize));
                }
            }

            List<LineData> resultLineDatas = new ArrayList<>();
            // The template row's type decides the rebuild: items go in pairs into cloned rows,
            // with an odd last item dropped, or all into one cloned 1118 row. Example: items A, B,
            // C, D with A already in data give one row {B, C}.
            if(isLiveModule(lineData.moduleType)) {
                DoubleItemInfo doubleItemInfo = null;
                boolean isTwo = false;
                for(HomeItemInfo info2 : moduleLiveList) {
                    // fatherId ties the moved item to this module.
                    info2.fatherId = id;
                    if(!isTwo) {
                        doubleItemInfo = new DoubleItemInfo();
                        doubleItemInfo.first = info2;
                        isTwo = true;
                    } else {
                        doubleItemInfo.second = info2;
                        lineData = lineData.clone();
                        lineData.data = doubleItemInfo;
                        resultLineDatas.add(lineData);
                        isTwo = false;
                    }
                }
            }

            if(isSilpModule(lineData.moduleType)) {
                List<HomeItemInfo> infos = new ArrayList<>();
                for(HomeItemInfo info : moduleLiveList) {
                    info.fatherId = id;
                    infos.add(info);
                }
                lineData = lineData.clone();
                lineData.data = infos;
                resultLineDatas.add(lineData);
            }

            lists.addAll(resultLineDatas);

        }
    }

    private boolean isSilpModule(int type) {
        return type == 1118;
    }

    /**
     * Module types whose rows hold a DoubleItemInfo; deDuplicationForModules and addslip cast
     * their data to that type.
     */
    private boolean isLiveModule(int type) {
        return type == 1005
                ||type == 1007
                ||type == 1116
                ||type == 1008;
    }

    /**
     * Removes from data every item equal to one stored for earlier pages or to an earlier item in
     * data, and every item whose type is not live-type supported. The image-and-desc key maps only
     * feed debug logging and the live and tiny-video counts for the statistic below; the filtering
     * itself relies on HomeItemInfo equality in the LinkedHashSet.
     */
    private void deDuplication() {
        List<HomeItemInfo> mLiveList = new ArrayList<>();
        // On a first page mLiveList stays an empty list, so the set merge below still removes
        // duplicates inside data.
        if (!isFirstPage) {
            IHomepageLiveCore homepageLiveCore = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class);
            LiveModuleData moduleData = homepageLiveCore.getModuleData(mPageId, id);
            if (moduleData != null) {
                mLiveList = moduleData.dataList;
            } else {
                MLog.warn(TAG,"[deDuplication] moduleData == null!");
            }
        }
        int liveNum = 0;
        int tinyVideoNum = 0;
        // Counts items before any filtering.
        int exposeNum = FP.sizeOf(data) + FP.sizeOf(mLiveList);
        Map<String, HomeItemInfo> urlMap = new HashMap<>();
        try {
            Map<String, HomeItemInfo> tabMap = new HashMap<>();
            if (null != mLiveList) {
                for (int i = 0; i < mLiveList.size(); i++) {
                    String key = mLiveList.get(i).getImage() + "," + mLiveList.get(i).desc;
                    // Unsupported types always overwrite the key. A supported item whose key was
                    // already seen goes to urlMap and, in the data loop, is counted.
                    if (!tabMap.containsKey(key) || !LivingCoreConstant.isLiveTypeSupported(mLiveList.get(i).type)) {
                        tabMap.put(key, mLiveList.get(i));
                    } else {
                        MLog.debug(TAG, "[deDuplication] mLiveList[" + i + "] = " + mLiveList.get(i));
                        MLog.debug(TAG, "[deDuplication] mLiveList[" + i + "] = " + tabMap.get(key));
                        urlMap.put(key, mLiveList.get(i));
                    }
                }
            }
            if (null != data) {
                for (int i = 0; i < data.size(); i++) {
                    String key = data.get(i).getImage() + "," + data.get(i).desc;
                    if (!tabMap.containsKey(key) || !LivingCoreConstant.isLiveTypeSupported(data.get(i).type)) {
                        tabMap.put(key, data.get(i));
                    } else {
                        MLog.debug(TAG, "[deDuplication] data[" + i + "] = " + data.get(i));
                        MLog.debug(TAG, "[deDuplication] data[" + i + "] = " + tabMap.get(key));
                        urlMap.put(key, data.get(i));
                        if (data.get(i).isLive()) {
                            liveNum++;
                        }
                        if (data.get(i).isTinyVideo()) {
                            tinyVideoNum++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures in the counting pass are logged and do not stop the filtering below.
            MLog.errorWithThrowableTag(TAG, "err:", e);
        }
        // A stored module whose dataList is null skips the filtering entirely.
        if (null != mLiveList) {
            Set<HomeItemInfo> tabSet = new LinkedHashSet<>();
            int originSize = mLiveList.size();
            tabSet.addAll(mLiveList);
            tabSet.addAll(data);
            // Stored items come first, so the tail after originSize holds the data items not seen
            // before, in their original order. Example: stored [A, B] and data [B, C, C] give the
            // set [A, B, C] and data [C].
            mLiveList = new ArrayList<>(tabSet);
            int newSize = mLiveList.size();
            data.clear();
            if (originSize < newSize) {
                data.addAll(mLiveList.subList(originSize, newSize));
            } else {
                // No new items: data stays empty and an error is logged.
                MLog.error(TAG, "deDuplication exception route");
            }
            // The index only advances when nothing was removed, so consecutive unsupported items
            // are all checked.
            for (int i = 0; i < data.size(); ) {
                if (!LivingCoreConstant.isLiveTypeSupported(data.get(i).type)) {
                    data.remove(i);
                } else {
                    i++;
                }
            }
            int tabSize = FP.sizeOf(data);
            // Only logs matches; nothing is removed here.
            for (int i = 0; i < tabSize; i++) {
                String key = data.get(i).getImage() + "," + data.get(i).desc;
                if (urlMap.containsKey(key)) {
                    MLog.debug(TAG, "[deDuplication] remove f[" + i + "] = " + data.get(i));
                }
            }
        }
        // The statistic is sent only for the listed page id on a first page or a more-page load,
        // with the three counts as string properties.
        if (fromMorePage || isFirstPage) {
            if (TextUtils.equals("indexidxidx", mPageId)) {
                Property property = new Property();
                property.putString("key1", String.valueOf(exposeNum));
                property.putString("key2", String.valueOf(tinyVideoNum));
                property.putString("key3", String.valueOf(liveNum));
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore.class).reportStatistic("52002", "0025", property);
            }
        }
    }


    /**
     * Gives the item a new ContentStyleInfo built from this module's contentBgUrl, bgColor and
     * textColor; only convertData calls it.
     */
    private void fillHomeInfo(HomeItemInfo item) {
        ContentStyleInfo contentStyleInfo = new ContentStyleInfo(contentBgUrl, bgColor, textColor);
        item.contentStyleInfo = contentStyleInfo;
    }

    /**
     * Collects 108 lines and removes them after the loop, because removing during the for-each
     * would throw ConcurrentModificationException. 1003, 1118 and 2005 rows defer to
     * getRemoveMarginByAllModule, while 19, 1001, 1006 and 2021 rows drop a 108 line directly
     * before them.
     */
    private void removeSomeMargin(List<LineData> mHomePageDatas) {
        if (mHomePageDatas.size() <= 0) {
            return;
        }
        List<LineData> removeList = new ArrayList<>();
        int index = 0;
        for (LineData data : mHomePageDatas) {
            switch (data.moduleType) {
                case 1003:
                case 1118:
                case 2005: {
                    removeList.addAll(getRemoveMarginByAllModule(data, index, mHomePageDatas, data.id));
                    break;
                }
                case 19:
                case 1001:
                case 1006:
                case 2021: {
                    if (index > 0) {
                        LineData lastLineData = mHomePageDatas.get(index - 1);
                        if (lastLineData.moduleType == 108) {
                            removeList.add(lastLineData);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            index++;
        }
        mHomePageDatas.removeAll(removeList);
    }
    /**
     * 配置了模块背景时，找出需移除的模块分割线
     *
     * @param data                  待检测模块LineData数据
     * @param index                 当前模块在总的数据中排序下标
     * @param mAllParseData         包含所有模块在内的所有数据
     * @param moduleId              当前模块id
     */
    private List<LineData> getRemoveMarginByAllModule(LineData data, int index, List<LineData> mAllParseData, int moduleId) {
        // Two independent checks can each add margins: a preceding 101 row whose title style has a
        // background color, and a background on the row itself. The same 108 line may be collected
        // twice, which removeAll handles.
        List<LineData> removeData = new ArrayList<>();
        if (index > 0) {
            LineData lastLineData = mAllParseData.get(index - 1);
            if (lastLineData != null
                    && lastLineData.moduleType == 101
                    && lastLineData.data != null
                    && ((CommonTitleInfo) lastLineData.data).titleStyle != null
                    && !FP.isNullOrEmpty(((CommonTitleInfo) lastLineData.data).titleStyle.bgColor)) {
                removeData.addAll(getRemoveMargin(index, mAllParseData, moduleId));
            }
        }
        if (data.contentStyle != null && (!FP.isNullOrEmpty(data.contentStyle.bgColor) || !FP.isNullOrEmpty(data.contentStyle.contentBgUrl))) {
            removeData.addAll(getRemoveMargin(index, mAllParseData, moduleId));
            return removeData;
        } else {
            if (data.data != null) {
                if (data.data instanceof ColumnInfo) {
                    ColumnInfo columnInfo = (ColumnInfo) data.data;
                    if (!FP.isNullOrEmpty(columnInfo.bgColor) || !FP.isNullOrEmpty(columnInfo.nameBgUrl) || !FP.isNullOrEmpty(columnInfo.contentBgUrl)) {
                        removeData.addAll(getRemoveMargin(index, mAllParseData, moduleId));
                    }
                } else if (data.data instanceof CommonTitleInfo) {
                    CommonTitleInfo commonTitleInfo = (CommonTitleInfo) data.data;
                    if (!FP.isNullOrEmpty(commonTitleInfo.bgImg) || (commonTitleInfo.titleStyle!=null&&(!FP.isNullOrEmpty(commonTitleInfo.titleStyle.bgColor) || !FP.isNullOrEmpty(commonTitleInfo.titleStyle.bgUrl)))) {
                        removeData.addAll(getRemoveMargin(index, mAllParseData, moduleId));
                    }
                } else if (data.data instanceof DoubleItemInfo) {
                    DoubleItemInfo doubleItemInfo = (DoubleItemInfo) data.data;
                    if (doubleItemInfo.first != null) {
                        if (!FP.isNullOrEmpty(doubleItemInfo.first.bgColor) || (doubleItemInfo.first.contentStyleInfo != null && (!FP.isNullOrEmpty(doubleItemInfo.first.contentStyleInfo.contentBgUrl) || !FP.isNullOrEmpty(doubleItemInfo.first.contentStyleInfo.bgColor)))) {
                            removeData.addAll(getRemoveMargin(index, mAllParseData, moduleId));
                        }
                    }
                } else if (data.data instanceof TypeOneListInfo) {
                    TypeOneListInfo typeOneListInfo = (TypeOneListInfo) data.data;
                    if (!FP.isNullOrEmpty(typeOneListInfo.bgColor) || !FP.isNullOrEmpty(typeOneListInfo.nameBgUrl) || !FP.isNullOrEmpty(typeOneListInfo.contentBgUrl)) {
                        removeData.addAll(getRemoveMargin(index, mAllParseData, moduleId));
                    }
                } else if (data.data instanceof HomeListInfo) {
                    HomeListInfo homeListInfo = (HomeListInfo) data.data;
                    if (!FP.isNullOrEmpty(homeListInfo.bgcolor) || !FP.isNullOrEmpty(homeListInfo.bgimg) || !FP.isNullOrEmpty(homeListInfo.nameBgUrl) || !FP.isNullOrEmpty(homeListInfo.bgColor) || !FP.isNullOrEmpty(homeListInfo.contentBgUrl)) {
                        removeData.addAll(getRemoveMargin(index, mAllParseData, moduleId));
                    }
                }
            }

        }
        return removeData;
    }

    /**
     * Picks the 108 lines at index - 1 and index - 2, plus the first row after the block of rows
     * sharing moduleId if that row is a 108 line. Example: in rows [108, 108, X, X, 108, Y] where
     * only the two X rows have id 7, index 2 returns rows 1, 0 and 4.
     */
    private List<LineData> getRemoveMargin(int index, List<LineData> mAllParseData, int moduleId) {
        List<LineData> removeData = new ArrayList<>();
        if (index >= 1) {
            // 当前模块列表顶端须避免出现重复分割线
            if (mAllParseData.get(index - 1).moduleType == 108) {
                removeData.add(mAllParseData.get(index - 1));
            }

            if (index > 1 && mAllParseData.get(index - 2).moduleType == 108) {
                removeData.add(mAllParseData.get(index - 2));
            }
        }

        // 向前找 【避免出现重复分割线】
        int startIndex = index + 1;

        while (startIndex < mAllParseData.size() && mAllParseData.get(startIndex).id == moduleId) {
            startIndex++;
        }
        // 当前模块列表底端底端须避免出现重复分割线
        if (startIndex < mAllParseData.size() && mAllParseData.get(startIndex).moduleType == 108) {
            removeData.add(mAllParseData.get(startIndex));
        }
        return removeData;
    }

    /**
     * Keeps only the first of each run of consecutive 108 lines: [108, 108, A, 108] becomes [108,
     * A, 108].
     */
    private List<LineData> processMargin(List<LineData> mAllInfos) {
        // 解决List增删的快速失败问题
        List<LineData> removeList = new ArrayList<>();
        boolean preItemIsMargin = false;
        for (LineData lineData : mAllInfos) {
            if(preItemIsMargin && (lineData.moduleType == 108)) {
                removeList.add(lineData);
            }
            preItemIsMargin = (lineData.moduleType == 108);
        }
        mAllInfos.removeAll(removeList);
        return mAllInfos;
    }

    // 获取组内第一个大于0的sort
    private int getLineDatasSortNoMaxValue(List<LineData> lineDatas) {
        // An empty group, or one with no positive sort, yields 0. Example: sorts [0, 0, 4, 2] give
        // 4.
        int resultSort = 0;
        for(LineData data : lineDatas) {
            if(data.sort > 0) {
                resultSort = data.sort;
                break;
            }
        }
        return resultSort;
    }

    /**
     * true sorts mModulesLineData ascending by module sort and false sorts it descending.
     * Collections.sort is stable, so modules with equal sort keep their relative order.
     */
    private void sortModuleLineData(final boolean direction) {
        Collections.sort(mModulesLineData, new Comparator<List<LineData>>() {
            @Override
            public int compare(List<LineData> lineDatas, List<LineData> t1) {
                if(direction) {
                    return getLineDatasSortNoMaxValue(lineDatas)-getLineDatasSortNoMaxValue(t1);
                }else{
                    return getLineDatasSortNoMaxValue(t1)-getLineDatasSortNoMaxValue(lineDatas);
                }
            }
        });
    }

    /**
     * 设置各个模块标题
     */
    private void insertTitle(List<LineData> result, List<Integer> changedSort) {
        // The first pass drops the titles of modules that share a sort with an earlier module.
        // Example: with {3:[11,12]}, the title whose moduleId is 12 is removed and module 11 keeps
        // its title.
        if(FP.isNullOrEmpty(moduleTitles)) return;
        List<CommonTitleInfo> needRemoveList = new ArrayList<>();

        for( CommonTitleInfo data : moduleTitles) {
            for(Integer integer : changedSort) {
                if(duplicatedSortMaptoIdList.containsKey(integer) //sort相同的模块有多个&&
                        && duplicatedSortMaptoIdList.get(integer).contains(data.moduleId) //sort相同的module来自于对应moduleId
                        && duplicatedSortMaptoIdList.get(integer).indexOf(data.moduleId) > 0) { //索引值大于0的需删除，
                    needRemoveList.add(data);
                }
            }
        }

        moduleTitles.removeAll(needRemoveList);


        List<CommonTitleInfo> needRemoveList1 = new ArrayList<>();

        for( CommonTitleInfo data : moduleTitles) {
            // Ids are collected again for each title because the previous insertion shifted the
            // rows.
            List<Integer> lineDataId = new ArrayList<>();
            for(LineData data1 : result) {
                lineDataId.add(data1.id);
            }

            int index = lineDataId.lastIndexOf(data.moduleId); //在该模块最后一行之后添加标题
            if (index != -1) {
                // The title row takes this module's id, and the title is rewritten with this
                // module's type, id, recommend and duplicate. Its moduleId stays, so lastIndexOf
                // lookups for later titles are not affected by inserted title rows.
                LineData lineData = new LineData(id, 101);
                data.type = type;
                data.id = id;
                data.recommend = recommend;
                data.duplicate = duplicate;
                lineData.data = data;
                result.add(index + 1, lineData);
                needRemoveList1.add(data);
            }
        }
        // Titles whose module has no row yet stay in moduleTitles, and saveData stores them for a
        // later page.
        moduleTitles.removeAll(needRemoveList1);
    }

    /**
     * Inserts slip entries for a merged module at the slot that matches its row index. Rows and
     * list items are walked backwards, so inserting each at the same slot leaves them in forward
     * order; the second item of a pair goes one slot later. Insertion indices are clamped to the
     * list size.
     */
    private void addslip(List<LineData> listLineData, int lineDatasSort) {
        if(FP.isNullOrEmpty(listLineData)) return;
        if(lineDatasSort < 0) return;
        int index = getAddIndex(lineDatasSort);
        // Example: a getAddIndex result of 3 gives slot 2, and 0 stays 0.
        int addSortInex = index > 0 ? index -1 : 0;
        for(int i = listLineData.size()-1; i >= 0; i--) {
            LineData lineData = listLineData.get(i);
            if(isLiveModule(lineData.moduleType)) {
                DoubleItemInfo doubleItemInfo = (DoubleItemInfo) lineData.data;
                if(LivingCoreConstant.isLiveTypeSimple(doubleItemInfo.first.type)) {
                    int indexInt = Math.min(slipInfoList.size(), addSortInex);
                    slipInfoList.add(indexInt, new SlipChannelInfo(doubleItemInfo.first));
                }
                if(LivingCoreConstant.isLiveTypeSimple(doubleItemInfo.second.type)) {
                    int indexInt = Math.min(slipInfoList.size(), addSortInex +1);
                    slipInfoList.add(indexInt, new SlipChannelInfo(doubleItemInfo.second));
                }
            }else if(isSilpModule(lineData.moduleType)) {
                List<HomeItemInfo> infoList = (List<HomeItemInfo>)lineData.data;
                for(int j = infoList.size()-1; j >= 0; j--) {
                    HomeItemInfo info = infoList.get(j);
                    if(LivingCoreConstant.isLiveTypeSimple(info.type)) {
                        slipInfoList.add(Math.min(slipInfoList.size(), addSortInex), new SlipChannelInfo(info));
                    }
                }
            }
        }
    }

    /**
     * Turns a row index into an item slot in three steps: subtract one for each non-item row below
     * it, double because each pair row holds two items, then subtract one for each slot below it
     * without a slip entry. Example: sortMinus {0}, sortMinus2 {1} and index 3 give 2, then 4,
     * then 3.
     */
    private int getAddIndex(int index) {
        for(Integer sort : sortMinus) {
            if(index > sort) {
                index--;
            }
        }

        index = index*2;

        for(Integer sort : sortMinus2) {
            if(index > sort) {
                index--;
            }
        }
        return index;
    }

    /**
     * Sets the page key and the two flags the converters branch on; mPageId must not be null,
     * since equals is called on it. On the more page, 1118 and 2005 modules become 1110 (which
     * isTripleType accepts) when recommend is 2, and 1005 otherwise. On the label page every
     * module becomes 1005. On other pages, a later page copies duplicate, recommend, uninterested,
     * piece and type from the stored module data.
     */
    public void setModuleInfo(String mPageId, boolean isFirstPage, boolean fromMorePage) {
        this.mPageId = mPageId;
        this.isFirstPage = isFirstPage;
        this.fromMorePage = fromMorePage;
        if (mPageId.equals("fragment_tag_more")) {
            if (type == 1118 || type == 2005) {
                if (recommend == 2) {
                    type = 1110;
                } else {
                    type = 1005;
                }
            }
        }
        else if(this.mPageId.equals("fragment_tag_label")){
            type = 1005;
        }
        else if (!isFirstPage) {
            IHomepageLiveCore homepageLiveCore = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class);
            LiveModuleData moduleData = homepageLiveCore.getModuleData(mPageId, id);
            if (moduleData != null) {
                duplicate = moduleData.duplicate;
                recommend = moduleData.recommend;
                HomeListInfo homeListInfo = moduleData.homeListInfo;
                uninterested = homeListInfo.uninterested;
                piece = homeListInfo.piece;
                type = moduleData.type;
            }
        }
    }

    /**
     * 去掉分割线后，按模块id分组保存数据
     */
    public void setModulesLineData(List<LineData> list) {
        mModulesLineData = new ArrayList<>();
        // 108 lines are removed from the caller's own list, not from a copy.
        List<LineData> needRemoveList = new ArrayList<>();

        for(LineData data : list) {
            if(data.moduleType == 108) {
                needRemoveList.add(data);
            }
        }

        list.removeAll(needRemoveList);

        // Without a title row, positive sorts shift down by one, so sort 1 becomes 0.
        if(head == 0) {
            for(LineData data : list) {
                if(data.sort > 0) {
                    data.sort -= 1;
                }
            }
        }



        // Groups consecutive rows by id, and this local id hides the field. Ids [5, 5, 7, 5] give
        // the groups [5, 5], [7] and [5]. A leading row with id -1 matches the initial value while
        // perId is still null, so it joins no group.
        int id = -1;
        List<LineData> perId = null;
        for (int i = 0; i < list.size(); i++) {
            LineData data = list.get(i);
            int curId = data.id;
            if (id == curId) {
                if (perId != null) {
                    perId.add(data);
                }
            } else {
                perId = new ArrayList<>();
                perId.add(data);
                mModulesLineData.add(perId);
                id = curId;
            }
        }
        // Stores the groups at once; saveData sorts them ascending by sort.
        saveData();
    }

    /**
     * 每次读取的列表保存数据
     */
    private void saveData() {
        // Replaces this module's stored entry with a new LiveModuleData built from the current
        // state.
        LiveModuleData homeModuleData = new LiveModuleData();
        homeModuleData.dataList = new ArrayList<>();
        // posCount is stored for paged modules and for later pages; a non-paged first page leaves
        // the new object's own value.
        if (pageable == 1) {
            homeModuleData.posCount = posCount;
        } else if (!isFirstPage) {
            homeModuleData.posCount = posCount;
        }

        IHomepageLiveCore homepageLiveCore = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class);
        LiveModuleData moduleData = homepageLiveCore.getModuleData(mPageId, id);
        // On a more-page load the stored list is extended in place with the new items and then
        // copied, so both the old stored object and the new one see the full list.
        if (moduleData != null && moduleData.dataList != null && fromMorePage) {
            //拼一页全量的
            List<HomeItemInfo> lsitData = moduleData.dataList;
            // getSaveData leaves out mDropInfo.
            lsitData.addAll(getSaveData());
            homeModuleData.dataList.addAll(lsitData);
        } else {
            homeModuleData.dataList.addAll(getSaveData());
        }
        homeModuleData.duplicate = duplicate;
        homeModuleData.recommend = recommend;
        homeModuleData.type = type;
        homeModuleData.moduleIndex = moduleIndex;

        // For a later page, earlier slip entries come first. A more-page load appends the new
        // ones; otherwise the list is replaced by a copy of slipInfoList, which drops the earlier
        // entries.
        if (!isFirstPage) {
            LiveModuleData moduleOldData = homepageLiveCore.getModuleData(mPageId, id);
            if (moduleOldData != null) {
                homeModuleData.slipInfoList.addAll(moduleOldData.slipInfoList);
            }
        }
        if (slipInfoList != null) {
            if (fromMorePage) {
                homeModuleData.slipInfoList.addAll(slipInfoList);
            } else {
                homeModuleData.slipInfoList = new ArrayList<>(slipInfoList);
            }
        }
        // uidList is filled only when there is a single sub-tab, recommend is 1 and slip entries
        // exist.
        if(IHomePageDartsApi.getDartsNullable(IHomepageLiveCore.class).getSubTabCount() == 1 && recommend ==1 && !FP.isNullOrEmpty(slipInfoList)) {
            for(int i = 0; i < slipInfoList.size(); i++) {
                homeModuleData.uidList.add(slipInfoList.get(i).uid);
            }
        }

        if (mModulesLineData != null) {
            // Sorted ascending and stored by reference, so later changes to mModulesLineData also
            // reach the stored data.
            sortModuleLineData(true);
            homeModuleData.modulesLineData = mModulesLineData;
        }
        if (moduleTitles != null) {
            homeModuleData.moduleTitles = moduleTitles;
        }
        homeModuleData.dropInfo = mDropInfo;
        // setModuleInfo on the next page reads uninterested and piece from this stored instance.
        homeModuleData.homeListInfo = this;
        MLog.info(TAG, "mPageId:" + mPageId+" id:" + id+" fromMorePage:" + fromMorePage+" isFirstPage:" + isFirstPage+" posCount"+posCount + " dropInfo:" + mDropInfo);
        homepageLiveCore.setModuleData(mPageId, id, homeModuleData);
    }

    /**
     * Copy of data without mDropInfo. remove uses equals and drops only the first match.
     */
    private List<HomeItemInfo> getSaveData() {
        List<HomeItemInfo> saveData = new ArrayList<>();
        if(null != data) {
            saveData = new ArrayList<>(data);
            if(null != mDropInfo) {
                boolean remove = saveData.remove(mDropInfo);
                MLog.info("BigCardManager", "getSaveData remove :"+remove +" saveData.size" + saveData.size() + " info:" + mDropInfo);
            }
        }

        return saveData;
    }

    /**
     * Never returns null; with no data it returns a new empty list.
     */
    public List<HomeItemInfo> getmData() {
        return (data != null ? data : new ArrayList<HomeItemInfo>());
    }

    public void setModuleIndex(int index) {
        moduleIndex = index;
    }

    public HomeListInfo() {
    }

    /**
     * After the base fields, only part of the state is written: mPageId, the flags, posCount and
     * the slip and module lists are not, so a copy starts with their initial values. The order
     * must match HomeListInfo(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pageable);
        dest.writeInt(this.serv);
        dest.writeInt(this.tagType);
        dest.writeInt(this.isLastPage);
        dest.writeInt(this.top);
        dest.writeString(this.topimg);
        dest.writeString(this.bgcolor);
        dest.writeString(this.bgimg);
        dest.writeInt(this.duplicate);
        dest.writeString(this.locateTips);
        dest.writeString(this.noliveTips);
        dest.writeTypedList(this.data);
        dest.writeInt(this.uninterested);
    }

    /**
     * Reads in the same order writeToParcel writes. data is already the empty list from its
     * initializer when readTypedList fills it.
     */
    public HomeListInfo(Parcel in) {
        super(in);
        this.pageable = in.readInt();
        this.serv = in.readInt();
        this.tagType = in.readInt();
        this.isLastPage = in.readInt();
        this.top = in.readInt();
        this.topimg = in.readString();
        this.bgcolor = in.readString();
        this.bgimg = in.readString();
        this.duplicate = in.readInt();
        this.locateTips = in.readString();
        this.noliveTips = in.readString();
        in.readTypedList(this.data,HomeItemInfo.CREATOR);
        this.uninterested = in.readInt();
    }

    public static final Parcelable.Creator<HomeListInfo> CREATOR = new Parcelable.Creator<HomeListInfo>() {
        @Override
        public HomeListInfo createFromParcel(Parcel source) {
            return new HomeListInfo(source);
        }

        @Override
        public HomeListInfo[] newArray(int size) {
            return new HomeListInfo[size];
        }
    };
}

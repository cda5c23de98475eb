/*
 * Fetches live-preview, topic and anchor data over HTTP and handles program-reservation
 * ("prediction") messages over the entertainment protocol channel, reporting every outcome as an
 * event rather than a return value. Each HTTP method builds a URL and shared legacy parameters,
 * moves JSON parsing onto the computation scheduler, and posts either a result event or an error
 * event carrying code -1 to RxBus, or to PluginBus for topic details. The preview-page request
 * rebuilds bizItemMap on the main thread, and the tab getters and setters later read that map
 * together with selectedBiz and selectedIndex. Channel ids stored by updateLiveState or
 * joinLiveRoom feed the channel preview URL, and the program id and action stored by the last
 * prediction update are echoed back when its result arrives in onProtocolSuccess.
 */
package com.garvato.core.live.livecore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.yy.mobile.RxBus;
import com.yy.mobile.http.DefaultCacheController;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onChanelPreviewCount_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onMobMsgPop_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onPreviewInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onReservationProgramReq_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onReservationProgramResult_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onTopicDetailInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onTopicListInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCore_onRequestChannelAnchorInfo_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.sv.videoinfo.bean.proto.nano.SoundPlay;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UrlSettings;
import com.garvato.core.channel.slipchannel.SlipParam;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.live.livedata.DoubleItemInfo;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livedata.LineData;
import com.garvato.core.live.livedata.SpeListInfo;
import com.garvato.core.live.livedata.TopicDetailInfo;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Core object that keeps preview tab state in mutable public fields and answers requests through
 * bus events; most callers observe the posted EventArgs rather than using return values.
 */
public class ILiveCoreImpl extends AbstractBaseCore implements ILiveCore {

    public static final String TAG = "ILiveCoreImpl";

    /**
     * Server "code" value treated as success; being a non-final static int it defaults to 0 and
     * every JSON handler compares against it through getSuccessCode.
     */
    public static int successCode;

    /**
     * Code put in failure events when the server gave none or the response could not be read, for
     * example through notifyPreviewError.
     */
    public static int errorCode = -1;

    public static int getSuccessCode() {
        return successCode;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static final String KEY_CODE = "code";

    public static final String KEY_MESSAGE = "message";

    public static final String KEY_DATA = "data";

    public static final String KEY_PAGE_NO = "page_no";

    public static final String KEY_TYPE = "type";

    /**
     * Cache controller used only by requestLiveInfo; the other requests keep whatever controller
     * the legacy parameters carry.
     */
    public final DefaultCacheController cacheController = new DefaultCacheController();

    public HashMap<String, Integer> positionIndexMap = new HashMap<>();

    // 以分类为key存储数据
    public LinkedHashMap<String, ArrayList<SpeItemInfo>> bizItemMap = new LinkedHashMap<>();

    // 当前所选分类的位置
    public int selectedIndex = 0;

    // 当前所选分类
    public String selectedBiz = "All";

    //当前预约的节目Id
    public int programId = -1;

    /**
     * Channel and sub-channel written by updateLiveState, so the last values set there or by
     * joinLiveRoom form the URL of the next channel preview request.
     */
    public long channelId = 0L;

    public long subChannelId = 0L;

    public SlipParam slipParam;


    /**
     * Binds this core to the two max types that onProtocolSuccess dispatches on, so reservation
     * and pop-message responses of those types reach that method.
     */
    public ILiveCoreImpl() {
        onEventBind();
        ILiveCoreProtocol.registerProtocols();
        ProtosMapper.bindCore(ILiveCoreProtocol.MsgMaxType.sendEverSeenMaxType.longValue(), this);
        ProtosMapper.bindCore(ILiveCoreProtocol.MsgMaxType.predictionMaxType.longValue(), this);
    }

    /**
     * Action sent with the last prediction update, kept with programId so the result event can
     * report which request it answers.
     */
    public Uint32 predictionState;

    /**
     * 按照分类保存数据
     *
     */
    private void groupItemsByBiz(ArrayList<SpeItemInfo> itemsInfo) {
        // A null or empty list leaves the map untouched. Otherwise "All" holds the whole list and
        // each non-empty biz gets its own list in first-seen order, so tab order is "All" followed
        // by the categories as they appear.
        if (FP.isNullOrEmpty(itemsInfo)) {
            return;
        }
        // 保存所有数据
        bizItemMap.put("All", itemsInfo);

        // 按分类保存
        String biz;

        for (int i = 0; i < itemsInfo.size(); i++) {
            SpeItemInfo item = itemsInfo.get(i);
            // Items without a biz are reachable only through the "All" tab.
            if (FP.isNullOrEmpty(item.biz)) {
                continue;
            }
            biz = item.biz;

            // 保存该分类下的数据
            if (!bizItemMap.containsKey(biz)) {
                bizItemMap.put(biz, new ArrayList<>());

            }
            // The item is added to the existing list, so a biz seen three times ends with three
            // items under one key.
            bizItemMap.get(biz).add(item);
        }
    }

    /**
     * 将 Map<Uint32, Uint32> 转为 Map<Integer, Boolean>
     */
    private Map<Integer, Boolean> convertPredictionStates(Map<Uint32, Uint32> map) {
        // A value of exactly 1 maps to true and any other value to false; for example {7: 1, 9: 0}
        // becomes {7: true, 9: false}. A null map gives a null result.
        if (map == null) {
            return null;
        }
        Map<Integer, Boolean> stateMap = new HashMap<>();
        for(Uint32 key : map.keySet()){
            boolean isSub = map.get(key).intValue() == 1;
            stateMap.put(key.intValue(), isSub);
        }
        return stateMap;
    }

    @Override
    public void setSubscribedIds(List<Integer> ids) {
        // An empty or null list sends nothing. Otherwise the reply arrives in onProtocolSuccess
        // and is posted as an onReservationProgramReq event.
        if (FP.isNullOrEmpty(ids)) {
            return;
        }
        // Each id is wrapped as a Uint32, so ids [3, 5] produce an eventIdSet of two entries.
        ILiveCoreProtocol.PredictionStateReq req = new ILiveCoreProtocol.PredictionStateReq();
        for (int i = 0; i < ids.size(); i++) {
            req.eventIdSet.add(new Uint32(ids.get(i)));
        }
        MLog.info(TAG, "isReservationProgramReq: req = " + req.toString());
        sendEntRequest(req);
    }

    @Override
    public void updateLiveState(long channelId, long subChannelId) {
        // Only stores the ids; nothing is requested until clearCache or joinLiveRoom uses them.
        this.channelId = channelId;
        this.subChannelId = subChannelId;
    }

    @Override
    public void clearCache() {
        // Requests the preview of the stored channel; every outcome is posted as an onPreviewInfo
        // event for page 1 marked as last page, with code -1 on failure.
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                // An empty body is reported at once without moving to the computation thread.
                if (FP.isNullOrEmpty(response)) {
                    notifyPreviewError(1);
                    return;
                }
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Starts at -1 so that a body that parses but yields no object still
                            // counts as failure.
                            int code = getErrorCode();
                            JsonObject contentJson = new JsonParser().parse(response).getAsJsonObject();
                            // A body that is not a JSON object throws inside getAsJsonObject and
                            // is caught below, which also reports page 1 as failed.
                            if (contentJson != null) {
                                JsonPrimitive codeEle = contentJson.getAsJsonPrimitive(KEY_CODE);
                                code = codeEle.getAsInt();
                            }
                            if (code != ILiveCoreImpl.getSuccessCode()) {
                                notifyPreviewError(1);
                                return;
                            }
                            // Unlike the preview page request, the whole response object is mapped
                            // to SpeListInfo here rather than its "data" member.
                            SpeListInfo listInfo = com.yy.mobile.util.json.JsonParser.parseElement(contentJson, SpeListInfo.class);
                            if (listInfo == null) {
                                notifyPreviewError(1);
                            } else {
                                // bizItemMap is not updated here, so tab getters still reflect the
                                // last preview page.
                                RxBus.getDefault().post(new ILiveCoreClient_onPreviewInfo_EventArgs(0, listInfo.data, 1, 1));

                            }
                        } catch (Throwable e) {
                            notifyPreviewError(1);
                        }
                    }
                });

            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                notifyPreviewError(1);

            }
        };

        // With channelId 100 and subChannelId 200 the path ends in "live/100/200".
        String url = UrlSettings.dataPreviewV2Url + "live/" + channelId + "/" + subChannelId;
        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        RequestManager.getInstance().queryStringCached(url, param, listener, errorListener, true);
        MLog.info(TAG, "[requestChannelPreview].[request]");
    }

    @Override
    public String getCurrentTabName() {
        return selectedBiz;
    }

    @Override
    public void setCurrentTabName(String item) {
        selectedBiz = item;
        // Reposts the stored list for the tab with code 0, page 1 and last-page flag 1; an unknown
        // tab or an empty map posts null data.
        RxBus.getDefault().post(new ILiveCoreClient_onPreviewInfo_EventArgs(0, getSpeItemsByTab(selectedBiz), 1, 1));
    }

    @Override
    public void setItemOpenState(int status, boolean isPreviewItem) {
        // For preview items the status is an item id searched in the "All" list, and selectedIndex
        // becomes that position or stays 0 when no item matches.
        if (isPreviewItem) {
            selectedIndex = 0;
            // Status values -1 and -100 skip the search and keep index 0.
            if (status == -1 || status == -100) {

                return;
            }
            // 查找对应id在全部数据中的位置
            ArrayList<SpeItemInfo> items = getSpeItemsByTab("All");
            // With "All" holding ids [4, 9, 12] and status 9 the index becomes 1.
            if (!FP.isNullOrEmpty(items)) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).id == status) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        } else {
            // For other items the status is used directly as the index.
            selectedIndex = status;
        }
    }

    @Override
    public void updateHomeItems(List<HomeItemInfo> itemsInfo, List<LineData> lineDatas) {
        // Pairs consecutive items into two-column rows of type 1005 and appends them to lineDatas;
        // each item's pos is set to its 1-based position.
        if (FP.isNullOrEmpty(itemsInfo)) {
            return;
        }
        // The bound size - 1 stops before a lone last item. With 5 items the loop runs for index 0
        // and 2, giving rows (1,2) and (3,4).
        for (int index = 0; index < itemsInfo.size() - 1; index += 2) {
            LineData data = new LineData(0, 1005);
            DoubleItemInfo item = new DoubleItemInfo();
            item.first = itemsInfo.get(index);
            item.first.pos = index + 1;
            item.second = itemsInfo.get(index + 1);
            item.second.pos = index + 2;
            data.data = item;
            lineDatas.add(data);
        }
        // An odd count leaves one item; with 5 items item index 4 gets pos 5 and a null second
        // slot.
        if (itemsInfo.size() % 2 == 1) {
            LineData data = new LineData(0, 1005);
            DoubleItemInfo item = new DoubleItemInfo();
            item.first = itemsInfo.get(itemsInfo.size() - 1);
            // pos equals the list size because the leftover item is always the last one.
            item.first.pos = itemsInfo.size();
            item.second = null;
            data.data = item;
            lineDatas.add(data);
        }
    }

    @Override
    public ArrayList<String> getLiveTabNames() {
        // Returns null rather than an empty list when no preview page has been grouped yet.
        if (FP.isNullOrEmpty(bizItemMap)) {
            return null;
        }
        ArrayList<String> biz = new ArrayList<>();
        // Keys come back in insertion order, so "All" is first after a successful preview page.
        for (Iterator iterator = bizItemMap.keySet().iterator(); iterator.hasNext(); ) {
            biz.add(iterator.next().toString());
        }
        return biz;
    }

    @Override
    public int getCurrentTabIndex() {
        return this.selectedIndex;
    }

    @Override
    public ArrayList<SpeItemInfo> getSpeItemsByTab(String tabName) {
        // Returns the list stored in the map itself, so a caller that changes it changes the tab's
        // data.
        if (FP.isNullOrEmpty(bizItemMap) || FP.isNullOrEmpty(tabName)) {
            return null;
        }
        return bizItemMap.get(tabName);
    }

    @Override
    public void saveExtendInfo(String key, String info) {
        // Passes the pair on to the homepage live core.
        ICoreManagerBase.getCore(IHomepageLiveCore.class).setItemText(key, info);
    }

    public void notifyPreviewError(int page) {
        // Always reports errorCode with null data and last-page flag 1 for the given page.
        RxBus.getDefault().post(new ILiveCoreClient_onPreviewInfo_EventArgs(errorCode, null, page, 1));
    }

    /**
     * 请求播放记录
     */
    @Override
    public void requestLiveStatus(long uid, String biz) {
        // The uid is wrapped as Uint32 and the reply comes back through the protocol channel, not
        // as a return value.
        ILiveCoreProtocol.PlayRecordReq request = new ILiveCoreProtocol.PlayRecordReq();
        request.uid = new Uint32(uid);
        request.biz = biz;
        sendEntRequest(request);
    }

    /**
     * 请求话题列表第page页
     *
     * @param page 请求的第几页
     */
    @Override
    public void selectTab(final int page) {

        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                if (FP.isNullOrEmpty(response)) {
                    // Requests topic list page "page"; every outcome is an onTopicListInfo event
                    // tagged with that page.
                    RxBus.getDefault().post(new ILiveCoreClient_onTopicListInfo_EventArgs(getErrorCode(), null, page, 1));
                    return;
                }
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Declared outside the try, so a failure after the code was read reports
                        // the server code; for example code 0 with an unreadable "data" posts code
                        // 0 with a null list.
                        int code = getErrorCode();
                        try {
                            JsonObject contentJson = new JsonParser().parse(response).getAsJsonObject();

                            JsonPrimitive codeEle = contentJson.getAsJsonPrimitive(KEY_CODE);
                            code = codeEle.getAsInt();
                            // A non-success server code is passed through unchanged to listeners.
                            if (code != ILiveCoreImpl.getSuccessCode()) {
                                RxBus.getDefault().post(new ILiveCoreClient_onTopicListInfo_EventArgs(code, null, page, 1));
                                return;
                            }
                            SpeListInfo listInfo = null;
                            // A missing "data" member posts the success code with a null list and
                            // last-page flag 1.
                            JsonObject dataObj = contentJson.getAsJsonObject(KEY_DATA);
                            if (dataObj != null) {
                                listInfo = com.yy.mobile.util.json.JsonParser.parseElement(dataObj, SpeListInfo.class);
                            }
                            if (listInfo == null) {
                                RxBus.getDefault().post(new ILiveCoreClient_onTopicListInfo_EventArgs(code, null, page, 1));
                            } else {
                                // isLastPage comes from the server only on this path; every other
                                // path forces 1.
                                RxBus.getDefault().post(new ILiveCoreClient_onTopicListInfo_EventArgs(code, listInfo.data, page, listInfo.isLastPage));

                            }
                        } catch (Throwable e) {
                            RxBus.getDefault().post(new ILiveCoreClient_onTopicListInfo_EventArgs(code, null, page, 1));
                        }
                    }
                });

            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                // Transport failures post -1 with null data for the requested page.
                RxBus.getDefault().post(new ILiveCoreClient_onTopicListInfo_EventArgs(getErrorCode(), null, page, 1));

            }
        };

        String url = UrlSettings.idxTopicInfoListUrl;

        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        // Only the page number is added on top of the legacy parameters; the page is sent as text,
        // so page 2 becomes "2".
        param.put(KEY_PAGE_NO, String.valueOf(page));
        RequestManager.getInstance().queryStringCached(url, param, listener, errorListener, true);
        MLog.info(TAG, "[requestTopicListPage]");
    }

    /**
     * @param page    请求的第几页
     * @param topicId 话题id
     */
    @Override
    public void setTabPosition(final int page, final int topicId) {
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                // Requests one page of a topic's detail, and the result goes to PluginBus as an
                // onTopicDetailInfo event rather than to RxBus.
                final int code = getErrorCode();
                if (FP.isNullOrEmpty(response)) {
                    // Empty bodies post -1 with no detail object.
                    PluginBus.INSTANCE.get().post(new ILiveCoreClient_onTopicDetailInfo_EventArgs(code, null));
                    return;
                }
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Starts at -1 and is replaced by the server code, which is posted even
                        // when it is not the success code.
                        int responseCode = code;

                        TopicDetailInfo topicTabInfo = null;
                        try {
                            JsonObject contentJson = new JsonParser().parse(response).getAsJsonObject();
                            JsonPrimitive codeEle = contentJson.getAsJsonPrimitive(KEY_CODE);
                            // The code is read before the data, so a body that fails later still
                            // reports the server code unless the exception handler resets it.
                            responseCode = codeEle.getAsInt();
                            JsonObject dataObj = contentJson.getAsJsonObject(KEY_DATA);
                            if (dataObj != null) {
                                JsonArray dataArray = dataObj.getAsJsonArray("dataList");
                                // The object is assigned before its fields are read. If a field
                                // such as "bannerUrl" is absent, the exception sets the code to -1
                                // but this partly filled object is still posted.
                                topicTabInfo = new TopicDetailInfo();
                                topicTabInfo.isLastPage = dataObj.getAsJsonPrimitive("isLastPage").getAsInt();
                                topicTabInfo.bannerUrl = dataObj.getAsJsonPrimitive("bannerUrl").getAsString();
                                topicTabInfo.topicName = dataObj.getAsJsonPrimitive("topicName").getAsString();
                                topicTabInfo.topicDesc = dataObj.getAsJsonPrimitive("topicDesc").getAsString();
                                topicTabInfo.dataList = com.yy.mobile.util.json.JsonParser.parseElements(dataArray, HomeItemInfo.class);
                                topicTabInfo.page = page;
                            }
                        } catch (Throwable e) {
                            responseCode = getErrorCode();

                        }
                        // Exactly one event is posted per parsed response, whatever the outcome.
                        PluginBus.INSTANCE.get().post(new ILiveCoreClient_onTopicDetailInfo_EventArgs(responseCode, topicTabInfo));
                    }
                });

            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                PluginBus.INSTANCE.get().post(new ILiveCoreClient_onTopicDetailInfo_EventArgs(getErrorCode(), null));

            }
        };

        // With topicId 42 the URL is the topic data base followed by "/42", and the page goes in
        // the parameters.
        String url = UrlSettings.dataTopicDataUrl +
                "/" +
                String.valueOf(topicId);

        MLog.info(TAG, " url = " + url);

        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        param.put(KEY_PAGE_NO, String.valueOf(page));
        RequestManager.getInstance().queryStringCached(url, param, listener, errorListener, true);
    }

    /**
     * @param page 请求的第几页
     */
    @Override
    public void removeTab(final int page) {
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                // Requests preview page "page", rebuilds bizItemMap from it, and posts an
                // onPreviewInfo event for that page.
                if (FP.isNullOrEmpty(response)) {
                    notifyPreviewError(page);
                    return;
                }
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JsonObject contentJson = new JsonParser().parse(response).getAsJsonObject();

                            JsonPrimitive codeEle = contentJson.getAsJsonPrimitive(KEY_CODE);
                            int code = codeEle.getAsInt();
                            if (code != ILiveCoreImpl.getSuccessCode()) {
                                notifyPreviewError(page);
                                return;
                            }
                            // The map is replaced on the main thread before the data is checked. A
                            // page without data leaves no tabs at all. A good page keeps only its
                            // own items, and items from earlier pages are dropped.
                            SpeListInfo listInfo = null;
                            JsonObject dataObj = contentJson.getAsJsonObject(KEY_DATA);
                            if (dataObj != null) {
                                listInfo = com.yy.mobile.util.json.JsonParser.parseElement(dataObj, SpeListInfo.class);
                            }
                            final SpeListInfo parsedInfo = listInfo;
                            // Map changes are moved to the main thread, while parsing stays on the
                            // computation thread.
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A new map instance replaces the old one instead of
                                        // clearing it, so a list that a caller got earlier from
                                        // getSpeItemsByTab is left as it was.
                                        bizItemMap = new LinkedHashMap<>();
                                        if (parsedInfo == null) {
                                            notifyPreviewError(page);
                                        } else {
                                            // Grouping runs before the event is posted, so
                                            // listeners that call getLiveTabNames already see the
                                            // new tabs.
                                            groupItemsByBiz(parsedInfo.data);
                                            RxBus.getDefault().post(new ILiveCoreClient_onPreviewInfo_EventArgs(0, parsedInfo.data, page, parsedInfo.isLastPage));
                                        }
                                    } catch (Throwable e) {
                                        notifyPreviewError(page);
                                    }
                                }
                            });
                        } catch (Throwable e) {
                            notifyPreviewError(page);
                        }
                    }
                });

            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                notifyPreviewError(page);

            }
        };

        String url = UrlSettings.idxPreviewInfoListUrl;
        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        param.put(KEY_PAGE_NO, String.valueOf(page));
        // The selected tab is reset to "All" as soon as the request is issued, before any reply
        // arrives.
        selectedBiz = "All";
        RequestManager.getInstance().queryStringCached(url, param, listener, errorListener, true);
        MLog.info(TAG, "[requestPreviewPage]");
    }

    @Override
    public void joinLiveRoom(long sid, long subSid) {
        // Stores the ids first, so a later clearCache fetches the preview of this same channel.
        updateLiveState(sid, subSid);
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                if (FP.isNullOrEmpty(response)) {
                    RxBus.getDefault().post(new ILiveCoreClient_onChanelPreviewCount_EventArgs(-1));
                    return;
                }
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JsonObject contentJson = new JsonParser().parse(response).getAsJsonObject();

                            JsonPrimitive codeEle = contentJson.getAsJsonPrimitive(KEY_CODE);
                            int code = codeEle.getAsInt();
                            // Only an explicit code of -1 counts as failure here; any other code
                            // goes on to read the count.
                            if (code == -1) {
                                RxBus.getDefault().post(new ILiveCoreClient_onChanelPreviewCount_EventArgs(-1));
                                return;
                            }
                            JsonObject dataObj = contentJson.getAsJsonObject(KEY_DATA);
                            if (dataObj == null) {
                                RxBus.getDefault().post(new ILiveCoreClient_onChanelPreviewCount_EventArgs(-1));
                            } else {
                                // The posted count is -1 for every failure, including a missing
                                // "count" field, so listeners cannot tell the causes apart.
                                if (dataObj.has("count")) {
                                    int count = dataObj.getAsJsonPrimitive("count").getAsInt();
                                    RxBus.getDefault().post(new ILiveCoreClient_onChanelPreviewCount_EventArgs(count));
                                } else {
                                    RxBus.getDefault().post(new ILiveCoreClient_onChanelPreviewCount_EventArgs(-1));
                                }
                            }
                        } catch (Throwable e) {
                            RxBus.getDefault().post(new ILiveCoreClient_onChanelPreviewCount_EventArgs(-1));

                        }
                    }
                });
            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                RxBus.getDefault().post(new ILiveCoreClient_onChanelPreviewCount_EventArgs(-1));
            }
        };

        String url = UrlSettings.dataPreviewV2Url + "livecount/" + sid + "/" + subSid;
        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        RequestManager.getInstance().queryStringCached(url, param, listener, errorListener, true);
        MLog.info(TAG, "queryChannelPreviewCount");
    }

    @Override
    public void requestLiveInfo(final long liveId, String tpl) {
        // Ids of 0 or below are only logged; no request is made and no event is posted.
        if (liveId <= 0L) {
            MLog.infoTagged(TAG, "requestChannelAnchorInfo liveId == %d , tpl == %s", liveId, tpl);
            return;
        }
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                MLog.infoTagged(TAG, "ChannelAnchorInfoResponse: response=%s", response);
                // The body is logged on the calling thread and parsed on the computation thread.
                YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MLog.info(TAG, "do: parse response");
                            // Empty bodies and non-success codes return without posting any event.
                            if (FP.isNullOrEmpty(response)) {
                                return;
                            }
                            JsonObject contentJson = new JsonParser().parse(response).getAsJsonObject();
                            JsonPrimitive codeEle = contentJson.getAsJsonPrimitive(KEY_CODE);
                            int code = codeEle.getAsInt();
                            // Any code other than the success code ends here silently, while parse
                            // errors below post an empty AnchorLiveInfo instead.
                            if (code != ILiveCoreImpl.getSuccessCode()) {
                                return;
                            }

                            JsonObject dataObj = contentJson.getAsJsonObject(KEY_DATA);
                            AnchorLiveInfo anchorLiveInfo = new AnchorLiveInfo();
                            // Without a "data" member an empty AnchorLiveInfo is posted.
                            if (dataObj != null) {
                                anchorLiveInfo = com.yy.mobile.util.json.JsonParser.parseElement(dataObj, AnchorLiveInfo.class);
                            }
                            MLog.info(TAG, "post anchor info event");
                            RxBus.getDefault().post(new ILiveCore_onRequestChannelAnchorInfo_EventArgs(anchorLiveInfo));
                        } catch (Throwable e) {
                            MLog.errorWithThrowableTag(TAG, "parse anchor info error:", e);
                            // Exceptions post a fresh empty AnchorLiveInfo so that waiting
                            // observers still receive an event.
                            RxBus.getDefault().post(new ILiveCore_onRequestChannelAnchorInfo_EventArgs(new AnchorLiveInfo()));
                        }
                    }
                });

            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.errorWithThrowableTag(TAG, "response anchor info error:", error);
                RxBus.getDefault().post(new ILiveCore_onRequestChannelAnchorInfo_EventArgs(new AnchorLiveInfo()));
            }
        };

        // uid and tpl go into the URL query itself rather than into the request parameters.
        String url = UrlSettings.liveAnchorUrl + "uid=" + liveId + "&tpl=" + tpl;
        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        // Sets the instance's own cache controller on these parameters only.
        param.setCacheController(cacheController);
        RequestManager.getInstance().queryStringCached(url, param, listener, errorListener, true);
        MLog.info(TAG, "requestChannelAnchorInfo url= " + url);
    }

    @Override
    public Maybe<AnchorLiveInfo> getAnchorLiveInfo(final long liveId, final String tpl) {
        // Non-positive ids give a Maybe that fails with a RuntimeException and sends no request.
        if (liveId <= 0) {
            MLog.error(TAG, "queryChannelAnchorInfo liveId <= 0 " + MLog.getStackTraceString());
            return Completable.error(new RuntimeException(" queryChannelAnchorInfo  userId <= 0 ")).toMaybe();
        }
        // Takes the first anchor event on the bus whose liveId matches, or whose liveId is 0, and
        // then completes.
        return RxBus.getDefault().observe(ILiveCore_onRequestChannelAnchorInfo_EventArgs.class).filter(new Predicate<ILiveCore_onRequestChannelAnchorInfo_EventArgs>() {
            @Override
            public boolean test(ILiveCore_onRequestChannelAnchorInfo_EventArgs eventArgs) throws Exception {
                // Letting liveId 0 through allows an empty info object to finish the wait; with
                // liveId 55 an event for id 77 is skipped.
                return liveId == eventArgs.getAnchorInfo().liveId || eventArgs.getAnchorInfo().liveId == 0;
            }
        }).firstOrError().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // The request is sent only once the bus subscription exists, so a fast reply
                // cannot be posted before anyone is listening.
                requestLiveInfo(liveId, tpl);
            }
        }).map(new Function<ILiveCore_onRequestChannelAnchorInfo_EventArgs, AnchorLiveInfo>() {
            @Override
            public AnchorLiveInfo apply(ILiveCore_onRequestChannelAnchorInfo_EventArgs eventArgs) throws Exception {
                return eventArgs.getAnchorInfo();
            }
        }).toMaybe();
    }


    @Override
    public void onProtocolError(IEntClient_onError_EventArgs entError) {
        IEntProtocol eventArgs=entError.getProtocol();
        // The base handling runs first and the failure is then logged with its max and min types.
        super.onProtocolError(entError);
        MLog.debugWithObject(TAG, "#onProtocolError maxType = %d, minType = %d, EntError = %s",
                eventArgs.getMaxType(), eventArgs.getMinType(), entError.getError());
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs eventArgs) {
        IEntProtocol ientProtocol=eventArgs.getProtocol();
        MLog.debugWithObject(TAG, "#onProtocolSuccess maxType = %d, minType = %d", ientProtocol.getMaxType(), ientProtocol.getMinType());

        // Dispatch is by max type and then min type; a message matching no pair is only logged.
        if (ientProtocol.getMaxType().equals(ILiveCoreProtocol.MsgMaxType.sendEverSeenMaxType)) {
            if (ientProtocol.getMinType().equals(ILiveCoreProtocol.MobMsgPopRsp.minType)) {
                ILiveCoreProtocol.MobMsgPopRsp rsp = (ILiveCoreProtocol.MobMsgPopRsp) ientProtocol;
                RxBus.getDefault().post(new ILiveCoreClient_onMobMsgPop_EventArgs(rsp.title, rsp.content));
            }
        }
        else if (ientProtocol.getMaxType().equals(ILiveCoreProtocol.MsgMaxType.predictionMaxType)) {
            // The state reply is converted to id-to-boolean form before posting, so listeners
            // never see Uint32 values.
            if (ientProtocol.getMinType().equals(ILiveCoreProtocol.PredictionStateRsp.minType)) {
                ILiveCoreProtocol.PredictionStateRsp predictionStateRsp = (ILiveCoreProtocol.PredictionStateRsp) ientProtocol;
                MLog.info(TAG, " onReceive: PredictionStateRsp = " + predictionStateRsp.toString());
                // A null status map becomes a null map in the event.
                Map<Integer, Boolean> stateMap = convertPredictionStates(predictionStateRsp.statusMap);
                RxBus.getDefault().post(new ILiveCoreClient_onReservationProgramReq_EventArgs(stateMap));
            } else if (ientProtocol.getMinType().equals(ILiveCoreProtocol.UpdatePredictionStateRsp.minType)) {
                ILiveCoreProtocol.UpdatePredictionStateRsp updatePredictionStateRsp = (ILiveCoreProtocol.UpdatePredictionStateRsp) ientProtocol;
                // A result of 0 means success, so any other value posts isSubscribed as false.
                boolean isSubscribed = updatePredictionStateRsp.result.intValue() == 0;
                // programId and predictionState hold whatever the latest update call stored, so
                // overlapping updates all report the latest pair.
                RxBus.getDefault().post(new ILiveCoreClient_onReservationProgramResult_EventArgs(isSubscribed, programId, predictionState));
            }
        }
    }

    @Override
    public Flowable<ILiveCoreProtocol.PredictionStateRsp> getPredictionState(List<Integer> eventIdList) {
        // A null or empty list returns null instead of an empty Flowable, so callers must check
        // before subscribing.
        if (FP.isNullOrEmpty(eventIdList)) {
            return null;
        }
        ILiveCoreProtocol.PredictionStateReq request = new ILiveCoreProtocol.PredictionStateReq();
        for (int i = 0; i < eventIdList.size(); i++) {
            request.eventIdSet.add(new Uint32(eventIdList.get(i)));
        }
        MLog.info(TAG, "isReservationProgramReq: req = " + request.toString());
        // Replies are delivered on the Android main thread.
        return sendEntRequest(ILiveCoreProtocol.PredictionStateRsp.class,request).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<ILiveCoreProtocol.UpdatePredictionStateRsp> updatePredictionState(int programId, Uint32 predictionState) {
        ILiveCoreProtocol.UpdatePredictionStateReq request = new ILiveCoreProtocol.UpdatePredictionStateReq();
        // Fields are stored before sending so the result event built in onProtocolSuccess can
        // refer to this request.
        this.programId = programId;
        this.predictionState = predictionState;
        request.eventId = new Uint32(programId);
        request.action = predictionState;
        MLog.info(TAG, "updatePredictionState: req = " + request.toString());
        // Returns the typed reply stream observed on the main thread, while the stored fields also
        // serve the bus event path.
        return sendEntRequest(ILiveCoreProtocol.UpdatePredictionStateRsp.class,request).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void sendPredictionAction(int programId, Uint32 predictionState) {
        ILiveCoreProtocol.UpdatePredictionStateReq request = new ILiveCoreProtocol.UpdatePredictionStateReq();
        this.programId = programId;
        this.predictionState = predictionState;
        request.eventId = new Uint32(programId);
        request.action = predictionState;
        MLog.info(TAG, "updatePredictionState: req = " + request.toString());
        // Same request as updatePredictionState but without a returned stream; the outcome is seen
        // only through onProtocolSuccess.
        sendEntRequest(request);
    }

    @Override
    public Flowable<SoundPlay.SoundPlayReportResp> reportSoundPlay(SoundPlay.SoundPlayReportReq request) {
        // Sends the report and returns the typed response stream without switching threads.
        return sendEntRequest(SoundPlay.SoundPlayReportResp.class,request);
    }
}

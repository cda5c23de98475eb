/*
 * Keeps a queue of lucky-bag and treasure-box pages keyed by packet id, decides which one to show,
 * and posts show and update events for grab and result pages over LiveRxBus. The add methods build
 * a LuckBagPage, fill its LuckPackageEntity from the incoming info, insert it into the
 * insertion-ordered map and call popGrabPage, which always targets the last entry. Grab requests
 * go out through the red-packet core; onGrabResult and onGrabResultDetails fill the page's result
 * entity and switch it to the result page. A ResultRemoveTask on the main-looper handler then
 * removes that result and pops the next page. The map, currentRedPacketId and the grabbing flag
 * are shared by all these paths, and popping only proceeds once LuckyBagManager reports the grab
 * page inited and popping allowed.
 */
package com.yy.mobile.ui.luckybag;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.mobile.livebasebiz.privatechat.ChatMsgInfo;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.LiveRxBus;
import com.garvato.core.luckybag.ILuckyBagCore;
import com.garvato.core.luckybag.bean.GrabRedPacketDetailsRsp;
import com.garvato.core.luckybag.bean.GrabSrvRedPacketRsp;
import com.garvato.core.luckybag.bean.LuckPackageEntity;
import com.garvato.core.luckybag.bean.LuckPackageGrabResultEntity;
import com.garvato.core.luckybag.bean.LuckyBagCondition;
import com.garvato.core.luckybag.bean.LuckyBagDelayInfo;
import com.garvato.core.luckybag.bean.LuckyBagGrabInfo;
import com.garvato.core.luckybag.bean.RedRankInfo;
import com.garvato.core.luckybag.event.ShowLuckyBagGrabPageEvent;
import com.garvato.core.luckybag.event.ShowLuckyBagResultPageEvent;
import com.garvato.core.luckybag.event.UpdateLuckyBagGrabPageEvent;
import com.garvato.core.luckybag.event.UpdateLuckyBagResultPageEvent;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.MedalConfig;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.manager.MedalXmlConstructorManager;
import com.garvato.core.redpacket.IRedPackeCore;
import com.garvato.core.shieldeffect.IShieldEffectCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.QueryResult;
import com.garvato.core.vip.IVipCore;
import com.garvato.core.vip.Vip;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.util.FP;

/**
 * 红包队列管理
 */
public class LuckyBagQueue {
    public static final String TAG = "[3-福袋-LuckyBagQueue]";
    /**
     * Page states in the order they are reached: NONE on insert, GRAB_SHOWN when popped or after a
     * failed grab response, GRABBING after grabLuckyBag, RESULT_SHOWN from showResultPage.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_GRAB_SHOWN = 1;
    public static final int STATE_GRABBING = 2;
    public static final int STATE_RESULT_SHOWN = 3;

    /**
     * Minimum time popGrabPageIfNeed keeps a result page up before moving on; the long value is
     * used when the result carries extra info (the web URL from fillGrabResultEntity).
     */
    public static final int SHORT_DELAY = 2 * 1000;
    public static final int LONG_DELAY = 5 * 1000;

    /**
     * Auto-removal delays for ResultRemoveTask, each 300 ms past the matching pop delay, so that
     * by the time the task fires the result has been shown for its full minimum time.
     */
    public static final int LONG_RESULT_DELAY = 5300;
    public static final int SHORT_RESULT_DELAY = 2300;

    /**
     * Insertion-ordered map of rpId to page; popGrabPageIfNeed shows the last entry. Putting an
     * existing key replaces the value but keeps the old position, which is why callers remove
     * first when an entry must move to the end.
     */
    public LinkedHashMap<String, LuckBagPage> pages = new LinkedHashMap<>();
    // 是否正在抢
    public boolean grabbing;
    // 当前弹起来的红包Id
    public String currentRedPacketId;

    /**
     * Bound to the main looper; it runs popGrabPageTask retries and ResultRemoveTask, and release
     * clears everything queued on it.
     */
    public Handler handler;

    /**
     * A single shared instance so that removeCallbacks in popGrabPageIfNeed can cancel any pending
     * retry before a new one is scheduled, leaving at most one queued.
     */
    public Runnable popGrabPageTask = new Runnable() {
        @Override
        public void run() {
            popGrabPage(false);
        }
    };

    // 两个核心
    public ILuckyBagCore luckyBagCore;
    public IRedPackeCore redPacketCore;

    /**
     * Both cores come from CoreFactory; the handler posts to the main thread whatever thread
     * constructs the queue.
     */
    public LuckyBagQueue() {
        luckyBagCore = CoreFactory.getCore(ILuckyBagCore.class);
        redPacketCore = CoreFactory.getCore(IRedPackeCore.class);
        handler = new Handler(Looper.getMainLooper());
    }

    // 一些条件更新
    public void refreshLoveConditions() {
        if (pages.isEmpty()) {
            return;
        }
        // Iterates over a snapshot of the map values.
        List<LuckBagPage> pageList = new ArrayList<>();
        pageList.addAll(pages.values());

        // The hasLuckyBag lookup runs only when the first-mic uid differs from the previous
        // page's, so pages with uids A, A, B cost two lookups. Because uid starts at 0, a leading
        // page whose uid is 0 keeps hasLuckyBag false without any lookup.
        long uid = 0;
        boolean hasLuckyBag = false;
        for (int i = 0; i < pageList.size(); i++) {
            LuckBagPage page = pageList.get(i);
            if (page != null) {
                if (uid != page.packageInfo.getFirstMicUid()) {
                    uid = page.packageInfo.getFirstMicUid();
                    hasLuckyBag = luckyBagCore.hasLuckyBag(page.packageInfo.getFirstMicUid());
                }

                updateCondition(page, LuckyBagCondition.Type.LOVE, hasLuckyBag);
            }
        }
        // 更新抢红包页面
        updateGrabPage();
    }

    // 发起抢红包请求
    public void sendGrabRequest(String rpId) {
        // Blocks a second request while one is in flight; onGrabResult, onGrabResultDetails and a
        // new pop of a type 8 or 9 page clear the flag.
        if (grabbing) {
            return;
        }
        grabbing = true;
        redPacketCore.sendRedPacket(rpId, 0, 3);
    }

    /**
     * Both public entry points just retry popping with no delay-page handling.
     */
    public void tryPopGrabPage() {
        // 弹页面
        popGrabPage(false);
    }

    public void tryShowNextPage() {
        // 弹页面
        popGrabPage(false);
    }

    // 清空队列
    public void clear() {
        // Pending handler tasks are not cancelled here. A later ResultRemoveTask finds no current
        // id and does nothing, and a later popGrabPageTask on an empty map returns true.
        currentRedPacketId = null;
        pages.clear();
    }

    // 释放资源
    public void release() {
        clear();
        // The null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * A null message shows nothing; the toast uses the application context.
     */
    private void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }


    // 清除当前Id
    public void clearCurrentId() {
        this.currentRedPacketId = null;
    }

    /************************ API分割线 ***************************/

    // 添加红包
    public void addGrabPage(LuckyBagGrabInfo info, boolean fromHistory, boolean showImmediately) {
        // For history entries the old entry is removed first so the new one lands at the end of
        // the map and becomes the page to show. Other duplicates are replaced in place at their
        // old position.
        if (fromHistory && pages.containsKey(info.redPacketId)) {
            pages.remove(info.redPacketId);
        }
        // A fresh page starts in STATE_NONE with empty result info, so any earlier state for the
        // same id is discarded.
        LuckBagPage packegePage = new LuckBagPage(info, STATE_NONE);
        // 填充红包基本信息
        fillGrabEntity(packegePage.packageInfo, info);

        pages.put(info.redPacketId, packegePage);

        // 弹页面
        popGrabPage(false);
    }

    // 添加红包
    public void addGrabPages(List<LuckyBagGrabInfo> luckyBagGrabInfoList) {
        // All entries are inserted before a single pop, so the last new id in the list becomes the
        // candidate to show.
        for (int i = 0; i < luckyBagGrabInfoList.size(); i++) {
            LuckyBagGrabInfo info = luckyBagGrabInfoList.get(i);
            LuckBagPage packegePage = new LuckBagPage(info, STATE_NONE);
            // 填充红包基本信息
            fillGrabEntity(packegePage.packageInfo, info);

            pages.put(info.redPacketId, packegePage);
        }
        // 弹页面
        popGrabPage(false);
    }

    /**
     * Delay pages pop with isDelay true. That skips waiting out the current result page and, for
     * type 8, ignores LuckyBagManager's grab-pop-closed switch.
     */
    public void addDelayPage(LuckyBagDelayInfo info) {
        LuckBagPage packegePage = new LuckBagPage(info, STATE_NONE);
        // 填充延时红包基本信息
        fillDelayEntity(packegePage.packageInfo, info);
        pages.put(info.packetId, packegePage);
        // 弹起来
        popGrabPage(true);
    }


    /**
     * Only a successful subscribe sets FOLLOW true, and only on pages whose first-mic uid equals
     * the anchor id; a failed subscribe changes nothing.
     */
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs event) {
        // 尝试更新
        if (pages.isEmpty()) {
            return;
        }
        long uid = event.getAnchorId();
        boolean hasFollow = event.getSuccess();
        if (hasFollow) {
            List<LuckBagPage> pageList = new ArrayList<>();
            pageList.addAll(pages.values());
            for (int i = 0; i < pageList.size(); i++) {
                LuckBagPage page = pageList.get(i);
                if (page != null && page.packageInfo.getFirstMicUid() == uid) {
                    updateCondition(page, LuckyBagCondition.Type.FOLLOW, true);
                }
            }
            // 更新抢红包页面
            updateGrabPage();
        }
    }

    /**
     * Mirror of onSubscribeResult: a successful unsubscribe sets FOLLOW false on the matching
     * pages.
     */
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs event) {
        // 尝试更新
        if (pages.isEmpty()) {
            return;
        }
        long uid = event.getAnchorId();
        boolean success = event.getSuccess();
        if (success) {
            List<LuckBagPage> pageList = new ArrayList<>();
            pageList.addAll(pages.values());
            for (int i = 0; i < pageList.size(); i++) {
                LuckBagPage page = pageList.get(i);
                if (page != null && page.packageInfo.getFirstMicUid() == uid) {
                    updateCondition(page, LuckyBagCondition.Type.FOLLOW, false);
                }
            }
            // 更新抢红包页面
            updateGrabPage();
        }
    }


    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs args) {
        if (pages.isEmpty()) {
            return;
        }
        List<LuckBagPage> pageList = new ArrayList<>();
        pageList.addAll(pages.values());

        // The same consecutive-uid caching as refreshLoveConditions. A uid missing from the status
        // map counts as not subscribed, and a leading page with uid 0 skips the lookup and stays
        // false.
        long uid = 0;
        boolean isSubscribe = false;
        for (int i = 0; i < pageList.size(); i++) {
            LuckBagPage page = pageList.get(i);
            if (page != null) {
                if (page.packageInfo.getFirstMicUid() != uid) {
                    uid = page.packageInfo.getFirstMicUid();
                    isSubscribe = false;
                    // The map is searched by a linear scan of its entries, breaking on the first
                    // key equal to the uid.
                    for (Map.Entry<Long, Boolean> entry : args.getBookStatusMap().entrySet()) {
                        if (uid == entry.getKey()) {
                            isSubscribe = entry.getValue();
                            break;
                        }
                    }
                }

                updateCondition(page, LuckyBagCondition.Type.FOLLOW, isSubscribe);
            }
        }
        // 更新抢红包页面
        updateGrabPage();
    }


    // 抢红包结果
    public void onGrabResult(int state, GrabSrvRedPacketRsp result) {
        // Any response clears grabbing first so the user can send another grab.
        grabbing = false;
        // A non-zero state is a request failure: a toast, and the page returns to GRAB_SHOWN so
        // popGrabPageIfNeed stops deferring on it as in flight.
        if (state != 0) {
            // 服务器异常
            showToast("请求超时，请稍后重试");
            // 标记为已响应
            markGrabPageShown(result.rpId);
            return;
        }

        // On result 0, a non-empty web URL shows the result page whatever the status. Statuses 0,
        // 1 or 3 also fill the result and show it. Any other status is reported like an error and
        // the grab page stays up.
        if (result.result == 0) {
            LuckBagPage page = pages.get(result.rpId);
            if (!TextUtils.isEmpty(result.webUrl)) {
                if (page != null) {
                    fillGrabResultEntity(page.grabResultInfo, result);
                }
                showResultPage(result.rpId);
            } else if (result.status == 0
                    || result.status == 1
                    || result.status == 3) {
                if (page != null) {
                    fillGrabResultEntity(page.grabResultInfo, result);
                    // The decoded passcode is posted to public chat only when the current user's
                    // uid differs from the page's first-mic uid.
                    if (LoginUtil.getCurrentUid() != page.packageInfo.getFirstMicUid() && TextUtils.isEmpty(result.webUrl)) {
                        sendGrabResultToChat(page.packageInfo.getPassword());
                    }
                    showResultPage(result.rpId);
                }

            } else {
                showToast(result.resultMsg);
                // 标记为已响应
                markGrabPageShown(result.rpId);
            }

        } else {
            // 服务器返回错误 提示
            showToast(result.resultMsg);
            // 标记为已响应
            markGrabPageShown(result.rpId);
        }
    }


    /**
     * 抢红包结果详情
     *
     * @param state
     * @param result
     */
    public void onGrabResultDetails(int state, GrabRedPacketDetailsRsp result) {
        // On failure, a current page still on its grab screen moves to the result page with
        // whatever result info it already holds.
        if (state != 0) {
            // 服务器异常
            grabbing = false;
            LuckBagPage page = getCurrentPage();
            if (page != null && page.pageState == STATE_GRAB_SHOWN) {
                // 普通页面显示总奖池等结果
                showResultPage(page.rpId);
            }
            return;
        }

        // Only type 8 and type 9 packets are handled; details for any other type are ignored.
        if (result.userType == 8 || result.userType == 9) {
            MLog.debug(TAG, "超时移除===rspType/" + result.rspType);
            // rspType 0 carries the grab outcome; any other rspType only reports the packet's
            // removal status.
            if (result.rspType == 0) {
                // 抢红包状态
                // 获取成功 走结果回调
                grabbing = false;

                LuckBagPage page = pages.get(result.redPacketId);
                MLog.info(TAG, "[cyy][onGrabRedPacketResultDetailsRsp][当前页面的结果详情]" + page);
                if (page != null) {
                    fillGrabResultDetailsEntity(page.grabResultInfo, result);

                    // A result page already up gets an update event. Calling showResultPage again
                    // would reset showTime and post a second ResultRemoveTask.
                    if (page.pageState == STATE_RESULT_SHOWN) {
                        // 已经有结果页，更新一下
                        updateResultPage();
                    } else {
                        // 显示结果页
                        showResultPage(result.redPacketId);
                    }
                }

            } else {
                // 此时展示移除的红包,如果当前不在展示，就直接移除了，在展示的话走自动移除逻辑
                LuckBagPage page = pages.get(result.redPacketId);
                if (page != null) {
                    // removeState is recorded even for the shown page. The cleanup loop in
                    // popGrabPageIfNeed later drops it once it is no longer the last entry.
                    page.removeState = result.rpStatus;
                }
                MLog.debug(TAG, "超时移除前==" + result.rpStatus);
                // A non-zero rpStatus removes the page at once unless it is the one currently
                // shown; a shown page is left for the auto-removal path.
                if (result.rpStatus != 0) {
                    // 需要移除红包
                    if (currentRedPacketId == null || !currentRedPacketId.equals(result.redPacketId)) {
                        // 不在展示的话，直接移除了
                        removeGrabFromQueue(result.redPacketId);
                        MLog.debug(TAG, "超时移除完成");
                    }
                }
            }
        }
    }

    private void sendGrabResultToChat(String password) {
        MLog.info(TAG, "[cyy][sendMessage][抢红包发公屏]" + password);
        // An empty passcode sends nothing.
        if (FP.empty(password)) {
            return;
        }
        IChatEmotionCore emotionCore = CoreFactory.getCore(IChatEmotionCore.class);
        ChatMsgInfo info = emotionCore.buildChatMsg(password, "0");

        // 勋章系统 - 聊天数据携带勋章小图标
        String uid = String.valueOf(LoginUtil.getCurrentUid());
        List<MedalConfig.MedalType> medalTypeList = new ArrayList<>();
        medalTypeList.add(MedalConfig.MedalType.noble);
        medalTypeList.add(MedalConfig.MedalType.truelove);
        medalTypeList.add(MedalConfig.MedalType.medalwall);
        medalTypeList.add(MedalConfig.MedalType.actmedal);
        medalTypeList.add(MedalConfig.MedalType.taillight);
        List<String> medalXmlList = MedalCenter.getInstance().buildMedalXmlList(uid, medalTypeList);
        XmlFilter.CreateMedalXmlInfo createMedalXmlInfo = new XmlFilter.CreateMedalXmlInfo(uid, null, medalXmlList);

        IVipCore vipCore = CoreFactory.getCore(IVipCore.class);
        Vip vip = vipCore.getCurrentVip();
        String isVip = (vip != null && vip.isVip()) ? "1" : "0";

        List<BaseMedalConfig> mainDeviceList = MedalCenter.getInstance().getMainMedalConfigs();
        List<BaseMedalConfig> sideDeviceList = MedalCenter.getInstance().getSideMedalConfigs();
        createMedalXmlInfo.setMainMedals(MedalXmlConstructorManager.INSTANCE.buildPcProtocolText(mainDeviceList));
        createMedalXmlInfo.setSideMedals(MedalXmlConstructorManager.INSTANCE.buildPcProtocolText(sideDeviceList));
        // The outgoing text is the passcode with the medal XML appended, replacing what
        // buildChatMsg put in msgToSend.
        info.msgToSend = XmlFilter.appendMedalXml(password, createMedalXmlInfo, isVip);

        emotionCore.buildTextChat(info);
    }

    /**************************** 私有方法 **************************/
    // 标记为已显示
    private void markGrabPageShown(String rpId) {
        // An unknown id is ignored.
        LuckBagPage packegePage = pages.get(rpId);
        if (packegePage != null) {
            packegePage.pageState = STATE_GRAB_SHOWN;
        }
    }

    /**
     * The parameter shadows the field of the same name. Only the map entry is removed;
     * currentRedPacketId is left as it is.
     */
    private void removeGrabFromQueue(String currentRedPacketId) {
        MLog.info(TAG, "[cyy][removeGrabLuckyBagToQueue][移除队列]" + currentRedPacketId);
        if (pages.containsKey(currentRedPacketId)) {
            pages.remove(currentRedPacketId);
        }
    }

    /**
     * 移除红包 抢过点了x，直接抢过，，
     *
     * @param rpId 红包ID
     */
    public void removePageById(String rpId) {
        // Clearing the current id first keeps the following pop from treating the removed page as
        // still on screen.
        if (currentRedPacketId != null && currentRedPacketId.equals(rpId)) {
            // 当前展示的先给它清除掉
            currentRedPacketId = null;
        }
        removeGrabFromQueue(rpId);

        // Pop permission is forced back on so that the pop below is not blocked by the manager's
        // flag.
        if (!LuckyBagManager.getInstance().canPopGrabPage()) {
            // 没资格了，那就给资格吧
            LuckyBagManager.getInstance().setCanPopGrabPageOnly(true);
            MLog.info(TAG, "luckbag forse setCanPopGrabPageOnly==true");
        }
        // 弹页面
        popGrabPage(false);
    }


    /**
     * The parameter shadows the currentRedPacketId field. The request carries the JS callback, so
     * the script side is answered through the red-packet core as well as through onGrabResult.
     */
    public void grabLuckyBag(String currentRedPacketId, Map<String, String> userParams, IApiModule.IJSCallback iJsApiCallback) {
        MLog.info(TAG, "[cyy][grabLuckyBag][抢红包]" + currentRedPacketId);
        // An empty id or a grab already in flight sends nothing.
        if (grabbing || FP.empty(currentRedPacketId)) {
            // 正在抢，直接返回
            return;
        }
        // 抢
        redPacketCore.sendRedPacketWithExtrasCallback(currentRedPacketId, userParams, iJsApiCallback);
        // 标记为抢
        LuckBagPage page = pages.get(currentRedPacketId);
        MLog.info(TAG, "[cyy][grabLuckyBag][红包数据]" + page);
        // The request is sent even when the page is missing. grabbing and STATE_GRABBING are set
        // only for an active page that is not already showing its result.
        if (page != null &&
                page.packageInfo.isActive() &&
                page.pageState != STATE_RESULT_SHOWN) {
            grabbing = true;
            page.pageState = STATE_GRABBING;
        }
    }

    /**
     * The same sequence as removePageById: clear the current id if it matches, remove the page,
     * force pop permission on, then pop the next page.
     */
    public void dismissGrabPage(String rpId) {
        if (currentRedPacketId != null && currentRedPacketId.equals(rpId)) {
            // 当前展示的先给它清除掉
            currentRedPacketId = null;
        }

        removeGrabFromQueue(rpId);
        if (!LuckyBagManager.getInstance().canPopGrabPage()) {
            // 没资格了，那就给资格吧
            LuckyBagManager.getInstance().setCanPopGrabPageOnly(true);
            MLog.info(TAG, "luckbag forse setCanPopGrabPageOnly==true");
        }
        // 弹页面
        popGrabPage(false);

    }

    /**
     * Returns popGrabPage's result, which is true only when the queue is empty after the pop
     * attempt, and false if a page is shown or popping is blocked.
     */
    public boolean closeTreasureBoxPage(String redPacketId) {
        MLog.debug(TAG, "[closeTreasureBoxPage]==currentShowRedPacketId==" + currentRedPacketId);
        if (currentRedPacketId != null && currentRedPacketId.equals(redPacketId)) {
            // 当前展示的先给它清除掉
            currentRedPacketId = null;
        }

        removeGrabFromQueue(redPacketId);
        if (!LuckyBagManager.getInstance().canPopGrabPage()) {
            // 没资格了，那就给资格吧
            LuckyBagManager.getInstance().setCanPopGrabPageOnly(true);
            MLog.info(TAG, "treasure box forse setCanPopGrabPageOnly==true");
        }
        // 尝试继续流程
        return popGrabPage(false);
    }

    // 显示结果页面
    private void showResultPage(String rpId) {
        // An unknown id shows nothing. showTime set here is what popGrabPageIfNeed measures the
        // minimum display time against.
        LuckBagPage page = pages.get(rpId);
        MLog.info(TAG, "[cyy][showResultPage][显示结果页]" + page);
        if (page != null) {
            page.pageState = STATE_RESULT_SHOWN;
            this.currentRedPacketId = page.rpId;
            page.showTime = System.currentTimeMillis();
            // Sender nick and icon are taken from the package info, overwriting the values the
            // grab or details response filled in.
            page.grabResultInfo.setSenderNick(page.packageInfo.getSenderNick());
            page.grabResultInfo.setSenderIconUrl(page.packageInfo.getSenderIconUrl());
            page.grabResultInfo.setRank(page.packageInfo.getUserType());

            // 显示结果页面
            LiveRxBus.getRxBus().post(new ShowLuckyBagResultPageEvent(page.grabResultInfo));

            // 启动自动消失任务
            handler.postDelayed(new ResultRemoveTask(rpId),
                    TextUtils.isEmpty(page.grabResultInfo.getExtraInfo()) ? SHORT_RESULT_DELAY : LONG_RESULT_DELAY);

        }
    }

    // 更新结果页面
    private void updateResultPage() {
        // Only the current page's result is re-posted; without a current id nothing happens.
        if (!FP.empty(currentRedPacketId)) {
            LuckBagPage page = pages.get(currentRedPacketId);
            if (page != null) {
                LiveRxBus.getRxBus().post(new UpdateLuckyBagResultPageEvent(page.grabResultInfo));
            }
        }
    }

    // 更新红包页面
    private void updateGrabPage() {
        // Only the page on screen is refreshed, and its countdown is recomputed before the event
        // is posted.
        LuckBagPage page = getCurrentPage();
        MLog.info(TAG, "[cyy][updateGrabPage][更新抢夺页面]" + page);
        if (page != null) {
            // 先更新一下剩余时间
            refreshRemainingTime(page);
            LiveRxBus.getRxBus().post(new UpdateLuckyBagGrabPageEvent(page.packageInfo));
        }
    }


    // 弹出抢红包页面
    private synchronized boolean popGrabPage(boolean isDelay) {
        return popGrabPageIfNeed(isDelay, false);
    }

    /**
     * Returns true only when the map is empty after the checks. Blocking, deferring, showing or
     * updating a page all return false. animOnly is always false when reached through popGrabPage.
     */
    private boolean popGrabPageIfNeed(boolean isDelay, boolean animOnly) {
        if (!LuckyBagManager.getInstance().isGrabPageInited()) {
            // 页面还没初始化，无法弹起红包
            MLog.info(TAG, "[cyy][popGrabPageIfNeed][module未初始化]");
            return false;
        }
        if (!LuckyBagManager.getInstance().canPopGrabPage()) {
            // 当前不能弹起红包
            MLog.info(TAG, "[cyy][popGrabPageIfNeed][不能弹起]");
            return false;
        }

        // Any queued retry is dropped here; each branch below that defers posts exactly one new
        // one.
        handler.removeCallbacks(popGrabPageTask);

        if (currentRedPacketId != null) {
            LuckBagPage page = pages.get(currentRedPacketId);
            MLog.info(TAG, "[cyy][popGrabPageIfNeed][当前页面]" + page);
            if (page != null) {
                // The delay is 2000 ms for a plain result and 5000 ms when the result has extra
                // info.
                int delay;
                if (TextUtils.isEmpty(page.grabResultInfo.getExtraInfo())) {
                    delay = SHORT_DELAY;
                } else {
                    delay = LONG_DELAY;
                }
                // While a grab response is pending, nothing is popped and the check is retried
                // 2500 or 5500 ms later.
                if (page.pageState == STATE_GRABBING) {
                    MLog.info(TAG, "[cyy][popGrabPageIfNeed][抢夺中]");
                    handler.postDelayed(popGrabPageTask, delay + 500);
                    return false;
                }
                if (!isDelay) {
                    if (page.pageState == STATE_RESULT_SHOWN) {
                        // Example: delay 2000 ms and the result shown 800 ms ago gives sleepTime
                        // 1200 and a retry in 1400 ms. The clamp only applies when the elapsed
                        // time is negative.
                        long showTime = System.currentTimeMillis() - page.showTime;
                        if (showTime < delay) {
                            long sleepTime = delay - showTime;
                            sleepTime = sleepTime > delay ? delay : sleepTime;
                            MLog.debug(TAG, "[延迟时间===]" + sleepTime + "/" + delay);
                            handler.postDelayed(popGrabPageTask, sleepTime + 200);
                            return false;
                        } else {
                            // Once the minimum display time has passed, the shown result leaves
                            // the map, so the last remaining entry becomes the next candidate.
                            removeGrabFromQueue(currentRedPacketId);
                        }
                    }
                }

            }
        }

        // The newest entry is shown, so later additions take priority over older ones still
        // queued.
        if (pages.size() > 0) {
            List<LuckBagPage> pageList = new ArrayList<>();
            pageList.addAll(pages.values());
            int showPosition = pageList.size() - 1; // 展示最后一个
            LuckBagPage newShowPage = pageList.get(showPosition);
            MLog.info(TAG, "[cyy][popGrabPageIfNeed][即将弹出的页面]" + newShowPage);
            // 先更新一下剩余时间
            refreshRemainingTime(newShowPage);
            // If the candidate is already on screen, for example a grab page or a result kept by
            // isDelay, it is only refreshed.
            if (currentRedPacketId != null && currentRedPacketId.equals(newShowPage.rpId)) {
                MLog.debug(TAG, "[进入更新]");

                LiveRxBus.getRxBus().post(new UpdateLuckyBagGrabPageEvent(newShowPage.packageInfo));
            } else {
                // 还可以弹
                // 直接弹
                if (newShowPage.packageInfo.getUserType() == 8) {
                    if (isDelay || !LuckyBagManager.getInstance().isGrabPopClosed()) {
                        // 修改状态和展示当前展示的id
                        newShowPage.pageState = STATE_GRAB_SHOWN;
                        // 解锁梭哈
                        grabbing = false;
                        this.currentRedPacketId = newShowPage.rpId;

                        // 延时可以不判断抢红包开关，直接展示，其他照常判断抢红包开关
                        LiveRxBus.getRxBus().post(new ShowLuckyBagGrabPageEvent(newShowPage.packageInfo, animOnly));
                    } else {
                        // 被关掉了，可以直接移除了
                        removeGrabFromQueue(newShowPage.rpId);
                        popGrabPage(false);
                    }
                } else if (newShowPage.packageInfo.getUserType() == 9) {
                    // 宝箱
                    MLog.debug(TAG, "[展示宝箱抢夺界面]");
                    boolean canshow = false;
                    // Treasure boxes with source type "2" show only when the shield-effect core
                    // reports the treasure-box effect as shown; other sources always show. A
                    // hidden box is dropped and the next page is tried.
                    if (TextUtils.equals(newShowPage.sourceType, "2")) {
                        canshow = CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(null, "item_treasure_box");
                    } else {
                        canshow = true;
                    }
                    if (canshow) {
                        // 显示
                        // 修改状态和展示当前展示的id
                        newShowPage.pageState = STATE_GRAB_SHOWN;
                        // 解锁梭哈
                        grabbing = false;
                        this.currentRedPacketId = newShowPage.rpId;

                        LiveRxBus.getRxBus().post(new ShowLuckyBagGrabPageEvent(newShowPage.packageInfo, animOnly));
                    } else {
                        MLog.info(TAG, "IShieldEffectCore$canShowEffect = false");
                        removeGrabFromQueue(newShowPage.rpId);
                        popGrabPage(false);
                    }
                }
            }

            // 更新完毕之后再删除
            for (int i = 0; i < showPosition; i++) {
                final LuckBagPage page = pageList.get(i);
                if (page.removeState == 0) {
                    continue;
                }
                pages.remove(page.rpId);
            }

            return false;
        }

        return true;
    }

    // 更新当前时间
    private void refreshRemainingTime(LuckBagPage newShowPage) {
        // Only inactive (delay) pages have a countdown; grab pages are filled as active with
        // leftSc 0 and are left untouched.
        if (newShowPage != null && !newShowPage.packageInfo.isActive()) {
            // 未开始的，实时计算倒计时时间
            long currentTime = System.currentTimeMillis();
            // Recomputes the countdown from the stored base time and then advances the base by the
            // whole seconds consumed. Example: leftSc 30 with a base 4500 ms ago gives 30 - 4 = 26.
            // The result never goes below 0.
            long elapsedSc = (currentTime - newShowPage.packageInfo.getCountdownMillis()) / 1000;
            int calLeftTime = (int) (newShowPage.packageInfo.getLeftSc() - elapsedSc);
            // 更新当前的倒计时和最新数据时间
            newShowPage.packageInfo.setCountdownMillis(newShowPage.packageInfo.getCountdownMillis() + elapsedSc * 1000);
            //如果倒计时小于0就设置成0
            newShowPage.packageInfo.setLeftSc(calLeftTime <= 0 ? 0 : calLeftTime);
        }
    }

    /**
     * Returns null when there is no current id or when its page has already left the map.
     */
    private LuckBagPage getCurrentPage() {
        if (currentRedPacketId != null) {
            return pages.get(currentRedPacketId);
        }
        return null;
    }

    // 更新条件的达成情况
    private void updateCondition(LuckBagPage page, LuckyBagCondition.Type type, boolean state) {
        // Only the first condition of the given type is updated; a page without a condition list
        // or without that type is unchanged.
        List<LuckyBagCondition> conditionList = page.packageInfo.getConditions();
        if (conditionList != null) {
            for (int i = 0; i < conditionList.size(); i++) {
                LuckyBagCondition condition = conditionList.get(i);
                if (condition.getType() == type) {
                    condition.setHasAchieve(state);
                    break;
                }
            }
        }
    }

    // 判断是否关注了主播
    private boolean isSubscribed(long uid) {
        // Logged-out users count as not subscribed. On a cache miss, a status query is started for
        // this uid and false is returned without waiting for it; any other result is also false.
        if (!LoginUtil.isLogined()) {
            return false;
        }

        // 关注表数据
        QueryResult queryResult = CoreFactory.getCore(ISubscribeCore.class).querySubscribeResult(uid);
        if (queryResult == QueryResult.Subscribe) {
            return true;
        } else if (queryResult == QueryResult.NoSubscribe) {
            return false;
        } else if (queryResult == QueryResult.NoCache) {
            // 本地没查到缓存，走查询
            CoreFactory.getCore(ISubscribeCore.class).setSubscribeStatus(LoginUtil.getCurrentUid(), java.util.Collections.singletonList(uid), true);

        }
        return false;
    }

    /**
     * 填充抢红包信息
     *
     * @param packageInfo 转换后的红包基本信息
     */
    private LuckPackageEntity fillGrabEntity(LuckPackageEntity packageInfo, LuckyBagGrabInfo grabInfo) {
        // Grab pages are always marked active with no countdown; type 9 pages also carry progress
        // and animation info.
        packageInfo.setRedPacketId(grabInfo.redPacketId);
        // 红包类型
        packageInfo.setUserType(grabInfo.userType);
        // 红包第一次进入的uid
        packageInfo.setFirstMicUid(grabInfo.firstMicUid);
        // 发红包人头像
        packageInfo.setSenderIconUrl(grabInfo.senderIconUrl);
        // 发红包人昵称
        packageInfo.setSenderNick(grabInfo.senderNick);
        // 发红包人uid
        packageInfo.setSenderUid(grabInfo.senderUid);
        // 抢红包页面肯定是开始的
        packageInfo.setActive(true);
        // 抢红包页面没有倒计时
        packageInfo.setLeftSc(0);
        packageInfo.setBagTitle(grabInfo.promptText);

        if (grabInfo.userType == 9) {
            packageInfo.setProgress(grabInfo.scale);
            packageInfo.setAnimInfo(grabInfo.animInfo);
        }
        // Extra is JSON holding a base64 passcode and a condition array. If decoding fails, the
        // encoded passcode is kept. A missing "condition" array throws and is logged, leaving the
        // password set but the conditions unset.
        if (!TextUtils.isEmpty(grabInfo.extra)) {
            try {
                JSONObject extra = new JSONObject(grabInfo.extra);
                // 红包口令
                String password = extra.optString("passcode");
                if (!FP.empty(password)) {
                    try {
                        password = new String(Base64Utils.decode(password, 0));
                    } catch (Exception e) {
                        MLog.errorWithThrowable("LuckyBagDelayInfo", e);

                    }
                } else {
                    password = "";
                }
                packageInfo.setPassword(password);
                // 条件信息
                JSONArray conditionArray = extra.getJSONArray("condition");
                List<LuckyBagCondition> conditionList = new ArrayList<>();
                // When the current user is the first-mic uid, the condition list stays empty, so
                // no condition applies.
                if (LoginUtil.getCurrentUid() != grabInfo.firstMicUid) { // 如果是自己发的自己抢
                    for (int i = 0; i < conditionArray.length(); i++) {
                        JSONObject item = conditionArray.getJSONObject(i);
                        if (item != null) {
                            LuckyBagCondition condition = new LuckyBagCondition();
                            int key = item.optInt("id");
                            condition.setId(key);
                            boolean hasAchieve = false;
                            // Id 1 maps to FOLLOW and id 2 to LOVE. Any other id is still added
                            // with false and no type set, so updateCondition never changes it.
                            if (key == 1) {
                                // 关注
                                hasAchieve = isSubscribed(grabInfo.firstMicUid);
                                condition.setType(LuckyBagCondition.Type.FOLLOW);
                            } else if (key == 2) {
                                // 有福袋
                                hasAchieve = luckyBagCore.hasLuckyBag(grabInfo.firstMicUid);
                                condition.setType(LuckyBagCondition.Type.LOVE);
                            }
                            condition.setHasAchieve(hasAchieve);
                            condition.setText(item.optString("text"));
                            conditionList.add(condition);
                        }
                    }
                }
                packageInfo.setConditions(conditionList);
            } catch (JSONException e) {
                MLog.error(TAG, "[cyy][transformGrabInfo][转换红包信息出错]" + e);
            }
        }

        return packageInfo;
    }

    /**
     * 填充延时红包信息
     *
     * @param grabInfo
     */
    private LuckPackageEntity fillDelayEntity(LuckPackageEntity packageInfo, LuckyBagDelayInfo grabInfo) {
        // Delay pages are always type 8, inactive, and take the passcode as is, without base64
        // decoding. A negative leftsec is stored as 0, and the countdown base is the time of
        // filling.
        packageInfo.setRedPacketId(grabInfo.packetId);
        packageInfo.setUserType(8);
        // 红包第一次进入的uid
        packageInfo.setFirstMicUid(grabInfo.anchorid);
        packageInfo.setSenderIconUrl(grabInfo.header);
        packageInfo.setSenderNick(grabInfo.nickname);
        packageInfo.setSenderUid(grabInfo.senderUid);
        packageInfo.setPassword(grabInfo.passcode);
        // 延时红包页面还没开始
        packageInfo.setActive(false);
        // 需要倒计时时间
        packageInfo.setLeftSc(grabInfo.leftsec <= 0 ? 0 : grabInfo.leftsec);
        // 倒计时的起始时间，默认是现在
        packageInfo.setCountdownMillis(System.currentTimeMillis());

        // Conditions arrive here as a JSON array string and follow the same id rules as
        // fillGrabEntity, keyed by the anchor id.
        if (!FP.empty(grabInfo.conditions)) {
            try {
                JSONArray conditionArray = new JSONArray(grabInfo.conditions);
                List<LuckyBagCondition> conditionList = new ArrayList<>();
                if (LoginUtil.getCurrentUid() != grabInfo.anchorid) {// 查询用户关注信息,自己发的自己抢不用检察
                    for (int i = 0; i < conditionArray.length(); i++) {
                        JSONObject item = conditionArray.getJSONObject(i);
                        if (item != null) {
                            LuckyBagCondition condition = new LuckyBagCondition();
                            int key = item.optInt("id");
                            condition.setId(key);
                            boolean hasAchieve = false;
                            if (key == 1) {
                                // 关注
                                hasAchieve = isSubscribed(grabInfo.anchorid);
                                condition.setType(LuckyBagCondition.Type.FOLLOW);
                            } else if (key == 2) {
                                // 有福袋
                                hasAchieve = luckyBagCore.hasLuckyBag(grabInfo.anchorid);
                                condition.setType(LuckyBagCondition.Type.LOVE);
                            }
                            condition.setHasAchieve(hasAchieve);
                            condition.setText(item.optString("text"));
                            conditionList.add(condition);
                        }
                    }
                }
                packageInfo.setConditions(conditionList);
            } catch (JSONException e) {
                MLog.error(TAG, "[cyy][transformGrabInfo][转换福袋信息出错]" + e);
            }
        }
        return packageInfo;
    }

    /**
     * 填充结果信息
     *
     * @param grabResultInfo
     * @param result
     */
    private LuckPackageGrabResultEntity fillGrabResultEntity(LuckPackageGrabResultEntity grabResultInfo, GrabSrvRedPacketRsp result) {
        // 已抢到红包
        grabResultInfo.setSenderUid(result.sendUid);
        // The response status is stored as the achieve count, and the web URL becomes the extra
        // info that selects the short or long display delays.
        grabResultInfo.setAchieveCount(result.status);
        grabResultInfo.setResultText(result.resultMsg);
        grabResultInfo.setRedPacketId(result.rpId);
        grabResultInfo.setSenderIconUrl(result.sendIcon);
        grabResultInfo.setSenderNick(result.sendNick);
        grabResultInfo.setGrabbedCount(result.money);
        grabResultInfo.setExtraInfo(result.webUrl);
        return grabResultInfo;
    }

    /**
     * 填充结果详情信息
     *
     * @param grabResultInfo
     * @param grabResultDetailsRsp
     */
    private LuckPackageGrabResultEntity fillGrabResultDetailsEntity(LuckPackageGrabResultEntity grabResultInfo, GrabRedPacketDetailsRsp grabResultDetailsRsp) {
        // 结果详情
        grabResultInfo.setSenderUid(grabResultDetailsRsp.rpOwn);
        grabResultInfo.setSenderNick(grabResultDetailsRsp.rpOwnNick);
        grabResultInfo.setRedPacketId(grabResultDetailsRsp.redPacketId);
        grabResultInfo.setSenderIconUrl(grabResultDetailsRsp.rpOwnIcon);
        // 数据封装
        LuckPackageGrabResultEntity.LuckyPackageGrabInfo luckyPackageGrabInfo = new LuckPackageGrabResultEntity.LuckyPackageGrabInfo();
        // 总红包
        luckyPackageGrabInfo.setTotal(grabResultDetailsRsp.rpSum);
        // 已抢到
        luckyPackageGrabInfo.setGrabbed(grabResultDetailsRsp.rpGrab);
        // 总价值
        luckyPackageGrabInfo.setTotalValue(grabResultDetailsRsp.rpAmount);
        // 红包榜单
        List<LuckPackageGrabResultEntity.LuckyPackageGrabInfo.AchievePerson> achievePersons = new ArrayList<>();
        // Rank entries keep the response order, and each gets its 1-based position as its count.
        for (int i = 0; i < grabResultDetailsRsp.redRankInfos.size(); i++) {
            RedRankInfo item = grabResultDetailsRsp.redRankInfos.get(i);
            LuckPackageGrabResultEntity.LuckyPackageGrabInfo.AchievePerson achievePerson = new LuckPackageGrabResultEntity.LuckyPackageGrabInfo.AchievePerson();
            achievePerson.setAchieveValue(item.amount);
            achievePerson.setIconUrl(item.userPhoto);
            achievePerson.setNick(item.nick);
            achievePerson.setCount(i + 1);
            achievePersons.add(achievePerson);
        }

        luckyPackageGrabInfo.setAchievePersonList(achievePersons);
        grabResultInfo.setGrabInfo(luckyPackageGrabInfo);

        return grabResultInfo;
    }


    // 抢红包类内部类
    private class LuckBagPage {
        // 红包Id
        public String rpId;
        // 页面状态
        public int pageState;
        // 是否要移除该条数据
        public int removeState;
        // 红包信息
        public LuckPackageEntity packageInfo;
        // 结果信息
        public LuckPackageGrabResultEntity grabResultInfo;
        // 展示的时间
        public long showTime;

        //类型
        public String sourceType;

        /**
         * Only the id, the first-mic uid and the source type are set here; fillGrabEntity fills
         * the rest of the package info.
         */
        public LuckBagPage(LuckyBagGrabInfo grabInfo, int pageState) {
            this.rpId = grabInfo.redPacketId;
            this.pageState = pageState;
            this.packageInfo = new LuckPackageEntity();
            this.packageInfo.setFirstMicUid(grabInfo.firstMicUid);
            this.grabResultInfo = new LuckPackageGrabResultEntity();
            this.sourceType = grabInfo.extraText;
        }

        @Override
        public String toString() {
            return "LuckBagPage{" +
                    "rpId='" + rpId + '\'' +
                    ", pageState=" + pageState +
                    ", packegeInfo=" + packageInfo +
                    '}';
        }

        //延时红包
        public LuckBagPage(LuckyBagDelayInfo grabInfo, int pageState) {
            this.rpId = grabInfo.packetId;
            this.pageState = pageState;
            this.packageInfo = new LuckPackageEntity();
            this.packageInfo.setFirstMicUid(grabInfo.anchorid);
            this.grabResultInfo = new LuckPackageGrabResultEntity();
        }
    }


    // 结果页自动移除
    private class ResultRemoveTask implements Runnable {
        public String rpId;

        public ResultRemoveTask(String rpId) {
            this.rpId = rpId;
        }

        @Override
        public void run() {
            if (currentRedPacketId != null && rpId.equals(currentRedPacketId)) {
                // 当前显示的结果到了时间了
                if (getPages(LuckyBagQueue.this).size() <= 1) {
                    // 只有一个，不做移除，因为移除需要展示下一个，最后一个就等新红包来了
                } else {
                    MLog.debug(TAG, "自动移除当前展示的结果页 id====" + rpId);
                    removePageFor(LuckyBagQueue.this, rpId);
                    clearCurrentId();

                    // 继续执行弹出操作
                    popGrabPageFor(LuckyBagQueue.this, false);
                }
            }
        }
    }

    /**
     * Returns the live map itself as a raw type, not a copy.
     */
    public static LinkedHashMap getPages(LuckyBagQueue luckyBagQueue) {
        return luckyBagQueue.pages;
    }

    /**
     * Static bridge to the private popGrabPage, used by ResultRemoveTask.
     */
    public static boolean popGrabPageFor(LuckyBagQueue luckyBagQueue, boolean isDelay) {
        return luckyBagQueue.popGrabPage(isDelay);
    }

    /**
     * Static bridge to removeGrabFromQueue; it removes only the map entry and leaves the current
     * id alone.
     */
    public static void removePageFor(LuckyBagQueue luckyBagQueue, String currentRedPacketId) {
        luckyBagQueue.removeGrabFromQueue(currentRedPacketId);
    }
}

/*
 * Keeps the list of super-seat holders for the current channel and pushes a sorted view of it,
 * capped at 40 entries, to the seat view. Data enters through bus handlers: the full list from
 * onNobleTopMallRsp2, additions from onIncSuperSeatData2 and removals from
 * onNobleSeatInfoRemoveRsp2 all go through updateSuperSeatList. That method edits superSeatInfos,
 * may switch the mic icon, may pass uids to ISubscribeCore, and posts an updataSuperSeatView event
 * at the end. init requests the list from INobleSeatCore, onJoinChannelSuccess clears the list and
 * requests it again, and onDispose clears it and cancels SVGA downloads.
 */
package com.yy.live.module.noblemall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onIncSuperSeat_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_updataSuperSeatView_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.module.diamondBroadcastModule.BaseViewController;
import com.yy.live.module.miclist.SuperSeatSVGAImageView;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onUpdateMicIcon_EventArgs;
import com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs;
import com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleTopMallRsp_EventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.INobleSeatCore;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.utils.SvgaUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.noble.bean.SuperSeatInfo;
import com.garvato.core.noble.bean.SuperSeatInfoBean;
import com.garvato.core.subscribe.ISubscribeCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NobleMall extends BaseViewController implements EventCompat {

    /**
     * Upper bound that truncateToMaxCount applies to each list posted through notifySuperSeatView.
     */
    public static final int MAX_DISPLAY_COUNT = 40;
    public EventBinder eventBinder;
    public static final String TAG = "NobleMall";
    /**
     * Fifteen minutes (900000 ms): how long after a user's enter effect was queued before
     * onIncSuperSeatData2 treats it as expired.
     */
    public static int EXPIRE_INTERVAL_MS = 15 * 60 * 1000;
    public ArrayList<SuperSeatInfo> superSeatInfos = new ArrayList<>();
    /**
     * Static, so downloads are shared by all NobleMall instances; a non-empty list makes
     * downloadSuperSeatSvga return at once.
     */
    public static ArrayList<Disposable> svgaDownloadDisposables = new ArrayList<>();

    /**
     * Static map from uid to the time in ms that user's enter effect was last queued; because it
     * is static it outlives a single NobleMall and a channel change.
     */
    public static HashMap<Long, Long> enterEffectTimes = new HashMap<>();
    /**
     * Time of the last subscription call, used to allow at most one call per 500 ms.
     */
    public long lastSubscribeQueryTime = 0;
    /**
     * Set by onIncSuperSeatData2 when it queues an enter effect and reset at the end of every
     * updateSuperSeatList, so it only suppresses the mic-icon post within that one merge.
     */
    public boolean showingEnterEffect = false;
    /**
     * 已展示过进场特效的用户uid
     */
    public ArrayList<Long> effectShownUids = new ArrayList<>();


    /**
     * Starts a download for each SVGA URL whose cache file is missing. If every file is already
     * cached, nothing is added to svgaDownloadDisposables and the next call checks the files
     * again. Once any download is recorded, later calls return early until onDispose clears the
     * list.
     */
    public static void downloadSuperSeatSvga() {
        if (svgaDownloadDisposables.size() != 0) return;

        for (int i = 0; i < SuperSeatSVGAImageView.Companion.getSvgaUrls().length; i++) {
            String svgaUrl = SuperSeatSVGAImageView.Companion.getSvgaUrls()[i];
            File svgaCacheFile = new File(SvgaUtil.buildSvgaCachePath(svgaUrl));
            if (!svgaCacheFile.exists()) {
                Disposable disposable = SvgaUtil.downloadSvgaFile(svgaUrl)
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String cacheFilePath) throws Exception {
                                MLog.info(TAG, "doownload superseatsvga  " + cacheFilePath);
                            }
                        });
                svgaDownloadDisposables.add(disposable);
            }
        }
    }

    //return排序后拷贝出的安全集合
    private List<SuperSeatInfo> copySortedSuperSeatInfos() {
        // Sorts the live list in place before copying, so superSeatInfos itself also ends up in
        // display order. An empty list returns a new empty list without sorting.
        List<SuperSeatInfo> tobeSuperSeatInfos = new ArrayList<>();
        if (superSeatInfos.isEmpty()) {
            return tobeSuperSeatInfos;
        }
        sortSuperSeatInfos();
        tobeSuperSeatInfos.addAll(superSeatInfos);
        return tobeSuperSeatInfos;
    }

    /**
     * Collects the uid of every current seat holder and passes them, with the logged-in uid, to
     * ISubscribeCore. Nothing is sent when the list is empty or the user is not logged in.
     */
    private synchronized void querySubscribeState() {
        if (FP.isNullOrEmpty(superSeatInfos)) {
            return;
        }
        if (!LoginUtil.isLogined()) {
            return;
        }
        List<Long> uids = new ArrayList<>();
        for (int i = 0; i < superSeatInfos.size(); i++) {
            uids.add(superSeatInfos.get(i).uid);
        }
        if (!FP.isNullOrEmpty(uids)) {
            CoreFactory.getCore(ISubscribeCore.class).cancelSubscribeUids(LoginUtil.getCurrentUid(), uids);
            MLog.info(TAG, " onPeopleCome() queryAudienceIsSubscribe->queryBookAnchorBatchReq " + uids);
        }
    }

    private void sortSuperSeatInfos() {
        // Sort order: higher seatLevel first, then lower grade, then higher jifen, then higher
        // honour. For example seatLevel 2 comes before 1; at equal seatLevel grade 3 comes before
        // grade 5; after that jifen 900 comes before 100.
        Collections.sort(superSeatInfos, new Comparator<SuperSeatInfo>() {
            @Override
            public int compare(SuperSeatInfo o1, SuperSeatInfo o2) {
                if (o1.seatLevel != o2.seatLevel) {
                    // The subtraction gives the sign: with o1.seatLevel 2 and o2.seatLevel 1 it
                    // returns -1, so o1 sorts first.
                    return o2.seatLevel - o1.seatLevel;
                } else if (o1.grade != o2.grade) {
                    return o1.grade - o2.grade;
                } else if (o1.jifen != o2.jifen) {
                    return o2.jifen - o1.jifen;
                } else {
                    return o2.honour - o1.honour;
                }
            }
        });
    }

    /**
     * Copies the flag for each seat holder whose uid is a key in subscribeFlags; holders missing
     * from the map keep their previous subscribed value. The view is then refreshed with a sorted
     * copy.
     */
    private void updateSubscribeFlags(Map<Long, Boolean> subscribeFlags) {
        Iterator<SuperSeatInfo> it = superSeatInfos.iterator();
        while (it.hasNext()) {
            SuperSeatInfo SuperSeatInfo = it.next();
            if (subscribeFlags.containsKey(SuperSeatInfo.uid)) {
                SuperSeatInfo.subscribed = subscribeFlags.get(SuperSeatInfo.uid);
            }
        }
        List<SuperSeatInfo> notifyDatas = copySortedSuperSeatInfos();
        notifySuperSeatView(notifyDatas);
    }

    /**
     * 截取，超过40条数据，只保留前40条
     */
    public static List<SuperSeatInfo> truncateToMaxCount(List<SuperSeatInfo> superSeatInfos) {
        // For a list of 55 entries this returns the first 40 as a subList view backed by the
        // argument, not as a new list. At 40 or fewer entries the argument itself is returned.
        if (superSeatInfos.size() > MAX_DISPLAY_COUNT) {
            return superSeatInfos.subList(0, MAX_DISPLAY_COUNT);
        }
        return superSeatInfos;
    }

    private void notifySuperSeatView(List<SuperSeatInfo> infos) {
        // Posts on the plugin bus. Both callers pass a copy, so the truncated view is backed by
        // that copy and not by superSeatInfos.
        PluginBus.INSTANCE.get().post(new IEntIdentityClient_updataSuperSeatView_EventArgs(truncateToMaxCount(infos)));
    }

    /**
     * 显示时布局参数
     */
    @Override
    public ViewGroup.LayoutParams createShowLayoutParams() {
        // Built once and cached in the field: aligned to the parent's bottom-left with a 44 dp
        // left margin, converted to pixels for the current screen density.
        if (hideLayoutParams == null) {
            hideLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            hideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            hideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hideLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(44f, getContext());
        }
        return hideLayoutParams;
    }

    /**
     * 隐藏时布局参数
     */
    @Override
    public ViewGroup.LayoutParams createHideLayoutParams() {
        // Also cached after the first call, with the same alignment but a 48 dp bottom margin
        // instead of a left margin.
        if (showLayoutParams == null) {
            showLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            showLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            showLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            showLayoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(48f, getContext());
        }
        return showLayoutParams;
    }

    public void onNobleTopMallRsp2(INobleSeatClient_onNobleTopMallRsp_EventArgs event) {
        MLog.info(TAG, " onNobleTopMallRsp() event.mNobleList.size = " + event.nobleInfos.size());
        // The full list from the core goes through the same merge as incremental updates: entries
        // with seatLevel above zero are added or replaced, and others are removed if present.
        updateSuperSeatList(toSuperSeatInfos(event.nobleInfos), false);
    }

    public List<SuperSeatInfo> toSuperSeatInfos(List<NobleSeatProtocol.MobileNobleInfo> nobleInfos) {
        List<SuperSeatInfo> superSeatInfos = new ArrayList<>();
        for (int i = 0; i < nobleInfos.size(); i++) {
            SuperSeatInfo info = new SuperSeatInfo();
            NobleSeatProtocol.MobileNobleInfo noble = nobleInfos.get(i);
            info.uid = noble.uid.longValue();
            info.nickName = noble.getNickName();
            info.grade = noble.grade.intValue();
            info.honour = noble.curHonour.intValue();
            // seatLevel and jifen come from string values in the extend map under hasSeat2 and
            // productTotalValues, parsed with StringUtils.safeParseInt. seatLevel later decides
            // whether the entry is kept as a seat holder.
            info.seatLevel = StringUtils.safeParseInt(noble.extend.get("hasSeat2"));
            info.jifen = StringUtils.safeParseInt(noble.extend.get("productTotalValues"));
            // The icon URL and medal JSON are set only when their keys are present; otherwise the
            // bean keeps its default values.
            if (noble.extend.containsKey("userLevelMobIconUrl")) {
                info.userLevelMobIconUrl = noble.extend.get("userLevelMobIconUrl");
            }
            if (noble.extend.containsKey("Medal")) {
                info.medalJson = noble.extend.get("Medal");
            }
            superSeatInfos.add(info);
        }
        return superSeatInfos;
    }

    @Override
    public void init() {
        // Marks the core's noble list as loaded before requesting it; onDispose sets the flag back
        // to false.
        if (!CoreFactory.getCore(INobleSeatCore.class).isNobleListLoaded()) {
            CoreFactory.getCore(INobleSeatCore.class).setNobleListLoaded(true);
        }
        // contentView is an empty LinearLayout; the seat list itself reaches its view only through
        // updataSuperSeatView events.
        contentView = new LinearLayout(getContext());
        contentView.setVisibility(View.VISIBLE);
        // The response comes back as an INobleSeatClient_onNobleTopMallRsp event on the Live
        // plugin bus and reaches onNobleTopMallRsp2 once events are bound.
        CoreFactory.getCore(INobleSeatCore.class).requestNobleSeat();

    }

    @Override
    public void onDispose() {
        CoreFactory.getCore(INobleSeatCore.class).setNobleListLoaded(false);
        CoreFactory.getCore(INobleSeatCore.class).clearNobleSeat();
        super.onDispose();
        superSeatInfos.clear();
        // svgaDownloadDisposables is static, so disposing here also cancels downloads started by
        // any other instance. Clearing it lets downloadSuperSeatSvga start downloads again.
        for (int i = 0; i < svgaDownloadDisposables.size(); i++) {
            if (svgaDownloadDisposables.get(i) != null) {
                svgaDownloadDisposables.get(i).dispose();
            }
        }
        svgaDownloadDisposables.clear();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        // Acts only when the channel state is In_Channel. It then clears the local list, the
        // shown-effect uids and the core's cache before requesting the list again.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            superSeatInfos.clear();
            effectShownUids.clear();
            ICoreManagerBase.getCore(INobleSeatCore.class).clearNobleSeat();
            // Posts the live, now empty list directly, with no copy or truncation, so the view is
            // emptied before the new response arrives.
            PluginBus.INSTANCE.get().post(new IEntIdentityClient_updataSuperSeatView_EventArgs(superSeatInfos));
            CoreFactory.getCore(INobleSeatCore.class).requestNobleSeat();
        }
    }

    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs event) {
        MLog.info(TAG, " onQueryBookAnchorBatchResult() event.mFriendList.size = " + event.getBookStatusMap().size() + " " + event.getBookStatusMap());
        long uid = event.getUid();
        Map<Long, Boolean> subscribeFlags = event.getBookStatusMap();
        // Results for any uid other than the logged-in user are ignored.
        if (uid != LoginUtil.getCurrentUid()) {
            return;
        }
        updateSubscribeFlags(subscribeFlags);
    }

    public void onIncSuperSeatData2(IEntIdentityClient_onIncSuperSeat_EventArgs event) {
        MLog.info(TAG, " onIncSuperSeatData() event.mList.size = " + event.getList());
        for (int i = 0; i < event.getList().size(); i++) {
            SuperSeatInfo superSeatInfo = event.getList().get(i);
            MLog.info(TAG, String.valueOf(enterEffectTimes.get(superSeatInfo.uid)) + "  " + EXPIRE_INTERVAL_MS);
            // An effect is queued when the uid has no recorded time, or its time is more than
            // EXPIRE_INTERVAL_MS old, and the uid is not yet in effectShownUids. Example: queued
            // at time T and seen again at T + 16 min in the same channel, the time test passes but
            // effectShownUids still holds the uid, so nothing is queued until onJoinChannelSuccess
            // clears that list.
            if (enterEffectTimes.get(superSeatInfo.uid) == null || System.currentTimeMillis() - enterEffectTimes.get(superSeatInfo.uid) > EXPIRE_INTERVAL_MS) {
                MLog.info(TAG, "superseat have expired or never show enteranimation in this device");
                if (!effectShownUids.contains(superSeatInfo.uid)) {
                    effectShownUids.add(superSeatInfo.uid);
                    BroadCastQueueManager.INSTANCE.addMsgToLast2(new SuperSeatInfoBean(superSeatInfo), "top_right_area_queue");
                    MLog.info(TAG, "show superseat enter effect");
                    // Setting this before the merge below keeps updateSuperSeatList from posting
                    // the SUPERSEAT_MIC icon for this batch.
                    showingEnterEffect = true;
                    enterEffectTimes.put(superSeatInfo.uid, System.currentTimeMillis());
                }
            }
        }
        // Every entry in the event is merged, including those whose effect was not queued.
        updateSuperSeatList(event.getList(), true);
    }

    public void onNobleSeatInfoRemoveRsp2(INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs event) {
        MLog.info(TAG, " onNobleSeatInfoRemoveRsp() event.mList.size = " + event.uids.size());
        List<SuperSeatInfo> tobeRemoved = new ArrayList<>();
        for (int i = 0; i < event.uids.size(); i++) {
            long uid = event.uids.get(i).longValue();
            // Each placeholder carries only the uid and seatLevel -1. The negative level sends it
            // down the removal branch of updateSuperSeatList, which looks up the stored entry
            // through SuperSeatInfo.equals.
            SuperSeatInfo superSeatInfo = new SuperSeatInfo();
            superSeatInfo.uid = uid;
            superSeatInfo.seatLevel = -1;
            tobeRemoved.add(superSeatInfo);
        }
        updateSuperSeatList(tobeRemoved, true);
    }

    /**
     * Merges a batch into superSeatInfos. Entries with seatLevel above 0 replace an equal existing
     * entry or are appended; all others remove an equal entry if one exists. Matching goes through
     * SuperSeatInfo.equals via contains, indexOf and remove.
     */
    private void updateSuperSeatList(List<SuperSeatInfo> tobeChangedSuperSeat, boolean realtime) {
        int orginSuperSeatSize = this.superSeatInfos.size();
        boolean firstValid = false;
        for (int i = 0; i < tobeChangedSuperSeat.size(); i++) {
            SuperSeatInfo tobe = tobeChangedSuperSeat.get(i);
            boolean isSuperSeat = tobe.seatLevel > 0;
            if (isSuperSeat) {
                if (superSeatInfos.contains(tobe)) {
                    superSeatInfos.set(superSeatInfos.indexOf(tobe), tobe);
                    MLog.info(TAG, " onPeopleChange() child: " + i + ", No problem, can be add in. But exist yet, need to replace. " + tobe.toString());
                } else {
                    superSeatInfos.add(tobe);
                    MLog.info(TAG, " onPeopleChange() child: " + i + ", No problem, can be add in. " + tobe.toString());

                    // At most one SUPERSEAT_MIC post per call, on the first appended holder, and
                    // none if an enter effect was queued just before; replacements never post.
                    if (!firstValid && !showingEnterEffect) { // 有超级座位，就显示超级座位的麦位类型
                        RxBus.getDefault().post(IMobileLiveClient_onUpdateMicIcon_EventArgs.SUPERSEAT_MIC);
                        firstValid = true;
                    }
                }
                // Called for every holder in the batch, but it returns early once downloads are
                // recorded.
                downloadSuperSeatSvga();
            } else {
                if (superSeatInfos.contains(tobe)) {
                    superSeatInfos.remove(tobe);
                    // NORMAL_MIC is posted only when a removal empties the list.
                    if (superSeatInfos.size() == 0) {
                        RxBus.getDefault().post(IMobileLiveClient_onUpdateMicIcon_EventArgs.NORMAL_MIC);
                    }
                    MLog.info(TAG, " onPeopleCome() child: " + i + ", ops! seatLevel <= 0. Remove in superSeatInfos because is exist, and Skip. " + tobe.toString());
                } else {
                    MLog.info(TAG, " onPeopleCome() child: " + i + ", ops! seatLevel <= 0. Skip. " + tobe.toString());
                }
            }
        }
        // The subscription call happens only when all three hold: the batch did not shrink the
        // list, more than 500 ms have passed since the last call, and the list is non-empty.
        // Example: going from 3 to 4 entries 600 ms after the last call triggers it, while going
        // from 3 to 2 never does.
        if (superSeatInfos.size() >= orginSuperSeatSize) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastSubscribeQueryTime) > 500) {
                lastSubscribeQueryTime = currentTime;
                if (superSeatInfos.size() != 0) {
                    querySubscribeState();
                }
            }
        }
        MLog.info(TAG, " onPeopleCome() now, superSeatInfos.size = " + superSeatInfos.size());
        // Reset on every call, so the suppression set by onIncSuperSeatData2 lasts only for this
        // merge.
        showingEnterEffect = false;
        notifySuperSeatView(copySortedSuperSeatInfos());
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused for later rebinds; its invoke flag makes a
        // repeated bind do nothing.
        if (this.eventBinder == null) {
            this.eventBinder = new NobleMall$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }

}

/*
 * Keeps the lists of slide-side business functions plus per-user flags for the live room.
 * querySlideBizModules fills bizInfoMap from an allocation response. querySlideBizFunctions sends
 * a custom protocol request whose response, in onProtocolSuccess, replaces bizInfos after A/B-test
 * filtering. Each successful non-empty load posts an update event and a load-finished event on
 * LiveRoomRxBus. The class also holds enabled tags, the noble level, red dot state (in memory and
 * in per-account prefs) and loaded and pending-dialog flags.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.impl;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.yy.abtest.YYABTestSDK;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.ent.allocation.domain.pb.nano.Allocation;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.slidefunction.SlideBizInfo;
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizLoadFinshedEventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizRedDotEventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.ISlideBizClient_updateBizeFunctionsFinished_EventArgs;
import com.yy.mobile.plugin.livebasebiz.slidefunction.util.PluginIdTagMapHelper;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.INobleChange_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SlideBizFunctionsImpl extends AbstractBaseCore implements ISlideBizFunctionsCore {
    public boolean showDialogPending = false;

    public static final String TAG = "SlideBizFunctionsImpl";

    public EventBinder eventBinder;

    /**
     * Replaced only by onProtocolSuccess. The getter hands out a shallow clone.
     */
    public ArrayList<SlideBizInfo> bizInfos = new ArrayList<>();

    /**
     * addTag keeps this list free of empty tags and duplicates.
     */
    public ArrayList<String> enabledTags = new ArrayList<>();

    /**
     * Maps a module name to its items. Modules without items get no key.
     */
    public Map<String, List<SlideBizInfo>> bizInfoMap = new HashMap<>();

    /**
     * Stored as a string and reset to "0" on logout.
     */
    public String nobleLevel = "0";

    /**
     * Cleared when the current channel is left.
     */
    public Boolean redDotVisible = false;
    /**
     * 是否加载完成
     */
    public boolean functionsLoaded = false;
    /**
     * Holds the pending module query so it can be dropped when a new query starts or on unbind.
     */
    public Disposable requestDisposable;

    public SlideBizFunctionsImpl() {
        // Event binding and protocol registration happen before the core is bound to the protocol
        // type.
        onEventBind();
        SlideBizFunctionsProtocol.register();
        addTag("turn_table_entry");
        ProtosMapper.bindCore(SlideBizFunctionsProtocol.MsgMaxType.protocolType.longValue(), this);
    }

    @Override
    public void addTag(String tag) {
        // Null or empty tags are ignored. Adding "a" twice keeps a single entry.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (!enabledTags.contains(tag)) {
            enabledTags.add(tag);
        }
    }

    @Override
    public boolean containsTag(String tag) {
        return enabledTags.contains(tag);
    }

    @Override
    public void querySlideBizModules() {
        Allocation.QueryAllocationListReq req = new Allocation.QueryAllocationListReq();
        // The previous query is disposed first, so only the latest response can update bizInfoMap.
        RxUtils.dispose(requestDisposable);
        requestDisposable = sendEntRequest(Allocation.QueryAllocationListRsp.class, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> {
                    MLog.info(TAG, "querySlideBizFunc:" + (rsp.modules != null
                            ? "queryAllocationListRsp: " + rsp.modules.length : "queryAllocationListRsp: "));
                    Allocation.AllocationModule[] modules = rsp.modules;
                    // An empty response keeps the previous map and posts no events.
                    if (FP.isEmpty(modules)) {
                        return;
                    }
                    // The map is cleared only after a non-empty response, so old modules absent
                    // from the new response are removed.
                    bizInfoMap.clear();
                    for (Allocation.AllocationModule module : modules) {
                        List<SlideBizInfo> list = new ArrayList<>();
                        if (!FP.isEmpty(module.items)) {
                            for (Allocation.AllocationItem item : module.items) {
                                list.add(new SlideBizInfo(item));
                            }
                            bizInfoMap.put(module.moduleName, list);
                        }
                    }
                    LiveRoomRxBus.getBus().post(new ISlideBizClient_updateBizeFunctionsFinished_EventArgs());
                    MLog.info(TAG, "[mSlideBizInfoMap]" + bizInfoMap.size());
                    LiveRoomRxBus.getBus().post(new SlideBizLoadFinshedEventArgs());
                }, RxUtils.errorConsumer(TAG));
    }

    @Override
    public Map<String, List<SlideBizInfo>> getSlideBizInfoMap() {
        // Copies the map but not its lists, so the lists are shared with this core.
        return new HashMap<>(bizInfoMap);
    }

    @Override
    public void querySlideBizFunctions(long topSid, long subSid, String moduleFlag) {
        MLog.infoTagged(TAG, "querySildeBizFunctions: topCid=%s, subCid=%s, moduleFlag=%s", topSid, subSid, moduleFlag) ;
        // 构建服务请求协议，并填入请求参数
        SlideBizFunctionsProtocol.QuerySlideBizReq req = new SlideBizFunctionsProtocol.QuerySlideBizReq();
        // The IDs are wrapped in Uint32 for the protocol. The version comes from the installed
        // app's version name.
        req.topCid = new Uint32(topSid);
        req.subCid =   new Uint32(subSid);
        req.sourceCid =    new Uint32(2);
        req.version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.moduleFlag = moduleFlag;
        // 发送
        sendEntRequest(req);
    }

    /**
     * Returns true to drop the item. A null or blank test ID keeps it. Layer JSON with action 2,
     * or with no action field, drops it; for example, {"action":1} keeps it and {} drops it. No
     * layer data drops it, and any exception keeps it.
     */
    private boolean isFilteredByAbTest(SlideBizInfo slideBizInfo) {
        boolean needFilter = false;
        try {
            if (null == slideBizInfo.androidAbtestId || slideBizInfo.androidAbtestId.trim().equals("")) {
                return needFilter;
            }
            JSONObject param = YYABTestSDK.getClient().getLayerJson(slideBizInfo.androidAbtestId);
            if (null != param) {
                MLog.info(TAG, "[abtest_dev][abTestFilter][slideBizInfo " + "abTestData=" + param.toString() + "]");
                needFilter = param.optInt("action", 2) == 2;
            } else {
                // 没有实验数据时过滤
                needFilter = true;
                MLog.info(TAG, "[abtest_dev][abTestFilter][slideBizInfo no]");
            }
        } catch (Throwable t) {
            MLog.info(TAG, "[abtest_dev][abTestFilter][slideBizInfo t=" + t + "]");
            return false;
        }
        return needFilter;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        // 通过IProtocol判断是哪条协议返回
        IEntProtocol iProtocol = args.getProtocol();//获取到的即为服务端返回的数据协议
        // 判断是响应协议
        if (iProtocol.getMinType().equals(SlideBizFunctionsProtocol.MsgMinType.responseType)) {
            // 获取Response协议
            SlideBizFunctionsProtocol.QuerySlideBizRsp rsp = (SlideBizFunctionsProtocol.QuerySlideBizRsp) iProtocol;
            // Only result 0 with at least one info replaces the list. Failed or empty responses
            // keep the old list and post no events.
            if (rsp.response != null && rsp.response.result == 0) {
                if (rsp.response.infos != null && rsp.response.infos.size() > 0) {
                    // The list is cleared and refilled in place, so earlier clones from
                    // getSlideBizInfoList are unaffected.
                    bizInfos.clear();
                    for (SlideBizInfo info : rsp.response.infos) {
                        if (isFilteredByAbTest(info)) {
                            continue;
                        }

                        bizInfos.add(info);
                    }
                    // 通知列表刷新
                    LiveRoomRxBus.getBus().post(new ISlideBizClient_updateBizeFunctionsFinished_EventArgs());
                    // 打印日志
                    MLog.info(TAG, "[SlideBizInfoList]" + bizInfos.toString());
                    LiveRoomRxBus.getBus().post(new SlideBizLoadFinshedEventArgs());
                }
            }
        }
    }

    @Override
    public String getNobleLevel() {
        return nobleLevel;
    }

    @Override
    public void setNobleLevel(String level) {
        nobleLevel = level;
    }

    @Override
    public List<SlideBizInfo> getSlideBizInfoList() {
        // Shallow clone, so callers can reorder it, but the SlideBizInfo objects are shared.
        return (List<SlideBizInfo>) bizInfos.clone();
    }

    @Override
    public void setRedDotVisible(boolean visible) {
        redDotVisible = visible;
    }

    @Override
    public boolean isRedDotVisible() {
        return redDotVisible;
    }

    @Override
    public void setBizRedDot(String tag, boolean hasBeenOpen) {
        // Nothing is written when logged out. The key is the prefix plus the tag, per account.
        if (LoginUtil.isLogined()) {
            AccountPref.getInstance(LoginUtil.getCurrentUid()).putBoolean("SLIDEBIZ_REDDOT_" + tag, hasBeenOpen);
        }
    }

    /**
     * 判断分页条目是否展示红点
     *
     * @return true为需展示 false不展示
     */
    @Override
    public boolean isShowBizRedDot(String tag) {
        boolean isReddotShow = AccountPref.getInstance(LoginUtil.getCurrentUid()).getBoolean("SLIDEBIZ_REDDOT_" + tag, false);
        MLog.info(TAG, "isShowBizRedDot==" + tag+ "/" +isReddotShow);
        // When the tag maps to a plugin tag other than "0" or empty, both flags must be true. For
        // example, a stored tag flag of true and a plugin flag of false gives false.
        String pluginTag = PluginIdTagMapHelper.getMapping(tag);
        if ("0".equals(pluginTag) || TextUtils.isEmpty(pluginTag)) {
            return isReddotShow;
        }
        boolean isPluginRedDot = AccountPref.getInstance(LoginUtil.getCurrentUid()).getBoolean(
                "PLUGINCENTER_REDDOT_" + pluginTag, false);
        MLog.info(TAG, "isShowBizRedDot==" + isPluginRedDot);
        return isReddotShow && isPluginRedDot;
    }

    /**
     * 设置加载状态
     */
    @Override
    public void setLoaded(boolean isLoaded) {
        functionsLoaded = isLoaded;
    }

    /**
     * 获取侧滑数据加载状态
     */
    @Override
    public boolean isLoaded() {
        return functionsLoaded;
    }

    @Override
    public void setShowDialogPending(boolean pending) {
        showDialogPending = pending;
    }

    @Override
    public boolean isShowDialogPending() {
        return showDialogPending;
    }

    @Override
    public void removeTag(String tag) {
        // Because addTag prevents duplicates, remove drops the single matching entry.
        if (enabledTags.contains(tag)) {
            enabledTags.remove(tag);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused. Its own guard ignores repeated binds.
        if (eventBinder == null) {
            eventBinder = new SlideBizFunctionsImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding comes before the pending module query is disposed.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
        super.onEventUnBind();
        RxUtils.dispose(requestDisposable);
    }

    public void onReceiveNobelInfo(INobleChange_EventArgs args) {
        // Only events for the current user with type 0, 3 or 4 update the level and post the
        // refresh event on the default RxBus.
        if (LoginUtil.getCurrentUid() == args.uid) {
            if(args.type == 3 || args.type == 4 || args.type == 0){
                MLog.debug(TAG,"onReceiveNobelUpNotify"+ args.level+"/" + args.type);
                this.nobleLevel = String.valueOf(args.level);
                RxBus.getDefault().post(new IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs());
            }
        }

    }

    public void onLogoutSuccessEvent(IAuthClient_onLogout_EventArgs eventArgs) {
        nobleLevel = "0";
        MLog.debug(TAG, "logout");
    }

    /**
     * 收到红点状态更新的回调
     * @param busEventArgs
     */
    public void updateBizRedDotState(SlideBizRedDotEventArgs busEventArgs){
        MLog.info(TAG,"updateBizRedDotState busEventArgs= $busEventArgs");
        // Writes through the ISlideBizFunctionsCore that CoreFactory returns, so the write follows
        // that core's login check.
        CoreFactory.getCore(ISlideBizFunctionsCore.class).setBizRedDot(busEventArgs.actionTag,busEventArgs.showRedDot);
    }


    /**
     * 离开当前频道
     * @param event
     */
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event){
        MLog.info(TAG, "leaveCurrentChannel：");
        // Only the in-memory flag is cleared. Per-tag values in account prefs stay.
        redDotVisible = false;
    }
}

/*
 * Drives the bottom-entry red dot and bubble tips using the slide biz functions core. A red-point
 * request is sent when the constructor finds the user in a channel with biz entries loaded, and
 * again each time the "Live" bus reports that biz functions finished loading. The direct reply and
 * any broadcast of the same response both go to updateIconRedDot on the main thread, which posts a
 * red-dot event. After a load event, if an AB test is on and the screen is not landscape, bubble
 * events are posted and the last one is kept for getBubbleTipsEvent.
 */
package com.garvato.core.usergrowntask;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebizwrapper.slidefunction.SlideBizInfo;
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizLoadFinshedEventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizRedDotEventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.usergrowntask.abtest.BottomBubbleTipsABTest;
import com.garvato.core.usergrowntask.event.BottomBubbleTipsEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 用户增长core 包含：  底部按钮任务红点逻辑
 * <p>
 */
public class UserGrownCoreImp extends AbstractBaseCore implements IUserGrownCore {

    public static String logTag = "UserGrownCoreImp";

    public EventBinder eventBinder;

    /**
     * Holds the last bubble posted by onBizFunctionsLoaded; it is null until one is posted.
     */
    public BottomBubbleTipsEvent bubbleTipsEvent;

    /**
     * Read once in the constructor. It may be null, in which case updateIconRedDot returns early.
     */
    public ISlideBizFunctionsCore slideBizFunctions;

    /**
     * Sent with each red-dot event to name the entry the dot applies to.
     */
    public static String entryName = "growUPTask_entry";

    public UserGrownCoreImp() {
        // Event binding and protocol registration both happen before any red-point request is
        // sent.
        onEventBind();
        UserGrownTaskProtocol.registerProtocols();
        slideBizFunctions = CoreFactory.getCore(ISlideBizFunctionsCore.class);

        // The early query runs only when both conditions hold; otherwise the first query waits for
        // a load-finished event handled by onBizFunctionsLoaded.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            if (slideBizFunctions != null && slideBizFunctions.getSlideBizInfoMap().size() > 0) {
                queryRedPoint();
            }
        }

        registerRedPointListener();
    }

    private boolean isBubbleTipsAbTest() {
        BottomBubbleTipsABTest bottomBubbleTipsABTest = Kinds.of(BottomBubbleTipsABTest.class);
        return bottomBubbleTipsABTest.isEnabled();
    }

    /**
     * 判断当前贵族等级，是否显示气泡
     */
    private boolean shouldShowForNobleLevel(String level) {
        boolean tag = true;
        if (!TextUtils.isEmpty(level)) {
            // 具体见SlideBizInfo
            String currentLevel = slideBizFunctions.getNobleLevel();
            // Compares positions in nobleTypes. For example, with the required level at index 3
            // and the current level at index 1, the bubble is hidden. A current level that is not
            // found gives -1, which hides any bubble whose level is found. An empty required level
            // always shows the bubble.
            if (SlideBizInfo.nobleTypes.indexOf(currentLevel) < SlideBizInfo.nobleTypes.indexOf(level)) {
                tag = false;
            }
        }
        return tag;
    }

    public void registerRedPointListener() {
        // Handles red-point responses pushed without a request, using the same handler as the
        // reply in queryRedPoint; errors are only logged.
        registerBroadcast(UserGrownTaskProtocol.PQueryRedPointRsp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserGrownTaskProtocol.PQueryRedPointRsp>() {
                    @Override
                    public void accept(UserGrownTaskProtocol.PQueryRedPointRsp pQueryRedPointRsp) throws Exception {
                        updateIconRedDot(pQueryRedPointRsp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.info(logTag, "[shobal][registerBroadcast][throwable=" + throwable + "]");
                    }
                });
    }

    public void updateIconRedDot(UserGrownTaskProtocol.PQueryRedPointRsp pQueryRedPointRsp) {
        if(slideBizFunctions == null){
            return;
        }
        MLog.info(logTag, "[shobal][updateIconRedDot][pQueryRedPointRsp=" + pQueryRedPointRsp.toString() + ",size=" + slideBizFunctions.getSlideBizInfoMap().size() + "]");
        // Nothing is posted while no biz entries are loaded, so a response that arrives before
        // loading leaves the dot unchanged.
        if (slideBizFunctions.getSlideBizInfoMap().size() > 0) {
            if (pQueryRedPointRsp != null) {
                // Only a value of exactly 1 turns the dot on; 0 or any other value turns it off.
                // The result field is not consulted.
                boolean openRedPoint = (pQueryRedPointRsp.redPoint.intValue() == 1);
                LiveRoomRxBus.getBus().post(new SlideBizRedDotEventArgs(openRedPoint, entryName));
            }
        }
    }


    @Override
    public void queryRedPoint() {
        // A new request with an empty extendInfo is sent on each call, and the reply is handled on
        // the main thread.
        UserGrownTaskProtocol.PQueryRedPointReq pQueryRedPointReq = new UserGrownTaskProtocol.PQueryRedPointReq();
        sendEntRequest(UserGrownTaskProtocol.PQueryRedPointRsp.class, pQueryRedPointReq)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<UserGrownTaskProtocol.PQueryRedPointRsp>() {
                            @Override
                            public void accept(UserGrownTaskProtocol.PQueryRedPointRsp pQueryRedPointRsp) throws Exception {
                                updateIconRedDot(pQueryRedPointRsp);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.info(logTag, "[shobal][accept][throwable=" + throwable + "]");
                            }
                        });
    }

    @Override
    public BottomBubbleTipsEvent getBubbleTipsEvent() {
        return this.bubbleTipsEvent;
    }

    public void onBizFunctionsLoaded(SlideBizLoadFinshedEventArgs event) {
        // The red point is queried again on every load event, whether or not the AB test is
        // enabled.
        queryRedPoint();

        MLog.info(logTag, "loadBizFunctionsFinished-isABTest:" + isBubbleTipsAbTest());
        if (isBubbleTipsAbTest()) {
            // Bubbles are posted only when the screen is not in landscape orientation.
            boolean isLandscape = Resources.getSystem().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            // Orientation is read from Resources.getSystem(), the system-wide configuration, not
            // from an activity's own resources.
            if (!isLandscape) {
                // Fetches the core again here instead of using slideBizFunctions, although
                // shouldShowForNobleLevel below still reads the field.
                Map<String, List<SlideBizInfo>> bizInfoMap = CoreFactory.getCore(ISlideBizFunctionsCore.class).getSlideBizInfoMap();
                if (bizInfoMap != null && bizInfoMap.size() > 0) {
                    Set<String> keySet = bizInfoMap.keySet();
                    if (FP.isNullOrEmpty(keySet)) {
                        return;
                    }
                    for (String key : keySet) {
                        List<SlideBizInfo> itemList = bizInfoMap.get(key);
                        // Keys whose list is null or empty are skipped.
                        if (FP.isNullOrEmpty((Collection<SlideBizInfo>) itemList)) {
                            continue;
                        }
                        for (SlideBizInfo item : itemList) {
                            if (!TextUtils.isEmpty(item.bubbleTips)
                                    && shouldShowForNobleLevel(item.nobleLevel)) {
                                bubbleTipsEvent = new BottomBubbleTipsEvent(String.valueOf(item.id), item.name, item.bubbleTips);
                                PluginBus.INSTANCE.get().post(bubbleTipsEvent);
                                // break leaves only the inner loop, so each key can post one
                                // bubble. With two qualifying keys, two events are posted and
                                // bubbleTipsEvent ends up holding the second.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own compareAndSet guard then decides whether
        // this call subscribes again.
        if (eventBinder == null) {
            eventBinder = new UserGrownCoreImp$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Does nothing if no binder was ever created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

/*
 * Fetches and formats the true-love group summary for an ITrueLoveView. setView binds bus events,
 * takes the true-love core and subscribes to anchor-uid changes while lunmai auth is available.
 * Room-type changes, anchor-uid changes and the view's refresh calls resolve the uid through
 * ObtainTrueLoveUidUtils, then show cached group info or request it. Group info that arrives by
 * event is rendered through showTrueLoveInfo. Loading is gated on tabSelected, and release unbinds
 * events and disposes the state subscription.
 */
package com.yy.entertainment.tabviewpager.anchortab;

import android.view.View;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentAnchorUidAction;
import com.yy.mobile.liveapi.mobilelive.lunmai.IAnchorLunMaiAuthCore;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.mobilelive.MobileLiveRoomType;
import com.garvato.core.truelove.ITrueLoveCoreExt;
import com.garvato.core.truelove.TrueLoveGroupInfo;
import com.garvato.core.truelove.TrueLoveInfoEventArgs;
import com.bratevik.utils.FP;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TrueLovePresenter extends MvpPresenter<ITrueLoveView> {

    public static final String TAG = "TrueLovePresenter";
    /**
     * Minimum gap between throttled requests: 10 seconds.
     */
    public static final int REQUEST_INTERVAL_MS = 1000 * 10;
    public ITrueLoveCoreExt trueLoveCore;
    public EventBinder eventBinder;
    /**
     * Zero until the first throttled request, so the first call always goes through.
     */
    public long lastRequestTime;
    /**
     * Non-null while subscribed to anchor-uid changes. It also guards against subscribing twice.
     */
    public Disposable stateSubscription;
    /**
     * Starts false. Until it is set, loadTrueLoveInfo, requestTrueLoveInfo and the anchor-uid
     * listener do nothing.
     */
    public boolean tabSelected;
    public boolean trueLoveEnabled;

    private void releaseStateSubscription() {
        if (stateSubscription != null) {
            stateSubscription.dispose();
            stateSubscription = null;
        }
    }

    public boolean isTabSelected() {
        return tabSelected;
    }

    public void release() {
        // Bus events and state changes are stopped before the base onDestroy runs.
        onEventUnBind();
        releaseStateSubscription();
        onDestroy();
    }

    public void refreshTrueLove() {
        long anchorUid = ObtainTrueLoveUidUtils.obtainTrueLoveUid();
        if (anchorUid > 0L) {
            loadTrueLoveInfo(anchorUid);
        }
    }

    @Override
    public void setView(ITrueLoveView view) {
        // The base view is set before binding, because bound handlers reach getView() through
        // showTrueLoveInfo.
        super.setView(view);
        onEventBind();
        trueLoveCore = (ITrueLoveCoreExt) CoreFactory.getCore(ITrueLoveCore.class);
        subscribeRoomState();
    }

    public void requestTrueLoveInfo(long anchorUid) {
        if (anchorUid != 0 && tabSelected) {
            trueLoveCore.requestGroupInfo(anchorUid);
        }
    }

    public void loadTrueLoveInfo(long anchorUid) {
        if (anchorUid != 0 && tabSelected) {
            // Cached group info is shown at once. On a miss only a request is issued, and display
            // then depends on onTrueLoveInfoEvent.
            TrueLoveGroupInfo loveInfo = trueLoveCore.getGroupInfo(anchorUid);
            if (loveInfo != null) {
                showTrueLoveInfo(loveInfo);
            } else {
                trueLoveCore.requestGroupInfo(anchorUid);
            }
        }
    }

    public void requestTrueLoveInfoLimited(long anchorUid) {
        // Example: a call 4 seconds after the last request is skipped, while one 11 seconds after
        // is sent and resets the clock. Unlike loadTrueLoveInfo, this skips the cache, the
        // tabSelected check and the zero-uid check.
        if (System.currentTimeMillis() - lastRequestTime > REQUEST_INTERVAL_MS) {
            trueLoveCore.requestGroupInfo(anchorUid);
            lastRequestTime = System.currentTimeMillis();
            if (!MLog.isDebuggable3()) {
                MLog.debug(TAG, "requestAnchorTrueLoveGroupInfoWithLimit=" + anchorUid);
            }
        }
    }

    public void setTabSelected(boolean tabSelected) {
        this.tabSelected = tabSelected;
    }

    public void subscribeRoomState() {
        // Subscribes at most once, and only while lunmai auth is available. onRoomTypeChanged
        // calls this again, so the subscription can start later.
        if (stateSubscription == null && CoreFactory.getCore(IAnchorLunMaiAuthCore.class).isLunMaiAuthAvailable()) {
            stateSubscription = LiveRoomDataCenter.INSTANCE.subscribe2(new StateChangedListener2<LiveRoomDataState>() {
                @Override
                public List<Class<? extends StateAction>> getActionClasses() {
                    List<Class<? extends StateAction>> actions = new ArrayList<>();
                    // Limits notifications to anchor-uid changes.
                    actions.add(LiveRoomDataState_CurrentAnchorUidAction.class);
                    return actions;
                }

                @Override
                public void onStateChanged(StateChangedEventArgs<LiveRoomDataState> eventArgs) {
                    // Tab selection and auth availability are rechecked on every change, so uid
                    // changes while the tab is unselected are not loaded.
                    if (eventArgs.action instanceof LiveRoomDataState_CurrentAnchorUidAction
                            && isTabSelected() && CoreFactory.getCore(IAnchorLunMaiAuthCore.class)
                            .isLunMaiAuthAvailable()) {
                        refreshTrueLove();
                    }
                }
            });
        }
    }

    public boolean isTrueLoveEnabled() {
        return trueLoveEnabled;
    }

    public void onRoomTypeChanged(MobileLiveRoomType roomType) {
        loadTrueLoveInfo(ObtainTrueLoveUidUtils.obtainTrueLoveUid());
        subscribeRoomState();
    }

    public void onTrueLoveInfoEvent(TrueLoveInfoEventArgs args) {
        if (args != null && args.getGroupInfo() != null) {
            showTrueLoveInfo(args.getGroupInfo());
        }
    }

    public void showTrueLoveInfo(TrueLoveGroupInfo info) {
        if (info == null) {
            return;
        }
        // When isInRoom() is false the view is hidden. Otherwise the text is built from medalName
        // (or a fixed default label), then "  |  ", then the member count and a fixed suffix.
        if (info.isInRoom()) {
            getView().setTrueLoveVisibility(View.VISIBLE);
            String medalName = info.medalName;
            String showType = "";
            if (FP.empty(medalName)) {
                showType = "珍爱图";
            } else {
                showType = medalName;
            }
            String trueLoveText = showType + "  |  " + info.number + "人已加入";
            getView().showTrueLoveInfo(trueLoveText);
        } else {
            getView().setTrueLoveVisibility(View.GONE);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its own flag keeps repeated binds from
        // subscribing twice.
        if (eventBinder == null) {
            eventBinder = new TrueLovePresenter$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

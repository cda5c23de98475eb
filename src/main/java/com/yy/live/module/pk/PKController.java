/*
 * Hosts the PK view inside a live room, relays its lifecycle to a plugin that draws it, and opens
 * and tracks the web dialogs that PK events ask for. onCreateView inflates the container and
 * creates the rank dialog. Later, onPKStart hands that container, the saved state and the live
 * type to SmallProxy.startAction2 under the PK_VIEW_LIVE action. Orientation changes and
 * destruction are forwarded through startAction3 with a function-name extra. Handlers are reached
 * through PKController$$EventBinder once onEventBind runs, and releaseDialogs dismisses the
 * tracked dialogs on channel leave, on a hide request and on destroy.
 */
package com.yy.live.module.pk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.entlive.events.WebOpenFullScreenWebComponentEventArgs;
import com.duowan.mobile.entlive.events.WebOpenHalfScreenWebComponentEventArgs;
import com.duowan.mobile.livebasebiz.api.LiveBizPluginCenterApi;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.WebLuckyZoneComponentEventArgs;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.pk.action.LuckyZoneSlideActionEvent;
import com.yy.live.module.pk.action.PKRankSlideActionEvent;
import com.yy.live.module.pk.action.ProphetSlideActionEvent;
import com.yy.live.module.pk.pop.LuckyZoneWebDialog;
import com.yy.live.module.pk.pop.PKCommonComponent;
import com.yy.live.module.pk.pop.ProphetWebDialog;
import com.yy.live.module.pk.pop.RankWebDialog;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import androidx.core.os.BundleKt;

public class PKController extends AbstractViewController {
    public static final String TAG = "[11-欢乐斗-PKController]";

    /**
     * Container inflated in onCreateView; it is passed to the plugin as the view it renders into.
     */
    public ViewGroup rootView;
    public Bundle savedState;
    public EventBinder eventBinder;

    /**
     * Created in onCreateView, so a rank slide event that arrives before then is ignored by the
     * null check in onRankSlideAction.
     */
    public RankWebDialog rankDialog;
    /**
     * Created lazily by either lucky zone handler and then shared by both.
     */
    public LuckyZoneWebDialog luckyZoneDialog;
    //可以存储多个可关闭的dialog.
    public List<PKCommonComponent> commonComponents;

    /**
     * Live type chosen by PKModule; it is sent to the plugin as PK_LIVE_TYPE.
     */
    public int pkLiveType = 0;

    public PKController(int pkLiveType) {
        this.pkLiveType = pkLiveType;
    }

    /**
     * Dismisses all three kinds of tracked dialog and skips null list entries. Only
     * commonComponents is emptied; rankDialog and luckyZoneDialog keep their instances for later
     * reuse.
     */
    private void releaseDialogs() {
        if (rankDialog != null) {
            rankDialog.dismissDialogs();
        }

        if (luckyZoneDialog != null) {
            luckyZoneDialog.dismissAll();
        }

        if (commonComponents != null && commonComponents.size() > 0) {
            for (PKCommonComponent commonComponent : commonComponents) {
                if (commonComponent != null) {
                    commonComponent.dismiss();
                }
            }
            commonComponents.clear();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        // The cast requires the root of pk_layout to be a FrameLayout. Inflating with attachToRoot
        // false leaves the attaching to whoever receives the returned view.
        rootView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pk_layout, container, false);

        rankDialog = new RankWebDialog();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class's destroy handling and before the plugin is closed and
        // notified.
        releaseDialogs();

        SinglePluginInfo currentActivatedPluginInfo = CoreFactory.getCore(IPluginCenterCore.class).getCurrentActivatedPlugin();
        // The active plugin is closed only when its id is exactly 104; any other active plugin is
        // left running.
        if (currentActivatedPluginInfo != null && currentActivatedPluginInfo.pluginId == 104L) {
            MLog.info(TAG, "close plugin");
            LiveBizPluginCenterApi.Factory.get().getPluginCenterController().closeActivatedPlugin();
        }

        sendDestroyToSmall("PK_VIEW_LIVE", pkLiveType);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void orientationChanged(boolean isLandSpace) {
        super.onOrientationChanged(isLandSpace);
        // The plugin receives the new orientation and the live type inside a params bundle.
        sendOrientationToSmall("PK_VIEW_LIVE", isLandSpace, pkLiveType);
    }

    private void startPluginActivity(String actionName, Activity activity, Bundle savedState, ViewGroup rootView, int pkLiveType) {
        // Without an activity, nothing is started and nothing is logged.
        if (activity == null) {
            return;
        }
        MLog.info(TAG, "[pkx][smallStart][欢乐斗插件启动]");
        Intent activityIntent = new Intent(actionName);
        // Saved state is forwarded only when present, so a fresh start sends no
        // SAVED_INSTANCE_STATE extra.
        if (savedState != null) {
            activityIntent.putExtra("SAVED_INSTANCE_STATE", savedState);
        }
        Bundle params = new Bundle();
        params.putInt("PK_LIVE_TYPE", pkLiveType);
        activityIntent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", params);
        // Uses whatever pkModuleType holds at call time, which is 0 unless it has been set.
        activityIntent.putExtra("PK_MODULE_TYPE", pkModuleType);
        SmallProxy.startAction2(activityIntent, activity, rootView);
    }

    public int pkModuleType;


    private void sendDestroyToSmall(String pluginActionName, int pkLiveType) {
        String funName = "onDestroy";
        MLog.info(TAG, "[pkx][smallOnDestroy][欢乐斗插件结束]");
        Intent activityIntent = new Intent(pluginActionName);
        activityIntent.putExtra("VIEW_LIFE_FUNCTION_NAME_KET", funName);
        activityIntent.putExtra("PK_MODULE_TYPE", pkModuleType);
        SmallProxy.startAction3(activityIntent, null);
    }

    private void sendOrientationToSmall(String pluginActionName, boolean isLandscape, int pkLiveType) {
        String funName = "onOrientationChanged";
        MLog.info(TAG, "[pkx][smallOnOrientationChanged][欢乐斗插件转屏]");
        Intent activityIntent = new Intent(pluginActionName);
        activityIntent.putExtra("VIEW_LIFE_FUNCTION_NAME_KET", funName);
        Bundle params = new Bundle();
        params.putBoolean("ON_ORIENTATION_CHANGED_PARAMS_BOOLEAN", isLandscape);
        params.putInt("PK_LIVE_TYPE", pkLiveType);
        activityIntent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", params);
        activityIntent.putExtra("PK_MODULE_TYPE", pkModuleType);
        SmallProxy.startAction3(activityIntent, null);
    }

    public void onPKStart(IPKClient_onPKStart_EventArgs event) {
        MLog.info(TAG, "[pkx][onPKStart][欢乐斗插件已经开启的通知]");
        // Before onCreateView has run, both savedState and rootView are still null and are passed
        // as such.
        startPluginActivity("PK_VIEW_LIVE", getActivity(), savedState, rootView, pkLiveType);
    }

    public void onRankSlideAction(PKRankSlideActionEvent event) {
        if (checkActivityValid() && rankDialog != null) {
            rankDialog.showDialog(getSupportFragmentManager());
        }
    }

    public void onProphetSlideAction(ProphetSlideActionEvent event) {
        if (checkActivityValid()) {
            // The prophet dialog is a shared instance that this class does not track, so
            // releaseDialogs does not dismiss it.
            ProphetWebDialog.INSTANCE.showDialog(getSupportFragmentManager(), event.title, event.url);
        }
    }

    public void onLuckyZoneSlideAction(LuckyZoneSlideActionEvent event) {
        if (!checkActivityValid()) {
            return;
        }
        if (luckyZoneDialog == null) {
            luckyZoneDialog = new LuckyZoneWebDialog();
        }
        luckyZoneDialog.showScore(getSupportFragmentManager());
        // Each lucky zone slide also sends a statistic event with fixed ids.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51725", "0001");
    }


    public void onLuckyZoneComponent(WebLuckyZoneComponentEventArgs event) {
        if (!checkActivityValid()) {
            return;
        }

        // A hide request releases every tracked dialog, including the rank dialog and all web
        // components, not only the lucky zone dialog.
        if (event.show) {
            if (luckyZoneDialog == null) {
                luckyZoneDialog = new LuckyZoneWebDialog();
            }
            luckyZoneDialog.showDialog(getSupportFragmentManager());
        } else {
            releaseDialogs();
        }

    }

    // 打开一个全屏的 web 组件
    public void onOpenFullScreenWeb(WebOpenFullScreenWebComponentEventArgs event) {
        if (!checkActivityValid())
            return;

        // The list is created on first use. Each opened component is appended so releaseDialogs
        // can dismiss it, and entries stay in the list until that release.
        if (this.commonComponents == null) {
            this.commonComponents = new ArrayList();
        }
        PKCommonComponent dialog = PKCommonComponent.newInstance(BundleKt.bundleOf(
                new Pair("URL", event.url
                )
        ));
        dialog.showFullScreen(getSupportFragmentManager(), event.fullScreen);
        this.commonComponents.add(dialog);
    }

    public void onOpenHalfScreenWeb(WebOpenHalfScreenWebComponentEventArgs event) {
        if (!checkActivityValid())
            return;

        if (this.commonComponents == null) {
            this.commonComponents = new ArrayList();
        }
        // Besides the URL, the half-screen component receives a title, a landscape-support flag
        // and a help URL under fixed bundle keys.
        PKCommonComponent dialog = PKCommonComponent.newInstance(BundleKt.bundleOf(
                new Pair("URL", event.getUrl()
                ),
                new Pair("TITLE", event.getTitle()),
                new Pair("BUNDLE_ISSUPPORTLANDSPACE", event.getIsSupportLandSpace()),
                new Pair("BUNDLE_HELPURL", event.getHelpUrl())
        ));
        dialog.showHalfScreen(getSupportFragmentManager());
        this.commonComponents.add(dialog);
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        // Leaving the channel closes every tracked dialog but leaves the controller itself alive.
        releaseDialogs();
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind cycles; bindEvent itself ignores a
        // call while its flag is already set.
        if (eventBinder == null) {
            eventBinder = new PKController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // unBindEvent is called only if a binder has been created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

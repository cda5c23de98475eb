/*
 * On the anchor side, reacts to PK loser-gift responses and notifications. When the info matches
 * the current channel and the PK scene config allows it, an OK dialog explains the healing item.
 * The dialog is limited by a counter stored in CommonPref that both handlers share. The
 * constructor binds events and creates the DialogLinkManager, and destroy() unbinds, destroys the
 * animation controller and dismisses any dialog. A lazily created HotGiftAnimPlayController plays
 * the hot-gift animation, and orientation and pause calls are forwarded to it only once it exists.
 */
package com.yy.mobile.ui.gift.guid;

import android.app.Activity;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoRsp_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.PkScenenConfig;

/**
 * 主播端：PK失败礼物信息到达时提示治疗道具的使用说明（最多两次），并可播放热度礼物动画。
 */
public class AnchorHotGiftController extends EmptyEventCompat {
    public ViewGroup container;
    public Activity activity;
    public DialogLinkManager dialogLinkManager;

    public static final String HOT_GIFT_DIALOG_KEY = "anchor_show_hot_gift_dialog";
    /**
     * Preference key holding how many times the healing-item dialog has been shown, read and
     * incremented by both PK handlers.
     */
    public static final String PKSENCE_GIFT_DIALOG_KEY = "anchor_show_pksence_gift_dialog";
    /**
     * Created on the first animation request and re-attached and recreated when it has been
     * detached.
     */
    public HotGiftAnimPlayController animPlayController;
    public EventBinder eventBinder;

    public AnchorHotGiftController(Activity activity, ViewGroup container) {
        super();
        this.activity = activity;
        this.container = container;
        // Events are bound during construction, so the instance receives PK events right away
        // until destroy() unbinds them.
        init();
    }

    private void init() {
        onEventBind();
        dialogLinkManager = new DialogLinkManager(activity);
    }

    /**
     * 播放热度礼物动画
     */
    private void showHotGiftAnim() {
        // Attaching and creating again after detachment makes sure playAnimation runs against a
        // view inside the container.
        if (animPlayController == null) {
            animPlayController = new HotGiftAnimPlayController();
            animPlayController.attach(activity);
            animPlayController.create(null, container);
        } else if (animPlayController.isDetached()) {
            animPlayController.attach(activity);
            animPlayController.create(null, container);
        }
        animPlayController.playAnimation("hot_gift_spark.y2a");
    }

    /**
     * The dialog is shown only when the loser info and config are non-null, mvpUrl102Type is 0,
     * the info's topCid and subCid equal the current channel, and loserEffectLevel is above 0.
     */
    public void onPkLoserGiftInfoRsp(IPKClient_pkLoserGiftInfoRsp_EventArgs args) {
        PkLoserGiftInfo loserGiftInfo = args.getLoserGiftInfo();
        // The current channel info is dereferenced directly, and both ids are compared with the
        // loser info below.
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        PkScenenConfig config = CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig();
        if (loserGiftInfo != null && config != null && config.mvpUrl102Type == 0
                && CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig() != null) {
            if (loserGiftInfo.topCid == topSid && loserGiftInfo.subCid == subSid
                    && loserGiftInfo.loserEffectLevel > 0) {

                //最多显示两次
                YSharedPref pref = CommonPref.getInstance();
                int key = pref.getInt(PKSENCE_GIFT_DIALOG_KEY, 0);
                // Example trace: stored value 0 becomes 1 and the dialog shows, 1 becomes 2 and it
                // shows, and at 2 the method returns, so it shows twice at most. The count rises
                // before the dialog is displayed.
                if (key < 2) {
                    pref.putInt(PKSENCE_GIFT_DIALOG_KEY, ++key);
                } else {
                    return;
                }

                // The count in the message comes from cfLengthNum in the loser info.
                final String msg = "在欢乐斗结束后用户可以赠送" + loserGiftInfo.cfLengthNum
                        + "个治疗神油消除脸部特效，或在30分钟后自己消失。";

                if (dialogLinkManager == null) {
                    dialogLinkManager = new DialogLinkManager(activity);
                }

                // Dismissing any dialog this manager already shows keeps two events from stacking
                // dialogs.
                if (dialogLinkManager != null) {
                    dialogLinkManager.dismissDialog();
                }
                dialogLinkManager.showTitleAndMessageOkDialog("治疗道具", msg, "我知道了", false, false, new OkDialogListener() {
                    @Override
                    public void onOk() {
                        dialogLinkManager.dismissDialog();
                    }
                });
            }
        }
    }

    /**
     * 收到PK失败礼物通知时，向主播提示治疗道具
     */
    public void onPkLoserGiftInfoNotify(IPKClient_pkLoserGiftInfoNotify_EventArgs args) {
        PkLoserGiftInfo loserGiftInfo = args.getLoserGiftInfo();
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        PkScenenConfig config = CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig();
        if (loserGiftInfo != null && config != null && config.mvpUrl102Type == 0
                && CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig() != null) {

            // Same checks as onPkLoserGiftInfoRsp, except this path requires loserEffect to equal
            // 1 instead of a positive loserEffectLevel.
            if (loserGiftInfo.topCid == topSid && loserGiftInfo.subCid == subSid
                    && loserGiftInfo.loserEffect == 1) {

                //最多显示两次
                YSharedPref pref = CommonPref.getInstance();
                // Shares the counter with onPkLoserGiftInfoRsp, so the two shows are split across
                // both events.
                int key = pref.getInt(PKSENCE_GIFT_DIALOG_KEY, 0);
                if (key < 2) {
                    pref.putInt(PKSENCE_GIFT_DIALOG_KEY, ++key);
                } else {
                    return;
                }

                final String msg = "在欢乐斗结束后用户可以赠送" + loserGiftInfo.cfLengthNum
                        + "个治疗神油消除脸部特效，或在30分钟后自己消失。";

                if (dialogLinkManager == null) {
                    dialogLinkManager = new DialogLinkManager(activity);
                }
                if (dialogLinkManager != null) {
                    dialogLinkManager.dismissDialog();
                }

                dialogLinkManager.showTitleAndMessageOkDialog("治疗道具", msg, "我知道了", false, false, new OkDialogListener() {
                    @Override
                    public void onOk() {
                        dialogLinkManager.dismissDialog();
                    }
                });
            }
        }
    }

    /****************************事件绑定*****************************************/
    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and the same proxy is reused on later binds.
        if (eventBinder == null) {
            eventBinder = new AnchorHotGiftController$$EventBinder();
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

    /****************************生命周期代码*****************************************/
    public void destroy() {
        // Unbinding comes first so no PK event can open a dialog while the rest is being torn
        // down.
        onEventUnBind();
        if (animPlayController != null) {
            animPlayController.destroy();
        }
        if (dialogLinkManager != null) {
            dialogLinkManager.dismissDialog();
        }
    }

    public void orientationChanged(boolean isFullScreen) {
        if (animPlayController != null) {
            // Forwarded only if an animation has been started at least once.
            animPlayController.orientationChanged(isFullScreen);
        }
    }

    public void pause() {
        if (animPlayController != null) {
            // Does nothing until the animation controller exists.
            animPlayController.pause();
        }
    }
}

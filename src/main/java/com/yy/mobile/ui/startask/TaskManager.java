/*
 * Drives the task-reward prompts shown over the app's tabs. Cavalier and channel events arrive
 * through TaskManager$$EventBinder. Each handler uses the current route tag, the paused flag and
 * the login state to decide whether to act now or set a pending flag. Those pending flags are
 * consumed later: by showTask when the route changes, and by onResume when the host comes back.
 * init must run first, because it creates the TaskEffectController and sets the context; until
 * then, effects are skipped. Results leave the class as RxBus posts, CommonPref values, statistic
 * events and a WeekTaskDialogFragment.
 */
package com.yy.mobile.ui.startask;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICavalierClient_changeTab_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskAwardRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.ICavalierCore;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class TaskManager extends EmptyEventCompat implements AbsTaskManager {
    public static final String TAG = "TaskManager";
    public Context context;

    public EventBinder eventBinder;

    public TaskEffectController effectController;
    public final int weakEffectType = 2;

    public final int effectIconId = 46;
    public final int effectDuration = 1;

    public final int finishedType = 2;
    public static final int flagBit15 = 32768;
    public static final int flagBit16 = 65536;
    /**
     * This is static, so the last route passed to showTask is shared by every instance and
     * returned by getCurrentTag. It holds the live index route until showTask is first called.
     */
    public static String currentTag = "/YY5LiveIndex/Home";
    /**
     * pendingFinish and the four pending fields below store one onTaskFinish call received while
     * paused. onResume replays it once and clears the flag; a second call while paused overwrites
     * the first.
     */
    public boolean pendingFinish = false;

    public int pendingCount = 0;
    public String pendingText1 = "";
    public String pendingText2 = "";
    public int pendingType = 0;

    /**
     * Set when the animation ends or when a positive reward arrives off the Me tab. showTask on
     * /Me/Home sends the statistic, posts the red-dot events and then resets it.
     */
    public boolean redDotPending = false;

    /**
     * Set when the app-start reward (a finish event with count 2 and result 1) cannot be shown
     * yet. It is consumed by showTask on the Me tab, or by onResume through a delayed check.
     */
    public boolean pendingAppStartReward = false;

    /**
     * Follows onPause and onResume. While true, onTaskNickGuid ignores hints and onTaskFinish
     * defers its work instead of playing it.
     */
    public boolean paused = false;

    /**
     * Records the type of the last effect played through playTaskEffect. On the Me tab, showTask
     * sends an extra statistic when it equals 2, the weakEffectType value.
     */
    public int lastEffectType = 0;

    // 弱动画预设
    public int effectXDp = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext()) / 10
            - (int) ResolutionUtils.convertDpToPixel(45f, BasicConfig.getInstance().getAppContext());
    public int effectYDp = -(int) ResolutionUtils.convertDpToPixel(15f, BasicConfig.getInstance().getAppContext());
    /**
     * effectXDp and effectYDp hold pixel amounts: one tenth of the screen width minus 45dp
     * converted to pixels, and minus 15dp in pixels. These two fields convert them back with
     * convertPixelsToDp, and only these are passed to the animations. For example, at a 1080px
     * width and a density of 3: 108 - 135 = -27px, which becomes -9.
     */
    public int effectXPx = (int) ResolutionUtils.convertPixelsToDp(effectXDp, BasicConfig.getInstance().getAppContext());
    public int effectYPx = (int) ResolutionUtils.convertPixelsToDp(effectYDp, BasicConfig.getInstance().getAppContext());

    /**
     * Set when a hint or a combo level of zero or more arrives while on the Me or live index
     * route. The next showTask to another route clears it; only a logged-out user leaving for a
     * route other than the live index then sees the strong animation with diamondCount.
     */
    public boolean weakEffectPending = false;

    public int diamondCount = 0;

    /**
     * Toggled by the join and leave channel events. While it is true, onTaskFinish returns at
     * once.
     */
    public boolean inChannel = false;

    /**
     * Runs checkMeTabTask after a delay; deInit removes any pending post.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler();

    public static final String diamondCountTagKey = "MeFragment_TaskProgress_DiamondCount_Tag";
    public static final String redDotTagKey = "MeFragent_TaskIcon_RedDot_Tag_TaskManager";

    public static final int hintTypeOne = 1;
    public static final int hintTypeTwo = 2;

    /**
     * Passed to the effect controller in init. A tap sends a statistic and posts changeTab with
     * the argument 2.
     */
    public TaskEffectController.ITaskViewClickedListener viewClickListener = new TaskEffectController.ITaskViewClickedListener() {
        @Override
        public void onViewClicked() {
            // statistic
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0003");
            RxBus.getDefault().post(new ICavalierClient_changeTab_EventArgs(2));
        }
    };

    /**
     * When an animation ends, the red dot stays pending until showTask next reaches /Me/Home.
     */
    public TaskEffectController.ITaskAnimationListener animationListener = new TaskEffectController.ITaskAnimationListener() {
        @Override
        public void onAnimationEnd() {
            // statistic
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0005");
            redDotPending = true;
        }
    };

    /**
     * Posted by onResume with a one-second delay. It checks the route and login state again when
     * it runs, because either may change during the delay, and only then shows the app-start
     * reward.
     */
    public Runnable checkMeTabTask = new Runnable() {

        @Override
        public void run() {
            if (getCurrentTag().equals("/Me/Home") && LoginUtil.isLogined()) {
                showAppStartReward();
            }
        }
    };

    public static String getCurrentTag() {
        return currentTag;
    }

    /**
     * Binds to the bus at once, so events can arrive before init has created the effect
     * controller; the handlers null-check effectController for this reason. For a logged-in user,
     * the cavalier cache is also cleared up front.
     */
    public TaskManager() {
        onEventBind();
        if (LoginUtil.isLogined()) {
            CoreFactory.getCore(ICavalierCore.class).clearUserCache(LoginUtil.getCurrentUid());
        }
    }

    @Override
    public void showTask(String pluginCurrentTag) {
        MLog.info(TAG, "wwd PluginCurrentTag=" + pluginCurrentTag);
        // The route is stored before anything else, so handlers that run after this call see the
        // new tab.
        currentTag = pluginCurrentTag;
        // On the Me tab, this block marks the task done for a logged-in user and shows the
        // cavalier if its task is unfinished. It then replays a deferred app-start reward, clears
        // a pending red dot, and stops any effect still playing.
        if (pluginCurrentTag.equals("/Me/Home")) {
            if (LoginUtil.isLogined()) {
                CoreFactory.getCore(ITaskCore.class).markTaskDone(LoginUtil.getCurrentUid());
            }
            if (!CoreFactory.getCore(ICavalierCore.class).isTaskFinished()) {
                CoreFactory.getCore(ICavalierCore.class).setCavalierVisible(true);
            }
            // The flag is cleared before showing, so a repeated showTask does not open the dialog
            // twice.
            if (pendingAppStartReward) {
                // do the pending get app start reward
                pendingAppStartReward = false;
                showAppStartReward();
            }

            if (redDotPending) {
                // statistic
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0006");
                // Posts a false award red-dot state and a reward red dot of 1, then clears the
                // flag so this happens once per pending dot.
                RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
                RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(1));
                redDotPending = false;
            }

            if (lastEffectType == 2) {
                // statistic
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0004");
            }

            if (effectController != null && effectController.isPlaying()) {
                effectController.stopEffects();
            }
        } else {
            // The pending flag is cleared before the login and route check, so an effect that is
            // skipped here is not retried on a later route change.
            if (weakEffectPending) {
                weakEffectPending = false;
                if (!LoginUtil.isLogined() && !pluginCurrentTag.equals("/YY5LiveIndex/Home")) {
                    CoreFactory.getCore(ICavalierCore.class).resetCavalier();
                    if (effectController != null) {
                        String desc = String.format("\u4f60\u6709%d\u788e\u94bb\u5956\u52b1\uff0c", diamondCount);
                        effectController.playStrongAnimation(0, effectIconId, 0, 0, effectXPx, effectYPx,
                                animationListener);
                        effectController.setStrongEffectText(desc, "\u5feb\u6765\u9886\u53d6\u5427\uff01", "\u53bb\u9886\u5956");
                    }
                }
            }
        }

    }

    @Override
    public void deInit() {
        // Unbinds first, so no further bus events reach this manager while its controller and
        // listeners are released.
        onEventUnBind();
        if (effectController != null) {
            effectController.release();
            if (effectController.isPlaying()) {
                effectController.stopEffects();
            }
        }
        if (viewClickListener != null) {
            viewClickListener = null;
        }
        if (animationListener != null) {
            animationListener = null;
        }
        // Removes any delayed app-start check so that it cannot run after teardown.
        handler.removeCallbacks(checkMeTabTask);
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        inChannel = true;
    }

    @Override
    public void onPause() {
        paused = true;
        // Stops any running animation while the host is paused. Work that arrives meanwhile is
        // held in the pending flags until onResume.
        if (effectController != null && effectController.isPlaying()) {
            effectController.stopEffects();
        }

    }

    @Override
    public void onResume() {
        paused = false;
        if (LoginUtil.isLogined()) {
            // The cavalier is closed on every resume while a user is logged in.
            CoreFactory.getCore(ICavalierCore.class).closeCavalier();
        }
        if (currentTag.equals("/Me/Home")) {
            // The deferred reward is not shown at once. The flag is cleared and checkMeTabTask is
            // re-posted with a 1000 ms delay, removing any earlier post first so that only one
            // check runs.
            if (pendingAppStartReward) {
                // do the pending get app start reward
                pendingAppStartReward = false;
                handler.removeCallbacks(checkMeTabTask);
                handler.postDelayed(checkMeTabTask, 1000);
            }
        }
        if (pendingFinish) {
            pendingFinish = false;
            // onTaskFinish stored the texts crossed (pendingText1 = text2, pendingText2 = text1).
            // Passing pendingText2 and then pendingText1 therefore restores the original order of
            // text1, then text2.
            playTaskEffect(pendingType, pendingCount, pendingText2, pendingText1);
        }

    }

    @Override
    public void init(final Context context, RelativeLayout layout, View anchor) {
        this.context = context;
        // The controller is created only once; a second init keeps the existing controller and the
        // layout it was given.
        if (effectController == null) {
            effectController = new TaskEffectController(context, layout, false, viewClickListener);
        }

        // A combo level of 0 or more means a reward is waiting. The red-dot flag and the count go
        // into CommonPref, the cavalier is reset, and the prompt is left pending for showTask. For
        // example, a level of 3 stores 3 in both diamondCountTagKey and diamondCount.
        if (CoreFactory.getCore(ICavalierCore.class).getComboLevel() > -1) {
            CommonPref.getInstance().putBoolean(redDotTagKey, true);
            diamondCount = CoreFactory.getCore(ICavalierCore.class).getComboLevel();
            CommonPref.getInstance().putInt(diamondCountTagKey, diamondCount);
            CoreFactory.getCore(ICavalierCore.class).resetCavalier();
            weakEffectPending = true;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd wwd TaskManager weakAppStarStateEffect:" + CoreFactory.getCore(ICavalierCore.class).isCavalierEnabled());
        }
        if (CoreFactory.getCore(ICavalierCore.class).isCavalierEnabled()) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "wwd TaskManager initTaskEffect playWeakEffect!");
            }
            // When the cavalier is enabled, auto refresh is turned off and the weak animation
            // plays straight away with type 2.
            CoreFactory.getCore(ICavalierCore.class).setAutoRefresh(false);
            playTaskEffect(weakEffectType, 0, "", "");
        }
    }

    /**
     * Only hint type 1 does anything, and only while not paused; type 2 and every other value fall
     * through with no effect.
     */
    public void onTaskNickGuid(ICavalierClient_onTaskNickGuid_EventArgs eventArgs) {
        int result = eventArgs.getResult();
        int hintType = eventArgs.getHintType();
        int count = eventArgs.getCount();
        MLog.infoTagged(TAG, "wwd onTaskNickGuid result=%d hintType=%d count=%d currentTag=%s", result, hintType, count, currentTag);
        if (!paused) {
            switch (hintType) {
                case hintTypeOne:
                    // The red dot and the count are saved before the route check, so they are
                    // stored on every route.
                    CommonPref.getInstance().putBoolean(redDotTagKey, true);
                    CommonPref.getInstance().putInt(diamondCountTagKey, count);

                    // On the Me or live index route, the count is kept in diamondCount for
                    // showTask to use later. On any other route, the cavalier is reset and the
                    // strong animation plays now with this count.
                    if (currentTag.equals("/Me/Home") || currentTag.equals("/YY5LiveIndex/Home")) {
                        if (currentTag.equals("/YY5LiveIndex/Home") || currentTag.equals("/Me/Home")) {
                            MLog.info(TAG, "wwd onTaskNickGuid in Tag_Living_Fragment");
                            diamondCount = count;
                            weakEffectPending = true;
                        }
                    } else {
                        CoreFactory.getCore(ICavalierCore.class).resetCavalier();
                        if (effectController != null) {
                            RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));

                            String desc = String.format("\u4f60\u6709%d\u788e\u94bb\u5956\u52b1\uff0c", count);
                            effectController.playStrongAnimation(0, effectIconId, 0, 0, effectXPx, effectYPx,
                                    animationListener);
                            effectController.setStrongEffectText(desc, "\u5feb\u6765\u9886\u53d6\u5427\uff01", "\u53bb\u9886\u5956");
                        }
                    }
                    break;
                case hintTypeTwo:

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Every finish red-dot event becomes a reward red-dot post with the value 1; the event's
     * fields are not read.
     */
    public void onTaskFinishRedDotState(ICavalierClient_onTaskFinishRedDotState_EventArgs eventArgs) {
        RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(1));
    }

    public void onTaskFinish(ICavalierClient_onTaskFinish_EventArgs eventArgs) {
        // The event's hintType is used as result and its currentTaskId as count. A result of 1
        // with a count of 2 is treated as the app-start reward.
        int result = eventArgs.hintType;
        int count = eventArgs.currentTaskId;
        int extraValue = eventArgs.nextTaskId;
        String text1 = eventArgs.currentTaskName;
        String text2 = eventArgs.taskTypeName;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd onTaskFinish!" + result + " " + count + " currentTag=" + currentTag);
        }
        // While in a channel, the finish event is ignored completely, including the app-start
        // reward check.
        if (inChannel) {
            return;
        }
        if (!currentTag.equals("/Me/Home")) {
            // Off the Me tab, the app-start reward is only flagged; showTask or onResume shows it
            // once the Me tab is current. The effect itself plays now, or is saved for onResume if
            // the host is paused.
            if (count == 2 && result == 1) {
                // app start reward just pending
                pendingAppStartReward = true;
            }
            if (!paused) {
                playTaskEffect(result, count, text1, text2);
            } else {
                pendingFinish = true;
                pendingCount = count;
                pendingText1 = text2;
                pendingText2 = text1;
                pendingType = result;
            }
        } else {
            // On the Me tab, only the app-start reward is handled: it is shown now, or deferred
            // while paused. Any other finish event is dropped here.
            if (result == 1) {
                if (!paused) {
                    if (count == 2) {
                        showAppStartReward();
                    }
                } else {
                    if (count == 2) {
                        pendingAppStartReward = true;
                    }
                }
            }
        }
    }

    /**
     * Clears the reward red dot (posts 0, stores false and a count of 0 in CommonPref) before
     * opening the weekly task dialog. The dialog's URL appends the cavalier text as the dateStr
     * query value. context must be a FragmentActivity, as set through init, or the cast throws a
     * ClassCastException.
     */
    private void showAppStartReward() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd TaskManager getAppStartReward()");
        }
        RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(0));
        CommonPref.getInstance().putBoolean(redDotTagKey, false);
        CommonPref.getInstance().putInt(diamondCountTagKey, 0);

        String cavalierTxt = CoreFactory.getCore(ICavalierCore.class).getCavalierText();
        String url = EntIdentity.firstLoginTaskUrl + "?dateStr=" + cavalierTxt;
        WeekTaskDialogFragment.showWithDimBehind((FragmentActivity) context, url, true);

    }

    /**
     * With a positive amount, the award red dot is posted true only when no effect is playing, the
     * route is not the Me tab and the cavalier task is unfinished; otherwise it is posted false.
     * If the controller is null or playing, no award state is posted at all. In every case, the
     * amount is forwarded unchanged as the reward red-dot value.
     */
    public void onTaskReward(ICavalierClient_onTaskReward_EventArgs eventArgs) {
        int size = eventArgs.getRewardAmount();
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "wwd onTaskReward  size=%d", size);
        }
        if (size > 0) {
            if (effectController != null && !effectController.isPlaying()) {
                if (!currentTag.equals("/Me/Home") && !CoreFactory.getCore(ICavalierCore.class).isTaskFinished()) {
                    RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(true));
                    redDotPending = true;
                } else {
                    RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
                }
            }
            // When the recharge progress controller is inactive, the award red dot is recorded in
            // its static pending flag.
            if (!RechargeTaskProgressController.sActive) {
                RechargeTaskProgressController.sPendingAwardRedDot = true;
            }
        } else {
            RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
        }
        RxBus.getDefault().post(new ICavalierClient_redDotTaskReward_EventArgs(size));
    }

    public void onExchangeSuccessToast(ICavalierClient_onExchangeSuccessToast_EventArgs eventArgs) {
        // Shows a long toast using the context set by init, then posts changeTab with the argument
        // 1.
        Toast.makeText(context, "\u5151\u6362\u6210\u529f\uff01\u6765\u53d1\u73b0\u4e3b\u64ad\u5427\uff01", Toast.LENGTH_LONG).show();
        RxBus.getDefault().post(new ICavalierClient_changeTab_EventArgs(1));
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        inChannel = false;
    }

    /**
     * Returns without recording anything until init has created the controller. Otherwise it
     * stores the type, posts a false award red dot, sends a statistic and plays the weak animation
     * at the preset offsets.
     */
    private void playTaskEffect(int type, int count, String text1, String text2) {
        if (effectController == null) {
            return;
        }
        lastEffectType = type;
        RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(false));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0002");
        if (effectController != null) {
            effectController.playWeakAnimation(effectXPx, effectYPx, animationListener);
        }
    }

    @Override
    public void onEventBind() {
        // Calls the superclass first, then reuses a single binder across calls. The binder's own
        // guard keeps a repeated bind from subscribing again.
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new TaskManager$$EventBinder();
        }

        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // eventBinder stays set, so a later onEventBind reuses the same binder object.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }

    }
}

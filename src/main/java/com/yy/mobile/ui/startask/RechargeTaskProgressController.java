/*
 * Drives a two-row task strip inflated into a parent layout. Task-progress events fill per-type
 * TaskProgressInfo fields, and the matching update method turns each into a TranslateData row in
 * translateDataList. showTasks sorts that list once and binds the first two rows into the star and
 * recharge views. From then on a Handler-posted runnable advances slideIndex every 4.5 seconds and
 * plays an upward slide on both rows; when the slide ends, the rows are rebound to items
 * slideIndex and slideIndex+1 modulo the list size, so they cycle. Logout and kick-off reset the
 * strip, startProgress unbinds events and drops the handler and activity, and clicks open a task
 * web page or the login flow while sending statistics events.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.ICavalierClient_onTaskProgress_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_redDotTaskReward_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.ICavalierCore;
import com.garvato.core.cavalier.TaskProgressInfo;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RechargeTaskProgressController extends EmptyEventCompat implements
        AbsRechargeTaskProgressController {

    public static final String TAG = "RechargeTaskProgressController";
    /**
     * Task type values are compared with TaskProgressInfo.taskType in onTaskProgress and are also
     * used as TranslateData ids, so each type gets at most one row in translateDataList.
     */
    public static final int TASK_TYPE_DAILY = 1 << 1;               //每日任务
    public static final int TASK_TYPE_STAR = 1 << 8;         //打赏任务等级
    public static final int TASK_TYPE_RECHARGE = 1 << 9; //累计充值任务等级
    public static final int TASK_TYPE_NEWUSER = 1;
    public static final int TASK_TYPE_COMBOTASK = 1 << 10;
    public static final int TASK_TYPE_CONSUMETASK = 1 << 11;
    public static final int TASK_TYPE_NOBLETASK_TEMP = 1 << 17;


    /**
     * Action strings are set as view tags on the two rows by bindStarItem and bindRechargeItem,
     * and ClickedListener reads them back to choose the url flag and the statistics event.
     */
    public static final String ACTION_COMBO_TASK = "toComboTaskCenter";
    public static final String ACTION_STAR_TASK = "toStarTaskCenter";
    public static final String ACTION_RECHARGE_TASK = "toRechargeTaskCenter";
    public static final String ACTION_WEEK_TASK = "toWeekTaskCenter";
    public static final String ACTION_NEW_USER_TASK = "toNewUserTaskCenter";
    public static final String ACTION_COMSUME_TASK = "toComsumeTaskCenter";
    public static final String ACTION_NOBLE_TASK = "toNobleTaskCenter";

    /**
     * Set true by the constructor and false by startProgress; being static, it is shared by every
     * instance.
     */
    public static boolean sActive;
    // 由外部置位,已登录时创建控件即显示领奖红点
    public static boolean sPendingAwardRedDot;

    /**
     * Stops scheduleSlide from starting a second chain while the runnable keeps reposting itself;
     * only stopSlide sets it back to false.
     */
    private boolean scheduled = false;

    private Handler handler;
    private Runnable slideRunnable;
    private TranslateAnimation slideAnimation;
    /**
     * 当前滑动位置
     */
    private int slideIndex;
    private View taskIconView;
    private RecycleImageView taskIcon;
    private View taskProgressView;

    private View starTaskLayout;
    private TextView starTaskTitle;
    private RecycleImageView starRewardIcon;
    private TextView starRewardText;
    private RecycleImageView starTaskDoneIcon;

    private RecycleImageView starTextBackground;
    private RecycleImageView rechargeTextBackground;

    private View rechargeTaskLayout;
    private TextView rechargeTaskTitle;
    private RecycleImageView rechargeRewardIcon;
    private TextView rechargeRewardText;
    private RecycleImageView rechargeTaskDoneIcon;

    private View logoutTextInfo;
    private View awardRedDot;
    private View taskShopIcon;

    /**
     * Holds one TranslateData per task type received. It is in comparator order only right after
     * sortTranslateData, and rows created later are appended at the end.
     */
    private ArrayList<TranslateData> translateDataList = new ArrayList<>();

    private Activity activity;

    /**
     * Latest entry per task type from onTaskProgress. The update methods read these fields, and
     * while one is null that type's row is neither created nor refreshed.
     */
    private TaskProgressInfo starTaskInfo;
    private TaskProgressInfo rechargeTaskInfo;
    private TaskProgressInfo dailyTaskInfo;
    private TaskProgressInfo newUserTaskInfo;
    private TaskProgressInfo comboTaskInfo;
    private TaskProgressInfo consumeTaskInfo;
    private TaskProgressInfo nobleTaskInfo;

    private EventBinder eventBinder;

    private View rootView;
    /**
     * Cleared by onPause and set to the inverse of the flag passed to setProgressRunning or
     * setRechargeVisible; scheduleSlide does nothing while it is false.
     */
    private boolean isForeground = true;
    private int entrySource;
    /**
     * isDisplayed gates sliding and is true from the first showTasks until resetTasks; hasShown
     * makes the initial sort and binding in showTasks happen once per reset.
     */
    private boolean isDisplayed;
    private boolean hasShown = false;

    /**
     * Events are bound before any view exists. The layout is attached to parentRL with
     * attachToRoot true, so rootView is parentRL itself, and bindViews searches inside it.
     */
    public RechargeTaskProgressController(Activity activity, RelativeLayout parentRL, int entrySource) {
        onEventBind();

        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_recharge_task_progress, parentRL, true);
        isForeground = true;
        sActive = true;
        this.entrySource = entrySource;
        bindViews(rootView);
    }

    /**
     * isShaking tells cancelAnimation whether there is a shake to stop; startShakeAnimation sets
     * it, and cancelAnimation and startProgress clear it.
     */
    private AnimatorSet shakeAnimatorSet;
    private boolean isShaking = false;

    //每次有新数据来时候的展现逻辑,如果是第一次显示,则展示前两个任务
    private void showTasks() {
        // Only the first batch after construction or resetTasks swaps the logged-out hint for the
        // two rows and binds items 0 and 1. Later batches change row data in place, and the next
        // slide end picks up the changes.
        if (!hasShown) {
            isDisplayed = true;
            logoutTextInfo.setVisibility(View.INVISIBLE);
            starTaskLayout.setVisibility(View.VISIBLE);
            rechargeTaskLayout.setVisibility(View.VISIBLE);
            hasShown = true;
            //数据更新以后重排序
            sortTranslateData();
            // With a single task the rows are made visible without being bound, since binding
            // needs two items; sliding also needs more than one.
            if (translateDataList.size() > 1) {
                bindStarItem(translateDataList.get(0));
                bindRechargeItem(translateDataList.get(1));
            }

        }
        // Runs on every batch; the guards in scheduleSlide keep this from starting a second timer
        // chain.
        scheduleSlide();
    }

    /**
     * Creates the combo row on first use and refreshes it on every call. The row keeps its list
     * position, and taskLevel 3 puts it between daily (1) and star (4) in the sort.
     */
    private void updateComboTask() {
        if (comboTaskInfo == null) {
            return;
        }
        TranslateData combo = findTranslateData(TASK_TYPE_COMBOTASK);
        if (combo == null) {
            combo = new TranslateData();
            combo.id = TASK_TYPE_COMBOTASK;
            combo.taskLevel = 3;
            combo.clickTag = ACTION_COMBO_TASK;
            combo.finishIcon = R.drawable.me_task_done_icon;
            translateDataList.add(combo);
        }
        combo.title = String.format("刷飞机才是土豪(%d/%d)", comboTaskInfo.completeCount,
                comboTaskInfo.taskCount);

        // finish is 1 only when completeCount equals taskCount; the comparator moves finished rows
        // after unfinished ones.
        combo.finish = (comboTaskInfo.taskCount == comboTaskInfo.completeCount) ? 1 : 0;

        // Progress is value as a truncated percentage of value plus upgradeValue: value 25 with
        // upgradeValue 75 gives 25 / 100 * 100 = 25.
        combo.progress = (int) (comboTaskInfo.value /
                (1.0f * (comboTaskInfo.value + comboTaskInfo.upgradeValue)) * 100);

        combo.rewardText = "";

        // The icon index is the next level, completeCount + 1, except when every level is done and
        // at least one exists: 2 of 5 picks index 3, 5 of 5 picks index 5, and 0 of 0 picks index
        // 1.
        int finishLevel = comboTaskInfo.completeCount;
        //全部完成时显示最后一级,否则显示下一级
        if (finishLevel != 0 && comboTaskInfo.taskCount == finishLevel) {
        } else {
            finishLevel = finishLevel + 1;
        }
        combo.medalIcon = TaskCommon.planeIconsLarge[finishLevel];
    }

    /**
     * Same pattern as the combo row, with its own id, taskLevel 2 and title; the medal comes from
     * TaskCommon.getConsumeTaskIcon with the same next-level index.
     */
    private void updateConsumeTask() {
        if (consumeTaskInfo == null) {
            return;
        }
        TranslateData combo = findTranslateData(TASK_TYPE_CONSUMETASK);
        if (combo == null) {
            combo = new TranslateData();
            combo.id = TASK_TYPE_CONSUMETASK;
            combo.taskLevel = 2;
            combo.clickTag = ACTION_COMSUME_TASK;
            combo.finishIcon = R.drawable.me_task_done_icon;
            translateDataList.add(combo);
        }
        combo.title = String.format("月度壕友成就(%d/%d)", consumeTaskInfo.completeCount,
                consumeTaskInfo.taskCount);

        combo.finish = (consumeTaskInfo.taskCount == consumeTaskInfo.completeCount) ? 1 : 0;

        combo.progress = (int) (consumeTaskInfo.value /
                (1.0f * (consumeTaskInfo.value + consumeTaskInfo.upgradeValue)) * 100);
        combo.rewardText = "";
        int finishLevel = consumeTaskInfo.completeCount;
        //全部完成时显示最后一级,否则显示下一级
        if (finishLevel != 0 && consumeTaskInfo.taskCount == finishLevel) {
        } else {
            finishLevel = finishLevel + 1;
        }
        combo.medalIcon = TaskCommon.getConsumeTaskIcon(finishLevel);
    }

    //更新新手任务
    private void updateNewUserTask() {
        // Without an awardCount array the row is skipped, because the reward text reads that
        // array's last element.
        if (newUserTaskInfo == null || newUserTaskInfo.awardCount == null) {
            return;
        }

        // Title and both icons are fixed when the row is created; later calls change only finish,
        // progress and reward text.
        TranslateData week = findTranslateData(TASK_TYPE_NEWUSER);
        if (week == null) {
            week = new TranslateData();
            week.id = TASK_TYPE_NEWUSER;
            week.taskLevel = 0;
            week.title = "新手任务";
            week.finishIcon = R.drawable.me_week_task_done;
            week.medalIcon = R.drawable.me_week_task_reward_icon;
            week.clickTag = ACTION_NEW_USER_TASK;
            translateDataList.add(week);
        }
        week.finish = (newUserTaskInfo.taskCount == newUserTaskInfo.completeCount) ? 1 : 0;

        // Progress counts finished subtasks: 3 of 4 gives (int)(0.75 * 100) = 75. A zero
        // completeCount yields 0 without dividing.
        week.progress = newUserTaskInfo.completeCount > 0 ? (int) (newUserTaskInfo.completeCount /
                (1.0f * newUserTaskInfo.taskCount) * 100) : 0;

        // Reward text is the last awardCount entry prefixed with x, for example x50 for {10, 20,
        // 50}.
        week.rewardText = "x" + String.valueOf(newUserTaskInfo.awardCount[newUserTaskInfo.awardCount.length - 1]);
    }

    // 更新累计充值任务
    private void updateRechargeTask() {
        if (rechargeTaskInfo == null || rechargeTaskInfo.awardCount == null) {
            return;
        }

        TranslateData recharge = findTranslateData(TASK_TYPE_RECHARGE);
        if (recharge == null) {
            recharge = new TranslateData();
            recharge.id = TASK_TYPE_RECHARGE;
            // taskLevel 5 is the highest level assigned in these update methods, so among
            // unfinished rows the recharge row sorts last.
            recharge.taskLevel = 5;
            recharge.title = "累充任务";
            recharge.clickTag = ACTION_RECHARGE_TASK;
            recharge.finishIcon = R.drawable.me_task_done_icon;
            translateDataList.add(recharge);
        }

        recharge.finish = (rechargeTaskInfo.taskCount == rechargeTaskInfo.completeCount) ? 1 : 0;

        recharge.progress = (int) (rechargeTaskInfo.value / (1.0f * (rechargeTaskInfo.value +
                rechargeTaskInfo.upgradeValue)) * 100);

        // Below three completed levels the row shows the reward icon and the last award count.
        // From three on it does so only when ispromote is 3; otherwise it shows
        // icon_noble_viscount with empty reward text, which hides the text and its background when
        // bound.
        if (rechargeTaskInfo.completeCount < 3) {
            recharge.medalIcon = R.drawable.me_week_task_reward_icon;
            recharge.rewardText = "x" + String.valueOf(rechargeTaskInfo.awardCount[rechargeTaskInfo.awardCount.length - 1]);
        } else {
            if (rechargeTaskInfo.ispromote == 3) {
                recharge.medalIcon = R.drawable.me_week_task_reward_icon;
                recharge.rewardText = "x" + String.valueOf(rechargeTaskInfo.awardCount[rechargeTaskInfo.awardCount.length - 1]);
            } else {
                recharge.rewardText = "";
                recharge.medalIcon = R.drawable.icon_noble_viscount;
            }
        }
    }

    // 更新打赏任务
    private void updateStarTask() {
        if (starTaskInfo == null || starTaskInfo.awardCount == null) {
            return;
        }

        TranslateData star = findTranslateData(TASK_TYPE_STAR);
        if (star == null) {
            star = new TranslateData();
            star.id = TASK_TYPE_STAR;
            star.taskLevel = 4;
            star.title = "打赏任务";
            star.clickTag = ACTION_STAR_TASK;
            star.finishIcon = R.drawable.me_task_done_icon;
            translateDataList.add(star);
        }

        star.finish = (starTaskInfo.taskCount == starTaskInfo.completeCount) ? 1 : 0;

        star.progress = (int) (starTaskInfo.value / (1.0f * (starTaskInfo.value +
                starTaskInfo.upgradeValue)) * 100);

        // Same choice as the recharge row, but with a threshold of 8 completed levels and
        // icon_noble_lord: completeCount 8 with ispromote 2 shows the noble icon and no reward
        // text.
        if (starTaskInfo.completeCount >= 8) {
            if (starTaskInfo.ispromote == 3) {
                star.medalIcon = R.drawable.me_week_task_reward_icon;
                star.rewardText = "x" + String.valueOf(starTaskInfo.awardCount[starTaskInfo.awardCount.length - 1]);
            } else {
                star.rewardText = "";
                star.medalIcon = R.drawable.icon_noble_lord;
            }
        } else {
            star.medalIcon = R.drawable.me_week_task_reward_icon;
            star.rewardText = "x" + String.valueOf(starTaskInfo.awardCount[starTaskInfo.awardCount.length - 1]);
        }
    }

    // 更新日常任务
    private void updateDailyTask() {
        if (dailyTaskInfo == null || dailyTaskInfo.awardCount == null) {
            return;
        }

        TranslateData week = findTranslateData(TASK_TYPE_DAILY);
        if (week == null) {
            week = new TranslateData();
            week.id = TASK_TYPE_DAILY;
            week.taskLevel = 1;
            week.finishIcon = R.drawable.me_week_task_done;
            week.medalIcon = R.drawable.me_week_task_reward_icon;
            week.clickTag = ACTION_WEEK_TASK;
            translateDataList.add(week);
        }
        // Unlike the new-user title, this title is rebuilt on every call to carry the
        // completed/total count, for example 日常任务(2/5).
        week.title = String.format("日常任务(%d/%d)", dailyTaskInfo.completeCount,
                dailyTaskInfo.taskCount);

        week.finish = (dailyTaskInfo.taskCount == dailyTaskInfo.completeCount) ? 1 : 0;

        week.progress = dailyTaskInfo.completeCount > 0 ? (int) (dailyTaskInfo.completeCount /
                (1.0f * dailyTaskInfo.taskCount) * 100) : 0;

        week.rewardText = "x" + String.valueOf(dailyTaskInfo.awardCount[dailyTaskInfo.awardCount.length - 1]);
    }

    /**
     * Display model for one row: the update methods fill it from a TaskProgressInfo, and
     * bindStarItem and bindRechargeItem copy it into views. medalIcon and finishIcon hold drawable
     * resource ids, and finish is set only to 0 or 1.
     */
    private static class TranslateData {
        /**
         * id
         */
        public int id;
        /**
         * 小标题
         */
        public String title;
        /**
         * 进度条
         */
        public int progress;
        /**
         * 左侧 图标
         */
        public int medalIcon;
        /**
         * 是否完成
         */
        public int finish;
        /**
         * 是否完成 右侧图标
         */
        public int finishIcon;
        /**
         * 等级
         */
        public int taskLevel;
        /**
         * 右侧奖励文字
         */
        public String rewardText;
        /***
         * 点击回调Tag
         */
        public String clickTag;

        @Override
        public String toString() {
            return "TranslateData{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", progerss=" + progress +
                    ", medalIcon=" + medalIcon +
                    ", finish=" + finish +
                    ", finishIcon=" + finishIcon +
                    ", taskLevel=" + taskLevel +
                    ", rewardtv='" + rewardText + '\'' +
                    ", clickTag='" + clickTag + '\'' +
                    '}';
        }
    }

    /**
     * Linear search by id that returns the first match, or null when the type has no row yet; null
     * entries are skipped.
     */
    private TranslateData findTranslateData(int id) {
        for (TranslateData translateData : translateDataList) {
            if (translateData != null) {
                if (translateData.id == id) {
                    return translateData;
                }
            }
        }
        return null;
    }

    /**
     * Leaves the dot INVISIBLE, whereas resetTasks uses GONE.
     */
    private void hideAwardRedDot() {
        if (awardRedDot != null) {
            awardRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends a statistics event on every call, even when the dot is already visible, and then shows
     * it.
     */
    private void showAwardRedDot() {
        if (awardRedDot != null) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0007");
            awardRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts in place; the only caller is showTasks, on the first batch after a reset.
     */
    private void sortTranslateData() {
        if (translateDataList.size() > 1) {
            Collections.sort(translateDataList, comparator);
        }
    }

    /**
     * Returns the strip to the logged-out state. The hint is shown, the rows are hidden, the list
     * is emptied and animations and sliding are stopped. hasShown is cleared so the next batch
     * sorts and binds from the start. Only the star, recharge and daily infos are set to null
     * here; the new-user, combo and consume infos keep their last values.
     */
    private void resetTasks() {
        isDisplayed = false;
        logoutTextInfo.setVisibility(View.VISIBLE);
        ((TextView) logoutTextInfo).setText("做任务赢碎钻，换丰厚奖品！");
        awardRedDot.setVisibility(View.GONE);
        starTaskLayout.setVisibility(View.INVISIBLE);
        rechargeTaskLayout.setVisibility(View.INVISIBLE);
        translateDataList.clear();
        cancelAnimation();
        stopSlide();
        // Starting again from 0 means the first slide after the next batch binds items 1 and 2,
        // because the runnable increments before animating.
        slideIndex = 0;
        hasShown = false;
        starTaskInfo = null;
        rechargeTaskInfo = null;
        dailyTaskInfo = null;
    }

    private void scheduleSlide() {
        // Every guard must hold: a handler (null after startProgress), more than one row, no chain
        // already scheduled, foreground, and rows displayed. removeCallbacks before posting keeps
        // at most one pending runnable.
        if (handler != null && translateDataList.size() > 1 && !scheduled && isForeground && isDisplayed) {
            scheduled = true;
            handler.removeCallbacks(slideRunnable);
            // The first slide waits 4500 ms, the same as the runnable's own repeat delay of
            // TRANSLATE_INTERNAL + TRANSLATE_DURATION.
            handler.postDelayed(slideRunnable, 4500);
        }
    }

    private void stopSlide() {
        // Clearing scheduled lets the next scheduleSlide start a fresh chain.
        scheduled = false;
        starTaskLayout.clearAnimation();
        rechargeTaskLayout.clearAnimation();
        if (handler != null) {
            handler.removeCallbacks(slideRunnable);
        }
    }

    @Override
    public void cancelAnimation() {
        // Does nothing unless a shake was started. Listeners are removed before cancel, because
        // cancelling an AnimatorSet also fires onAnimationEnd, which would restart the shake.
        if (isShaking) {
            isShaking = false;
            if (shakeAnimatorSet != null) {
                shakeAnimatorSet.removeAllListeners();
                if (shakeAnimatorSet.isStarted()) {
                    shakeAnimatorSet.cancel();
                }
            }
            if (taskIcon != null) {
                // Rotation is reset because a cancelled shake can stop mid-swing.
                taskIcon.setRotation(0);
            }
        }
    }

    @Override
    public void resetProgress() {
        // Clears the cavalier core's cached data for the current uid; no state in this class
        // changes.
        CoreFactory.getCore(ICavalierCore.class).clearUserCache(LoginUtil.getCurrentUid());
    }

    @Override
    public void onPause() {
        // Once isForeground is false, scheduleSlide stays blocked until setProgressRunning(false)
        // or setRechargeVisible(false) sets it again.
        isForeground = false;
        stopSlide();
    }

    @Override
    public void startProgress() {
        // Tears the controller down. Events are unbound first so no handler runs on half-cleared
        // state. The shake is stopped the same way as in cancelAnimation, and handler and activity
        // are nulled. With handler null scheduleSlide does nothing, and with activity null
        // ClickedListener returns early.
        onEventUnBind();
        if (shakeAnimatorSet != null) {
            shakeAnimatorSet.removeAllListeners();
            if (shakeAnimatorSet.isStarted()) {
                shakeAnimatorSet.cancel();
            }
        }
        isShaking = false;
        translateDataList.clear();
        stopSlide();
        if (handler != null) {
            handler.removeCallbacks(slideRunnable);
        }
        handler = null;
        activity = null;
        sActive = false;
        loginClickState = 0;
    }

    /**
     * Each run waits 3000 ms and then rotates the icon 0, -10, 0, -5, 0 degrees over 800 ms. The
     * end listener calls this method again, so the shake repeats about every 3.8 seconds until its
     * listener is removed.
     */
    public void startShakeAnimation() {
        if (taskIcon == null) return;
        isShaking = true;
        // A previous set has its listener removed before it is cancelled, so it cannot start a
        // second, parallel loop.
        if (shakeAnimatorSet != null) {
            shakeAnimatorSet.removeAllListeners();
            if (shakeAnimatorSet.isStarted()) {
                shakeAnimatorSet.cancel();
            }
        }
        shakeAnimatorSet = new AnimatorSet();
        taskIcon.setRotation(0);
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(taskIcon, "rotation", 0f, -10f, 0f, -5f, 0f);
        shakeAnimator.setDuration(800);

        shakeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startShakeAnimation();
            }
        });

        shakeAnimatorSet.setStartDelay(3000);
        shakeAnimatorSet.play(shakeAnimator);
        shakeAnimatorSet.start();
    }

    @Override
    public void setProgressRunning(boolean running) {
        // Sliding is allowed only while running is false. Passing true only clears isForeground
        // and leaves a chain that is already scheduled running.
        isForeground = !running;
        if (!running) {
            scheduleSlide();
        }
    }

    /**
     * Set to 1 when a click sends a logged-out user to login. onLoginSucceed sends one statistics
     * event if it is still 1, and login failure, login cancel and startProgress reset it to 0.
     */
    private int loginClickState = 0; // 用于统计点击安妮登录进度图标,登录成功以后的情况

    @Override
    public void setRechargeVisible(boolean visible) {
        // Unlike setProgressRunning, passing true here also stops the current slide chain; passing
        // false allows sliding and schedules it again.
        isForeground = !visible;
        if (visible) {
            stopSlide();
        } else {
            scheduleSlide();
        }
    }


    public void onLoginSucceed(final IAuthClient_onLoginSucceed_EventArgs args) {
        args.getUid();
        // A stored red-dot flag is consumed on login: it is cleared in preferences and the dot is
        // hidden.
        if (CommonPref.getInstance().getBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false)) {
            CommonPref.getInstance().putBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false);
            hideAwardRedDot();
        }
        if (loginClickState == 1) {
            loginClickState = 0;
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51028", "0023"); //点击安妮进度条进入未登录-登录成功以后的情况
        }
    }

    public void onLoginFail(final IAuthClient_onLoginFail_EventArgs args) {
        args.getError();
        args.getThirdType();
        loginClickState = 0;
    }

    public void onLoginCancel(final IAuthClient_onLoginCancel_EventArgs args) {
        loginClickState = 0;
    }


    public void onLogout(IAuthClient_onLogout_EventArgs args) {
        resetTasks();
    }

    /**
     * Kick-off resets the strip the same way logout does.
     */
    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        args.getData();
        args.getReason();
        resetTasks();
    }

    /**
     * The runnable reposts every 4000 + 500 = 4500 ms, so each pair of rows stays still for about
     * 4 seconds after its half-second slide.
     */
    private static final int TRANSLATE_DURATION = 500; // 动画时长
    private static final int TRANSLATE_INTERNAL = 4000; // 动画停留间隔

    private void bindViews(View root) {
        taskIconView = root.findViewById(R.id.task_icon_clicked);
        taskIcon = (RecycleImageView) root.findViewById(R.id.rechargeTask_icon);
        taskProgressView = root.findViewById(R.id.task_progress_clicked);

        starTaskLayout = root.findViewById(R.id.star_task_layout);
        starTaskTitle = (TextView) root.findViewById(R.id.star_task_title_tv);
        starRewardIcon = (RecycleImageView) root.findViewById(R.id.star_reward_icon);
        starRewardText = (TextView) root.findViewById(R.id.star_reward_tv);
        starTaskDoneIcon = (RecycleImageView) root.findViewById(R.id.star_task_done_icon);

        rechargeTaskLayout = root.findViewById(R.id.recharge_task_layout);
        rechargeTaskTitle = (TextView) root.findViewById(R.id.recharge_task_title_tv);
        rechargeRewardIcon = (RecycleImageView) root.findViewById(R.id.recharge_reward_icon);
        rechargeRewardText = (TextView) root.findViewById(R.id.recharge_reward_tv);
        rechargeTaskDoneIcon = (RecycleImageView) root.findViewById(R.id.recharge_task_done_icon);

        logoutTextInfo = root.findViewById(R.id.logout_txt_info);
        awardRedDot = root.findViewById(R.id.tv_accept_award_red_dot);
        taskShopIcon = root.findViewById(R.id.task_shop_icon);

        starTextBackground = (RecycleImageView) root.findViewById(R.id.iv_star_text_background);
        rechargeTextBackground = (RecycleImageView) root.findViewById(R.id.iv_recharge_text_background);

        ClickedListener mListener = new ClickedListener();
        // Listeners are attached only if all five clickable views exist in the layout; otherwise
        // none of them responds to clicks.
        if (taskIconView != null && taskProgressView != null &&
                starTaskLayout != null && rechargeTaskLayout != null &&
                taskShopIcon != null) {
            taskIconView.setOnClickListener(mListener);
            taskProgressView.setOnClickListener(mListener);
            starTaskLayout.setOnClickListener(mListener);
            rechargeTaskLayout.setOnClickListener(mListener);
            taskShopIcon.setOnClickListener(mListener);
        }

        // new Handler() binds to the calling thread's looper, so the constructor has to run on a
        // thread that has one, such as the main thread.
        handler = new Handler();

        // 使用 item 上移退出动画实现滚动视图效果
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        slideAnimation.setDuration(TRANSLATE_DURATION);

        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束的时候清除动画,显示数据
                if (starTaskLayout != null && rechargeTaskLayout != null) {
                    starTaskLayout.clearAnimation();
                    rechargeTaskLayout.clearAnimation();
                }

                if (translateDataList.size() > 1) {
                    // 取模实现列表循环,左右两项分别显示当前项和下一项
                    bindStarItem(translateDataList.get(slideIndex % translateDataList.size()));
                    // With 3 rows and slideIndex 2 the rows show items 2 and 0; at slideIndex 3
                    // they show items 0 and 1.
                    bindRechargeItem(translateDataList.get((slideIndex + 1) % translateDataList.size()));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // slideIndex is advanced before the animation starts, and the end listener reads it, so
        // the new pair is bound just as the slide-out finishes. The runnable then reposts itself,
        // and the chain continues until stopSlide removes it.
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                //先数数据自加一位
                slideIndex++;
                handler.removeCallbacks(slideRunnable);
                starTaskLayout.startAnimation(slideAnimation);
                rechargeTaskLayout.startAnimation(slideAnimation);
                handler.postDelayed(slideRunnable, TRANSLATE_INTERNAL + TRANSLATE_DURATION);
            }
        };
        // While logged out, the red dot is restored from a stored preference flag; a login success
        // or a logged-out click clears that flag.
        if (!LoginUtil.isLogined() && CommonPref.getInstance().getBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false)) {
            showAwardRedDot();
        }

        if (!LoginUtil.isLogined()) {
            // The stored diamond count is shown once: after it is read into the hint the
            // preference is set to 0, so count 12 gives 您有12碎钻领取，登录领取 now and the default hint on
            // the next construction.
            if (CommonPref.getInstance().getInt("MeFragment_TaskProgress_DiamondCount_Tag", 0) != 0) {
                int diamondNum = CommonPref.getInstance().getInt("MeFragment_TaskProgress_DiamondCount_Tag", 0);
                CommonPref.getInstance().putInt("MeFragment_TaskProgress_DiamondCount_Tag", 0);
                String taskHint = String.format("您有%d碎钻领取，登录领取", diamondNum);
                ((TextView) logoutTextInfo).setText(taskHint);
            } else {
                ((TextView) logoutTextInfo).setText("做任务赢碎钻，换丰厚奖品！");
            }
        }
        // A logged-in construction shows the dot and clears the flag, so later instances do not
        // show it again.
        if (LoginUtil.isLogined() && sPendingAwardRedDot) {
            sPendingAwardRedDot = false;
            showAwardRedDot();
        }
        // When logged in and the dot is INVISIBLE, closeCavalier is called on the core. The dot's
        // visibility here comes from the layout unless showAwardRedDot ran above.
        if (awardRedDot.getVisibility() == View.INVISIBLE && LoginUtil.isLogined()) {
            CoreFactory.getCore(ICavalierCore.class).closeCavalier();
        }
    }

    /**
     * One listener serves the task icon, the progress area, both rows and the shop icon, telling
     * them apart by identity.
     */
    class ClickedListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Returns early once startProgress has nulled activity, or when the navigation api is
            // not registered.
            if (CoreApiManager.getInstance().getApi(NavigationUtilApi.class) == null || activity == null) {
                return;
            }
            if (view == taskShopIcon) {//点击碎钻兑换
                if (LoginUtil.isLogined()) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0014");
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                            .toJSSupportedWebView(activity, EntIdentity.weekTaskUrl, "钻石商店");
                } else {
                    // 未登录的用户,提示登录
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
                }
                // Shop clicks stop here and send none of the row statistics below.
                return;
            }

            boolean isClickTaskIcon = false;
            // 点击任务图标
            if (view == taskIconView) {
                // The event code depends on whether the red dot is visible at click time, so this
                // has to run before hideAwardRedDot below.
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getCurrentUid(), "50208", awardRedDot.getVisibility() == View.VISIBLE ? "0008" : "0013");
                isClickTaskIcon = true;
            }
            if (LoginUtil.isLogined()) {
                //清除需要在点击以后
                hideAwardRedDot();
                // The url is built from the current channel's top mic, top and sub channel ids and
                // the user id, and gets the cavalier core's text appended as dateStr.
                String url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.task_list_web,
                        ChannelApi.Factory.get().getCurrentTopMicId(),
                        ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                        ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                        LoginUtil.getCurrentUid())
                        + "&dateStr=" + CoreFactory.getCore(ICavalierCore.class).getCavalierText();
                // Except for task-icon clicks, the row tag decides whether &ver=2 is added: star,
                // recharge, combo, consume and noble tags add it. A click on anything but the star
                // row reads the recharge row's tag, so a progress-area click follows the recharge
                // row's current item.
                if (starTaskLayout != null && rechargeTaskLayout != null && !isClickTaskIcon) {
                    View clickItem = view == starTaskLayout ? starTaskLayout : rechargeTaskLayout;
                    Object actionTag = clickItem.getTag();
                    if (ACTION_STAR_TASK.equals(actionTag) ||
                            ACTION_RECHARGE_TASK.equals(actionTag) ||
                            ACTION_COMBO_TASK.equals(actionTag) ||
                            ACTION_COMSUME_TASK.equals(actionTag) ||
                            ACTION_NOBLE_TASK.equals(actionTag)) {
                        url += "&ver=2";
                    }
                }
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(activity, url, "任务");
            } else {
                // A logged-out click also consumes the stored red-dot flag before the login screen
                // opens.
                if (CommonPref.getInstance().getBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false)) {
                    CommonPref.getInstance().putBoolean("MeFragent_TaskIcon_RedDot_Tag_TaskManager", false);
                    hideAwardRedDot();
                }
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLogin(activity, true, false);
                loginClickState = 1; // 点击安妮进度条
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51028", "0022"); //点击安妮进度条跳转登录
            }
            // 点击任务条目的统计
            if (view == starTaskLayout || view == rechargeTaskLayout) {
                View clickItem = view == starTaskLayout ? starTaskLayout : rechargeTaskLayout;
                Object actionTag = clickItem.getTag();
                if (ACTION_STAR_TASK.equals(actionTag)) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0011");
                } else if (ACTION_RECHARGE_TASK.equals(actionTag)) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0012");
                } else if (ACTION_WEEK_TASK.equals(actionTag)) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0009");
                } else if (ACTION_NEW_USER_TASK.equals(actionTag)) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50208", "0010");
                }
                // 任务埋点
                Property property = new Property();
                property.putString("key1", "task");
                property.putString("key2", String.valueOf(entrySource));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50201", "0015", property);
            }
        }
    }

    /**
     * 绑定打赏滑动view
     */
    private void bindStarItem(TranslateData data) {
        // Copies title, medal and tag into the left row. ClickedListener reads that tag, so
        // binding a row also changes where a click on it leads. Nothing is bound if any of the
        // checked views is missing.
        if (starTaskTitle != null && starRewardIcon != null && starTaskLayout != null
                && starRewardText != null && starTaskDoneIcon != null) {
            starTaskTitle.setText(data.title);
            starRewardIcon.setBackgroundResource(data.medalIcon);
            starTaskLayout.setTag(data.clickTag);
            if (!StringUtils.isNullOrEmpty(data.rewardText)) {
                //右侧描述文字
                starRewardText.setVisibility(View.VISIBLE);
                starRewardText.setText(data.rewardText);
                //右侧文字背景
                starTextBackground.setVisibility(View.VISIBLE);
            } else {
                starRewardText.setVisibility(View.INVISIBLE);
                starTextBackground.setVisibility(View.GONE);
            }
            // A finished row dims the medal to 30% and shows the done icon. It also hides the
            // reward text even when rewardText is set, overriding the branch above, so this block
            // has to come after it.
            if (data.finish == 1) {
                starRewardIcon.setAlpha(0.3f);
                starTaskDoneIcon.setVisibility(View.VISIBLE);
                starTaskDoneIcon.setBackgroundResource(data.finishIcon);
                //完成时隐藏右侧文字及背景
                starRewardText.setVisibility(View.INVISIBLE);
                starTextBackground.setVisibility(View.GONE);
            } else {
                starRewardIcon.setAlpha(1.0f);
                starTaskDoneIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 绑定充值 滑动View
     *
     * @param data
     */
    private void bindRechargeItem(TranslateData data) {
        // Mirror of bindStarItem for the right-hand row, using the recharge views.
        if (rechargeTaskTitle != null && rechargeRewardIcon != null && rechargeTaskLayout != null
                && rechargeRewardText != null && rechargeTaskDoneIcon != null) {
            rechargeTaskTitle.setText(data.title);
            rechargeRewardIcon.setBackgroundResource(data.medalIcon);
            rechargeTaskLayout.setTag(data.clickTag);
            //右侧奖励文字,如果是空则不显示
            if (!StringUtils.isNullOrEmpty(data.rewardText)) {
                //右侧文字展示
                rechargeRewardText.setVisibility(View.VISIBLE);
                rechargeRewardText.setText(data.rewardText);
                //右侧文字背景
                rechargeTextBackground.setVisibility(View.VISIBLE);
            } else {
                rechargeRewardText.setVisibility(View.INVISIBLE);
                rechargeTextBackground.setVisibility(View.GONE);
            }

            if (data.finish == 1) {
                rechargeRewardIcon.setAlpha(0.3f);
                rechargeTaskDoneIcon.setVisibility(View.VISIBLE);
                rechargeTaskDoneIcon.setBackgroundResource(data.finishIcon);
                //完成时隐藏右侧文字及背景
                rechargeRewardText.setVisibility(View.INVISIBLE);
                rechargeTextBackground.setVisibility(View.GONE);
            } else {
                rechargeRewardIcon.setAlpha(1.0f);
                rechargeTaskDoneIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Orders unfinished rows before finished ones (finish 0 before 1), then by ascending
     * taskLevel: an unfinished star row (4) comes before an unfinished recharge row (5), and both
     * come before a finished daily row (1).
     */
    Comparator<TranslateData> comparator = new Comparator<TranslateData>() {
        public int compare(TranslateData dataA, TranslateData dataB) {
            //finish 升序 完成放到后面,
            int finishFlag = dataA.finish - dataB.finish;
            if (finishFlag == 0) {
                //taskLevel 升序 等级低的优先
                if (dataA.taskLevel < dataB.taskLevel) {
                    return -1;
                } else if (dataA.taskLevel == dataB.taskLevel) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return finishFlag;
            }
        }
    };


    public void onTaskProgress(ICavalierClient_onTaskProgress_EventArgs args) {
        int resultCode = args.resultCode;

        List<TaskProgressInfo> taskList = args.progressList;
        // A null or empty list leaves rows and sliding untouched. Otherwise each entry replaces
        // the stored info for its type and refreshes that row, entries of other types are ignored,
        // and showTasks runs once after the loop.
        if (taskList != null && taskList.size() > 0) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "wwd taskList progress has data!");
            }
            // If one batch holds two entries of the same type, the later one wins, since both
            // update the same row.
            for (TaskProgressInfo entry : taskList) {
                if (entry.taskType == TASK_TYPE_DAILY) {
                    dailyTaskInfo = entry;
                    updateDailyTask();
                } else if (entry.taskType == TASK_TYPE_RECHARGE) {
                    rechargeTaskInfo = entry;
                    updateRechargeTask();
                } else if (entry.taskType == TASK_TYPE_STAR) {
                    starTaskInfo = entry;
                    updateStarTask();
                } else if (entry.taskType == TASK_TYPE_NEWUSER) {
                    newUserTaskInfo = entry;
                    updateNewUserTask();
                } else if (entry.taskType == TASK_TYPE_COMBOTASK) {
                    comboTaskInfo = entry;
                    updateComboTask();
                } else if (entry.taskType == TASK_TYPE_CONSUMETASK) {
                    consumeTaskInfo = entry;
                    updateConsumeTask();
                }
            }
            showTasks();
        }
    }

    public void onRedDotTaskReward(ICavalierClient_redDotTaskReward_EventArgs args) {
        int awardCount = args.getRedDotRewardAmount();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd redDotTaskReward awardCount = " + awardCount);
        }
        // A positive amount shows the dot and sends its statistics event; zero or a negative
        // amount hides it.
        if (awardCount > 0) {
            showAwardRedDot();//显示红点
        } else {
            hideAwardRedDot();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused. A second call while already bound adds no
        // subscriptions, because the binder's compareAndSet passes only while its invoke flag is
        // false.
        if (eventBinder == null) {
            eventBinder = new RechargeTaskProgressController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Does nothing beyond the super call when no binder has been created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

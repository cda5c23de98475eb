/*
 * Shows and drives the swivel-chair betting game inside an activity. It keeps the diamond balance,
 * today's profit, the current turn id and chair thresholds in fields shared by the event handlers.
 * Game events from the bound proxy update those fields and the game panel, which is created on the
 * main-thread handler 500 ms after construction. A second loop polls public records for the
 * marquee about every 10 seconds through three runnables and the marquee's end callback. release
 * unbinds events and drops every pending timer.
 */
package com.yy.mobile.ui.swivelChair;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.events.ITurnChairClient_chairChangeState_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_gameEnd_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBetting_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairLottery_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMain_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPapular_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPublic_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairRecord_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairUserInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUI_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondNumber_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.turnchair.ITurnChairCore;
import com.garvato.core.utils.IConnectivityCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class SwivelChairView extends RelativeLayout implements EventCompat {

    public static final String TAG = "SwivelChairView";
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SETTLING = 2;
    /**
     * Generic toast text. It is shown when a main-round or user-info event reports failure, and
     * when a betting result code is none of those tested one by one.
     */
    public static final String RETRY_MESSAGE = "\u5446\u840c\u5de5\u7a0b\u5e08\u6b63\u5728\u62a2\u4fee\u6b22\u4e50\u8f6c\u6905,\u8bf7\u7a0d\u5019\u518d\u8bd5";


    /**
     * Mode of the current round, copied from the last successful main event. handleLottery checks
     * it for 2 to choose between starting the logic countdown and playing the spin animation.
     */
    public int chairMode;   //游戏中或者开奖了
    public static final String RULE_PAGE_URL = "https://web.app.example/tasksystem/ruleOfHappySwivelChair.html";
    public static final int RESULT_CLEAR_DENIED = 9;
    public static final int RESULT_TYPE_INVALID = 8;
    public static final int RESULT_ROUND_INFO_INVALID = 7;
    public static final int RESULT_BET_INFO_EMPTY = 6;
    public static final int RESULT_ROUND_FETCH_FAILED = 5;
    public static final int RESULT_BET_DENIED = 10;
    public static final int RESULT_ANCHOR_INDEX_INVALID = 11;
    public static final int RESULT_AMOUNT_INVALID = 12;
    public static final int RESULT_BET_REJECTED = 13;



    /**
     * Null until initPanelTask runs, 500 ms after construction, and every handler null-checks it.
     * Events arriving earlier update fields but not the panel.
     */
    public SwivelChairGamePannel gamePanel;

    public TextView myDiamondText;
    public TextView todayProfitText;
    public SwivelChairMarque marqueeView;
    public View helpButton;
    public View rewardButton;
    public View rootView;

    public SCLoadingView loadingView;
    public int screenWidth ;

    public FragmentActivity activity;

    public View historyLayout;
    public View historyMainLayout;
    public View historyTitleLayout;
    public GridView historyGrid;
    public SwivelRecordAdapter recordAdapter;
    public View notHistoryView;
    public ObjectAnimator openAnimator;
    public ObjectAnimator closeAnimator;
    public ArrayList<Integer> timeThresholds;
    /**
     * Per-chair bets from the last successful user-info event, passed to the panel's constructor.
     * It is still null there if that event has not arrived within the first 500 ms.
     */
    public Map<Integer, Integer> betAmounts;
    /**
     * Turn id from the last successful main event. Betting, popularity and lottery events for any
     * other id take no effect on the panel.
     */
    public String currentTurnId;
    /**
     * leftTime of the last successful main event, reused by handleLottery to start the logic
     * countdown in mode 2.
     */
    public int remainingTime;
    public SwivelChairLogic logic;
    /**
     * Diamond balance: set outright by user info, raised by both diamond events and lowered by a
     * mode 1 bet. A third of it selects the default betting option in handleTurnChairMain.
     */
    public long diamondCount = 0;
    public SafeDispatchHandler handler;
    public long bettingEndTime = 0;
    /**
     * Marquee messages waiting to scroll, each a map read under the key "msg". handlePublic
     * appends to it, and messages are removed once shown.
     */
    public ArrayList<Map<String, String>> marqueeQueue;
    public int marqueeIndex;
    /**
     * Set true at the end of initViews and cleared by the first successful main event, which uses
     * it to start public-record polling once. release also clears it.
     */
    public boolean initialized;  //初始化成功
    /**
     * Set by onPause so the next onResume re-queries user info.
     */
    public boolean needsRefresh;   //从onPause回来后重新请求用户信息
    public long todayProfit;

    public Runnable initPanelTask;
    /**
     * True until history is first opened; only then is the record list queried.
     * handleChairChangeState sets it again while history is hidden, so the next opening reloads.
     */
    public boolean firstExpand;

    /**
     * Every click is ignored once the activity is finishing or destroyed. Help opens the rule page
     * in a web view only when a NavigationUtilApi is registered; reward opens the personal record
     * popup.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (isActivityAlive()) {
                if (v == helpButton) {
                    SCHildoEvent.reportEvent5();
                    if(CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null){
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(activity, RULE_PAGE_URL, "玩法流程");
                    }

                } else if (v == rewardButton) {
                    SCHildoEvent.reportEvent4();
                    ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(), SwivelChairMyRecord.class, "SwivelChairMyRecord");
                } else {
                    if (v == historyLayout) {
                        closeHistory();
                    } else if (v == historyTitleLayout) {
                        // Title taps are ignored while either history animation runs, so opening
                        // and closing never overlap.
                        if ((openAnimator != null && openAnimator.isRunning()) || (closeAnimator != null && closeAnimator.isRunning())) {
                            return;
                        }
                        SCHildoEvent.reportEvent6();
                        if (historyLayout == null || historyLayout.getVisibility() != View.VISIBLE) {
                            expandHistory();
                        } else {
                            closeHistory();
                        }
                    }
                }
            }
        }
    };

    /**
     * Watchdog posted by startRefreshCycle 10 s after a public-records query. If no public-records
     * event has cancelled it by then, it queues networkRetryTask 10 s later, so an unanswered
     * query is retried after about 20 s.
     */
    public Runnable scheduleRefreshTask = new Runnable() {
        public void run() {
            SwivelChairView.this.handler.removeCallbacks(SwivelChairView.this.scheduleRefreshTask);
            SwivelChairView.this.handler.removeCallbacks(SwivelChairView.this.networkRetryTask);
            SwivelChairView.this.handler.postDelayed(SwivelChairView.this.networkRetryTask, 10000);
        }
    };

    /**
     * Re-queries public records if the network is available, otherwise checks again every 10 s. It
     * removes its own pending copy first, so only one is queued at a time.
     */
    public Runnable networkRetryTask = new Runnable() {
        public void run() {
            SwivelChairView.this.handler.removeCallbacks(SwivelChairView.this.networkRetryTask);
            if (NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                SwivelChairView.this.startRefreshCycle();
            } else {
                SwivelChairView.this.handler.postDelayed(SwivelChairView.this.networkRetryTask, 10000);
            }
        }
    };

    /**
     * Run by the marquee when a message finishes scrolling. It shows the next queued message, or,
     * once the queue is empty, hides the marquee and schedules the next poll in 10 s.
     */
    public Runnable marqueeEndTask = new Runnable() {
        public void run() {
            if (!SwivelChairView.this.isActivityAlive()) {
                return;
            }
            if (SwivelChairView.this.marqueeView != null) {
                if (SwivelChairView.this.marqueeQueue.size() > 0) {
                    // marqueeIndex is set to 0 in initViews, so messages are taken from the front.
                    // Removing each one after display leaves only unshown messages queued.
                    SwivelChairView.this.marqueeView.setText(SwivelChairView.this.marqueeQueue.get(SwivelChairView.this.marqueeIndex).get("msg"));
                    SwivelChairView.this.marqueeQueue.remove(SwivelChairView.this.marqueeIndex);
                    // Returning keeps the marquee visible; the next poll is scheduled only once
                    // the queue runs out.
                    return;
                }
                SwivelChairView.this.marqueeView.setVisibility(View.GONE);
                SwivelChairView.this.handler.removeCallbacks(SwivelChairView.this.networkRetryTask);
                SwivelChairView.this.handler.postDelayed(SwivelChairView.this.networkRetryTask, 10000);
            }
        }
    };

    public SwivelChairView(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    public SwivelChairView(FragmentActivity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        initViews();
    }

    /**
     * Passes state 4 to the logic and marks user info stale; without a logic object nothing is
     * marked.
     */
    public void onPause() {
        if (this.logic != null) {
            this.logic.setState(4);
            this.needsRefresh = true;
        }
    }

    /**
     * Resets the panel's static betting flags, which every panel instance shares. It then
     * re-queries user info once if paused before and logged in, and passes state 3 to the logic.
     */
    public void onResume() {
        SwivelChairGamePannel.betPlaced = false;
        SwivelChairGamePannel.bettingAllowed = true;
        if (this.needsRefresh) {
            this.needsRefresh = false;
            if (LoginUtil.isLogined()) {
                CoreFactory.getCore(ITurnChairCore.class).queryTurnChairUserInfo(LoginUtil.getUid());
            }
        }
        if (this.logic != null) {
            this.logic.setState(3);
        }
    }

    /**
     * Hides the history overlay at once, then slides historyMainLayout 70 dp down over 500 ms. The
     * animator is created on first use and reused.
     */
    private void closeHistory() {
        if (this.historyLayout != null) {
            this.historyLayout.setVisibility(View.GONE);
        }
        if (this.closeAnimator == null) {
            this.closeAnimator = ObjectAnimator.ofFloat(this.historyMainLayout, "translationY", new float[]{(float) DensityUtil.dip2px(this.activity, 70.0f)});
            this.closeAnimator.setDuration(500);
        }
        this.closeAnimator.start();
    }

    private void initViews() {
        // The handler is created first because the runnables built here and later event handlers
        // post to it.
        handler = new SafeDispatchHandler(Looper.getMainLooper());
        betAmounts = null;
        marqueeQueue = new ArrayList();
        marqueeIndex = 0;

        initialized = false;
        needsRefresh = false;
        todayProfit = 0;
        initPanelTask = new Runnable() {
            public void run() {
                SwivelChairView.this.gamePanel = new SwivelChairGamePannel(activity, rootView, betAmounts);
                SwivelChairView.this.gamePanel.setBetDeadline(SwivelChairView.this.diamondCount);
            }
        };
        firstExpand = true;
        onEventBind();
        rootView = LayoutInflater.from(activity).inflate(R.layout.swivelchair_main, null);
        addView(this.rootView);
        loadingView = new SCLoadingView(activity);
        // Centred in the parent. It stays until the first successful main reply removes it.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingView, lp);
        logic = new SwivelChairLogic();
        screenWidth = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext());

        myDiamondText = (TextView) this.rootView.findViewById(R.id.turnchair_blue_diamond);
        todayProfitText = (TextView) this.rootView.findViewById(R.id.turnchair_today_diamond);
        marqueeView = (SwivelChairMarque) this.rootView.findViewById(R.id.turnchair_marque_layout);
        // Marquee width is the screen width less 133 dp; for example, a 1080 px screen at density
        // 3 gives 1080 − 399 = 681 px.
        marqueeView.setMarqueWidth((int) (((float) screenWidth) - ResolutionUtils.convertDpToPixel(133.0f, activity)));
        marqueeView.setEndListener(marqueeEndTask);
        helpButton = this.rootView.findViewById(R.id.turnchair_help_btn);
        rewardButton = this.rootView.findViewById(R.id.turnchair_reward_btn);
        historyLayout = this.rootView.findViewById(R.id.history_layout);
        historyMainLayout = this.rootView.findViewById(R.id.history_main_layout);
        historyTitleLayout = this.rootView.findViewById(R.id.turnchair_history_text_layout);
        historyGrid = (GridView) this.rootView.findViewById(R.id.history_gridview);
        notHistoryView = this.rootView.findViewById(R.id.not_history);
        recordAdapter = new SwivelRecordAdapter(activity);
        this.historyGrid.setAdapter(recordAdapter);
        helpButton.setOnClickListener(clickListener);
        rewardButton.setOnClickListener(clickListener);
        historyLayout.setOnClickListener(clickListener);
        historyTitleLayout.setOnClickListener(clickListener);
        // From here the first successful main event starts public-record polling.
        initialized = true;
        if (LoginUtil.isLogined()) {
            CoreFactory.getCore(ITurnChairCore.class).queryTurnChairUserInfo(LoginUtil.getUid());
        }
        // Removing first keeps a single pending panel creation. The panel is built 500 ms later
        // with whatever betAmounts and diamondCount hold by then, such as values from a user-info
        // event that arrived in between.
        handler.removeCallbacks(initPanelTask);
        handler.postDelayed(initPanelTask, 500);
    }

    /**
     * Queries public records and arms the 10 s watchdog. Besides the first successful main event,
     * this is the only place the poll query is sent.
     */
    private void startRefreshCycle() {
        handler.removeCallbacks(scheduleRefreshTask);
        handler.postDelayed(scheduleRefreshTask, 10000);
        CoreFactory.getCore(ITurnChairCore.class).queryTurnChairPublic();
    }


    /**
     * Shows the overlay and slides the panel back to translation 0 over 500 ms. Records are
     * queried only on the first opening, or after firstExpand is reset.
     */
    private void expandHistory() {
        if (historyLayout != null) {
            historyLayout.setVisibility(View.VISIBLE);
        }
        if (openAnimator == null) {
            openAnimator = ObjectAnimator.ofFloat(historyMainLayout, "translationY", new float[]{0.0f});
            openAnimator.setDuration(500);
        }
        openAnimator.start();
        if (firstExpand) {
            firstExpand = false;
            CoreFactory.getCore(ITurnChairCore.class).queryTurnChairRecord();
        }
    }

    public void release() {
        // Unbinding comes first so no event handler runs during teardown. Then every pending
        // runnable and message is dropped, animations and the marquee are stopped and the panel is
        // released.
        onEventUnBind();
        handler.removeCallbacksAndMessages(null);
        if (logic != null) {
            logic.onDestroy();
        }
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
        if (historyMainLayout != null) {
            historyMainLayout.clearAnimation();
        }
        if (gamePanel != null) {
            gamePanel.release();
        }
        if (marqueeView != null) {
            marqueeView.stopAnimation();
        }
        if (betAmounts != null) {
            betAmounts.clear();
        }
        initialized = false;
        handler.removeCallbacks(networkRetryTask);
        handler.removeCallbacks(scheduleRefreshTask);
    }


    /**
     * Forwards status and count to the panel; events arriving before the panel exists are dropped.
     */
    public void handleUpdateUI(ITurnChairClient_updateUI_EventArgs eventArgs) {
        int status = eventArgs.status;
        int count = eventArgs.count;
        if (this.gamePanel != null) {
            this.gamePanel.onGameStateChanged(status, count);
        }
    }

    public void handleGameEnd(ITurnChairClient_gameEnd_EventArgs eventArgs) {
        boolean shouldReset = eventArgs.reset;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd swivelChair GameEnd");
        }
        if (this.gamePanel != null) {
            this.gamePanel.reset(shouldReset);
        }
    }


    /**
     * isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
     */
    public boolean isActivityAlive() {
        return this.activity != null && !this.activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !this.activity.isDestroyed());
    }


    /**
     * On success it removes the loading view, stores the round fields and picks the panel's
     * default betting option. It then either requests the lottery (mode 2) or starts the logic
     * countdown. A non-zero result only shows the retry toast.
     */
    public void handleTurnChairMain(ITurnChairClient_onTurnChairMain_EventArgs eventArgs) {
        int result = eventArgs.resultCode;
        final String turnChairId = eventArgs.turnId;
        int mode = eventArgs.mode;
        int leftTime = eventArgs.leftTime;
        final ArrayList<Map<String, String>> userList = eventArgs.users;
        ArrayList<Integer> thresholds = eventArgs.thresholds;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd onTurnChairMain result=" + result + " leftTime=" + leftTime + " recvTime=" + System.currentTimeMillis());
        }
        if (result == 0) {
            // indexOfChild prevents a second removal, since the loading view is detached on the
            // first success.
            if (!(this.loadingView == null || indexOfChild(this.loadingView) == -1)) {
                removeView(this.loadingView);
            }
            this.timeThresholds = thresholds;
            this.currentTurnId = turnChairId;
            this.remainingTime = leftTime;
            // A zero left time re-queries the round at once and returns before panel, mode and
            // logic are updated. Thresholds, turn id and time are already stored by then.
            if (leftTime == 0) {
                CoreFactory.getCore(ITurnChairCore.class).queryTurnChairMain();
                return;
            }
            // Users reach the panel in ascending numeric "rank"; the sort reorders the event's own
            // list.
            Collections.sort(userList, new Comparator<Map<String, String>>() {
                @Override
                public int compare(Map<String, String> obj, Map<String, String> anotherObj) {
                    return StringUtils.safeParseInt(obj.get("rank")) - StringUtils.safeParseInt(anotherObj.get("rank"));
                }
            });
            if (this.gamePanel != null) {
                this.gamePanel.setChairUsers(userList);
                this.gamePanel.setRoomId(turnChairId);

                // Picks the threshold nearest a third of the balance, counted from 1. For
                // thresholds 10, 100, 1000 and 150 diamonds, value is 50. The loop stops at 100
                // with chairIndex 2, and since 100 − 50 = 50 exceeds 50 − 10 = 40 it drops to 1,
                // the position of 10. A tie keeps the upper threshold, a value above all of them
                // keeps the last, and an empty list gives 0.
                int value = (int) (this.diamondCount / 3);
                int chairIndex = 0;
                for (Integer integer : thresholds) {
                    chairIndex++;
                    if (((long) integer.intValue()) > ((long) value)) {
                        break;
                    }
                }
                if (chairIndex > 1 && thresholds.get(chairIndex - 1).intValue() - value > value - thresholds.get(chairIndex - 2).intValue()) {
                    chairIndex--;
                }
                this.gamePanel.setBettingOptions(thresholds, chairIndex, mode);
                this.gamePanel.setBettingClosed(false);
            }
            this.chairMode = mode;
            // Mode 2 defers the countdown to handleLottery, which reuses remainingTime; other
            // modes start it now with leftTime.
            if (mode == 2) {
                CoreFactory.getCore(ITurnChairCore.class).queryTurnChairLottery(turnChairId);
            } else if (this.logic != null) {
                this.logic.startGame(leftTime, turnChairId);
            }
            // Only the first successful main event after initViews starts polling; later ones
            // leave the running cycle alone.
            if (this.initialized) {
                this.initialized = false;
                CoreFactory.getCore(ITurnChairCore.class).queryTurnChairPublic();
            }
        } else {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "wwd TurnChairMain return result!=0");
            }
            Toast.makeText(activity, RETRY_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Adds the amount to both today's profit and the balance. For example, profit 20 and balance
     * 500 with an amount of 30 become 50 and 530.
     */
    public void handleUserDiamondInfo(ITurnChairClient_updateUserDiamondInfo_EventArgs eventArgs) {
        long amount = eventArgs.amount;
        this.todayProfit += amount;
        this.diamondCount += amount;
        if (this.todayProfitText != null) {
            this.todayProfitText.setText(String.format("\u4eca\u65e5\u6536\u76ca %s", new Object[]{String.valueOf(this.todayProfit)}));
        }
        if (this.myDiamondText != null) {
            this.myDiamondText.setText(String.format("\u6211\u7684\u788e\u94bb %s", new Object[]{String.valueOf(this.diamondCount)}));
        }
    }


    /**
     * Changes only the balance, not today's profit.
     */
    public void handleUserDiamondNumber(ITurnChairClient_updateUserDiamondNumber_EventArgs eventArgs) {
        long amount = eventArgs.amount;
        this.diamondCount += amount;
        if (this.myDiamondText != null) {
            this.myDiamondText.setText(String.format("\u6211\u7684\u788e\u94bb %s", new Object[]{String.valueOf(this.diamondCount)}));
        }
    }


    /**
     * Result 0 for the current turn: mode 1 subtracts the panel's selected bet and passes position
     * and bets to the panel, and mode 2 clears the panel's bets. Result 13 reports a rejection to
     * the panel. Codes 5 to 12 each get their own toast.
     */
    public void handleBetting(ITurnChairClient_onTurnChairBetting_EventArgs eventArgs) {
        int result = eventArgs.resultCode;
        String turnChairId = eventArgs.turnId;
        int mode = eventArgs.mode;
        int total = eventArgs.position;
        long serverDeadLineTime = eventArgs.deadline;
        Map<Integer, Integer> betInfoMap = eventArgs.bets;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd onTurnChairBetting result=" + result);
        }
        // Any reply ends a pending clear, so a refused one leaves the clear button usable.
        if (this.gamePanel != null) {
            this.gamePanel.clearPending = false;
        }
        // A success carrying a different turn id matches none of the code tests below and ends at
        // the generic retry toast.
        if (result == 0 && this.currentTurnId.equals(turnChairId)) {
            this.bettingEndTime = serverDeadLineTime;
            if (mode == 1) {
                if (!(this.gamePanel == null || this.myDiamondText == null)) {
                    // The deduction needs both the panel and the label; without either the balance
                    // is unchanged. For example, 500 diamonds with a selected bet of 100 leaves
                    // 400.
                    this.diamondCount -= (long) this.gamePanel.getSelectedBet();
                    this.myDiamondText.setText(String.format("\u6211\u7684\u788e\u94bb %s", new Object[]{String.valueOf(this.diamondCount)}));
                }
                if (this.gamePanel != null) {
                    this.gamePanel.onBettingResult(total, 0, betInfoMap);
                }
            } else if (!(mode != 2 || this.gamePanel == null)) {
                this.gamePanel.clearBets();
            }
        } else if (result == 13) {
            if (this.gamePanel != null) {
                // A rejection reaches the panel as position 0 with second argument 2, where a
                // success passes 0.
                this.gamePanel.onBettingResult(0, 2, betInfoMap);
            }
        } else if (result == 12) {
            Toast.makeText(activity, "\u6295\u6ce8\u91d1\u989d\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
        } else if (result == 11) {
            Toast.makeText(activity, "\u6295\u6ce8\u4e3b\u64ad\u5e8f\u53f7\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
        } else if (result == 10) {
            Toast.makeText(activity, "\u5f53\u524d\u65f6\u95f4\u6bb5\u4e0d\u80fd\u6295\u6ce8", Toast.LENGTH_SHORT).show();
        } else if (result == 9) {
            Toast.makeText(activity, "\u5f53\u524d\u65f6\u95f4\u6bb5\u4e0d\u53ef\u4ee5\u6e05\u7a7a\u6295\u6ce8", Toast.LENGTH_SHORT).show();
        } else if (result == 8) {
            Toast.makeText(activity, "type\u503c\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
        } else if (result == 7) {
            Toast.makeText(activity, "\u5f53\u524d\u8f6e\u6b21\u4fe1\u606f\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
        } else if (result == 6) {
            Toast.makeText(activity, "\u7528\u6237\u6295\u6ce8\u4fe1\u606f\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else if (result == 5) {
            Toast.makeText(activity, "\u83b7\u53d6\u5f53\u524d\u8f6e\u6b21\u5931\u8d25", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, RETRY_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }


    public void handlePopular(ITurnChairClient_onTurnChairPapular_EventArgs eventArgs) {
        int result = eventArgs.resultCode;
        String turnChairId = eventArgs.turnId;
        int position = eventArgs.hotIndex;
        // The hot chair is marked only for a successful event of the current turn, and only once
        // the panel exists.
        if (result == 0 && turnChairId.equals(this.currentTurnId) && this.gamePanel != null) {
            this.gamePanel.showHotIconAt(position);
        }
    }


    public void handleLottery(ITurnChairClient_onTurnChairLottery_EventArgs eventArgs) {
        int result = eventArgs.resultCode;
        String turnChairId = eventArgs.turnId;
        int diskSeq = eventArgs.chairIndex;
        int position = eventArgs.winIndex;
        String nick = eventArgs.winNick;
        int coins = eventArgs.winMultiple;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "wwd onTurnChairLottery recvTime=" + System.currentTimeMillis());
        }
        // For the current turn, it sets the winner and moves to the chair the event names, shifted
        // down by one. In mode 2 the logic countdown starts with remainingTime; otherwise the spin
        // animation plays to that chair.
        if (result == 0 && turnChairId.equals(this.currentTurnId) && this.gamePanel != null) {
            this.gamePanel.setWinResult(position, nick, coins);
            this.gamePanel.setCurrentChair(diskSeq - 1);
            if (this.chairMode == 2) {
                if (this.logic != null) {
                    this.logic.startGame(this.remainingTime, turnChairId);
                }
            } else {
                this.gamePanel.startSpinAnimation(diskSeq - 1);
            }
        }
    }

    public void handleLogout(IAuthClient_onLogout_EventArgs eventArgs) {
        // Logout and kick-off both close the hosting activity.
        this.activity.finish();
    }


    public void handleKickOff(IAuthClient_onKickOff_EventArgs eventArgs) {
        eventArgs.getData();
        eventArgs.getReason();
        this.activity.finish();
    }

    /**
     * Nothing happens once the activity is gone. On success it replaces the balance and today's
     * profit with the event's diamonds and todayAmount, and stores the bets for later panel
     * creation. It then refreshes the labels and the panel. A failure shows the retry toast.
     */
    public void handleUserInfo(ITurnChairClient_onTurnChairUserInfo_EventArgs eventArgs) {
        int result = eventArgs.resultCode;
        long uid = eventArgs.uid;
        long userChairId = eventArgs.diamonds;
        int userChairSeq = eventArgs.todayAmount;
        int userHostSeq = eventArgs.rank;
        int totalDiamonds = eventArgs.level;
        Map<Integer, Integer> betInfoMap = eventArgs.bets;
        if (isActivityAlive()) {
            if (result == 0) {
                this.diamondCount = userChairId;
                this.betAmounts = betInfoMap;
                this.todayProfit = (long) userChairSeq;
                if (this.myDiamondText != null) {
                    this.myDiamondText.setText(String.format("\u6211\u7684\u788e\u94bb %s", new Object[]{String.valueOf(userChairId)}));
                }
                if (this.todayProfitText != null) {
                    this.todayProfitText.setText(String.format("\u4eca\u65e5\u6536\u76ca %s", new Object[]{String.valueOf(userChairSeq)}));
                }
                if (this.gamePanel != null) {
                    this.gamePanel.setBetDeadline(userChairId);
                    // Bets go to the panel only when non-empty; all three returns end the method
                    // the same way.
                    if (betInfoMap != null && betInfoMap.size() > 0) {
                        this.gamePanel.setChairBets(betInfoMap);
                        return;
                    }
                    return;
                }
                return;
            }
            Toast.makeText(activity, RETRY_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    public void handleRecord(ITurnChairClient_onTurnChairRecord_EventArgs eventArgs) {
        int result = eventArgs.resultCode;
        ArrayList<Map<String, String>> records = eventArgs.records;
        if (isActivityAlive()) {
            if (this.notHistoryView != null) {
                // The empty-history view is shown when records are null or empty and hidden
                // otherwise.
                int i = (records == null || records.size() == 0) ? 0 : 1;
                this.notHistoryView.setVisibility(i != 0 ? View.GONE : View.VISIBLE);
            }
            // The grid gets one column per record and 60 dp of width each, so 5 records make a
            // single 300 dp row. It is resized only when the count changes.
            if (records != null && records.size() > 0 && this.historyGrid != null && this.historyGrid.getNumColumns() != records.size()) {
                int recordsCount = records.size();
                this.historyGrid.setNumColumns(recordsCount);
                ViewGroup.LayoutParams lp = this.historyGrid.getLayoutParams();
                if (lp != null) {
                    lp.width = (int) (ResolutionUtils.convertDpToPixel(60.0f, BasicConfig.getInstance().getAppContext()) * ((float) recordsCount));
                }
                this.historyGrid.requestLayout();
            }
            if (this.recordAdapter != null) {
                this.recordAdapter.refreshItems(records);
            }
        }
    }

    /**
     * When chair state changes with history hidden, the next opening reloads records; with history
     * open they reload now.
     */
    public void handleChairChangeState(ITurnChairClient_chairChangeState_EventArgs eventArgs) {
        if (eventArgs.stateChanged) {
            if (this.historyLayout == null || this.historyLayout.getVisibility() != View.VISIBLE) {
                this.firstExpand = true;
            } else {
                CoreFactory.getCore(ITurnChairCore.class).queryTurnChairRecord();
            }
        }
    }



    public void handlePublic(ITurnChairClient_onTurnChairPublic_EventArgs eventArgs) {
        int result = eventArgs.resultCode;
        ArrayList<Map<String, String>> records = eventArgs.records;
        // Every public-records event cancels both pending poll runnables, so at most one poll path
        // continues afterwards.
        this.handler.removeCallbacks(this.networkRetryTask);
        this.handler.removeCallbacks(this.scheduleRefreshTask);
        if (isActivityAlive() && this.marqueeView != null) {
            // With no records, it polls again in 10 s. Otherwise marqueeEndTask schedules the next
            // poll once the queue drains.
            if (records == null || records.size() <= 0) {
                this.handler.postDelayed(this.networkRetryTask, 10000);
                return;
            }
            this.marqueeQueue.addAll(records);
            // The marquee is started only if hidden; if it is already scrolling, the new messages
            // wait in the queue.
            if (this.marqueeView.getVisibility() == View.GONE) {
                this.marqueeView.setVisibility(View.VISIBLE);
                this.marqueeView.setText(this.marqueeQueue.get(0).get("msg"));
                this.marqueeQueue.remove(0);
            }
        }
    }

    public void handleConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) {
        IConnectivityCore.ConnectivityState preState = eventArgs.getOldState();
        IConnectivityCore.ConnectivityState curState = eventArgs.getNewState();
        // Polling restarts only on recovery from no network, and only with the marquee hidden and
        // its queue empty. Otherwise marqueeEndTask will schedule the next poll itself.
        if (preState == IConnectivityCore.ConnectivityState.NetworkUnavailable
                && curState != IConnectivityCore.ConnectivityState.NetworkUnavailable
                && this.marqueeView != null && this.marqueeQueue.size() == 0
                && this.marqueeView.getVisibility() == View.GONE) {
            startRefreshCycle();
        }
    }

    /**
     * 事件绑定器
     */
    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        // The binder is created once and reused. Its bindEvent ignores repeated calls while invoke
        // stays true, so repeated binding adds no subscriptions.
        if (eventBinder == null) {
            eventBinder = new SwivelChairView$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

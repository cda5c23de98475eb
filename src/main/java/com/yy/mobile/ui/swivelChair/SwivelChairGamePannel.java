/*
 * Runs the betting panel of a seven-chair spin game: it places chair views into layout containers,
 * shows a horizontal list of bet-amount buttons, sends bets and clear requests through
 * ITurnChairCore.placeBet, and draws results that come back through onBettingResult and clearBets.
 * The caller pushes state through onGameStateChanged and reset, which post MSG_UPDATE_STATE to a
 * main-looper handler. That handler switches between betting, spinning and result, runs the
 * highlight animation, shows tips, and after settling plays up to three diamond flights. chairBets
 * (keyed by chair index + 1), currentChairIndex, highlightIndex, wheelPosition and the single
 * animator are shared by all these paths. The constructor fills the containers before building the
 * chairs, setChairUsers should come before setBettingOptions so chair names and multiples can be
 * copied, and release stops everything.
 */
package com.yy.mobile.ui.swivelChair;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ITurnChairClient_chairChangeState_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondNumber_EventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.utils.CommonUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.turnchair.ITurnChairCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * <p> </p>
 * <p> 1.用于设置投注按钮UI,并控制按钮的状态</p>
 * <p> </p>
 */

public class SwivelChairGamePannel {

    public final static String LOG_TAG = "SwivelChairGamePannel";

    /** 更新游戏状态*/
    public final static int MSG_UPDATE_STATE = 1;
    
    /**
     * Handler message that deselects the previously lit chair and lights the chair at
     * highlightIndex.
     */
    public final static int MSG_MOVE_HIGHLIGHT = 2;

    /**
     * Length of both chair arrays; bet maps use keys 1..7, so array index i matches key i + 1.
     */
    public final static int MAX_CHAIRS = 7;
    
    /**
     * Posted 200 ms after a spin lands on the winning chair; it deselects the chair at
     * currentChairIndex.
     */
    public final static int MSG_CLEAR_HIGHLIGHT = 8;
    
    /**
     * Deselects the chair at activeChair, which is the chair left lit by an earlier spin.
     */
    public final static int MSG_CLEAR_PREVIOUS_HIGHLIGHT = 10;
    
    /**
     * Settle step: clears all chips, turns the winning chair, and starts the diamond flights when
     * the user had bet on it.
     */
    public final static int MSG_SETTLE_CHAIR = 9;

    public Context context;

    public final int chairStateIdle = 1;

    public final int chairStateSeated = 2;

    public final int chairStateBetting = 3;

    public final int chairStateWinner = 4;

    /**
     * Prefix of the running-total text; the integer totalBet is appended wherever the label is
     * refreshed.
     */
    public final String betTotalLabel = "本轮投注:";

    /**
     * The three state labels are also guards: the handler compares the label currently shown, so
     * each transition runs once even when the same state is pushed again.
     */
    public final String placeBetHint = "请下注";

    public final String anchorTurnLabel = "主播转身";

    public final String roundResultLabel = "本轮结果";

    /**
     * Sent 1 s after an idle pre-spin starts; it asks the core for the lottery result of roomId.
     */
    public final int MSG_QUERY_STATE = 5;
    
    /**
     * Checked 5 s after queryTurnChairMain; while the core still reports a request in flight, the
     * query is retried.
     */
    public final int MSG_QUERY_TIMEOUT = 6;
    
    public final int DEFAULT_QUERY_TIMEOUT_MS = 5000;

    /**
     * Length in ms of the spin animation; startSpinAnimation recomputes it for every spin.
     */
    public int slotMachineTime = 5000;

    public RecyclerView bettingList;

    public LinearLayoutManager bettingLayoutManager;

    public SCBettingDataButtonAdapter bettingAdapter;

    /**
     * Backing list of the bet buttons; the item whose selected flag is set is the one highlighted.
     */
    public LinkedList<BettingButtonItem> bettingItems = new LinkedList<BettingButtonItem>();

    /**
     * Bets per chair, keyed by chair array index + 1. It may be null. onBettingResult and
     * setChairBets replace it, and reset, clearBets and release empty it.
     */
    public Map<Integer, Integer> chairBets;

    /**
     * Amount of the chosen bet button, sent as the stake when a chair is tapped.
     */
    public int selectedBet = 0;

    public int totalBet = 0;

    /**
     * Seconds left in the current state, as pushed through onGameStateChanged; 0 in state 2 ends
     * the round.
     */
    public int countDown;

    /**
     * Handler states: 0 opens betting, 1 disables it and spins, 2 shows the result and, once
     * countDown reaches 0, tears the round down.
     */
    public int gameState;

    public TextView anchorNameView;

    public TextView gameStateView;

    public TextView gameTimeView;

    public RelativeLayout tipContainer;

    public TextView tipsView;

    public RecycleImageView broadcastImageView;

    public RecycleImageView hotIcon;

    public TextView totalBetView;

    public Button clearButton;
    
    /**
     * Array index of the chair lit by the wheel; updateHighlightChair derives it from
     * wheelPosition.
     */
    public int highlightIndex = 0;
    
    /**
     * Chair that was lit last, so MSG_MOVE_HIGHLIGHT can unlight it before lighting the next one.
     */
    public int previousHighlightIndex = 0;

    /**
     * Chair containers by array index; the constructor fills them in an order that differs from
     * the view ids.
     */
    public RelativeLayout[] chairContainers = new RelativeLayout[MAX_CHAIRS];

    public SCGameChair[] chairs = new SCGameChair[MAX_CHAIRS];
    
    /**
     * Last integer value seen from the animator; it starts at -1 so the first update always counts
     * as a move.
     */
    public int wheelPosition = -1;
    
    public int chairCount = MAX_CHAIRS;
    
    /**
     * Total wheel steps of a spin. Each value used (27, 13, 6) is 6 mod 7, which keeps the final
     * step on the target chair.
     */
    public int spinSteps = 27;

    public RelativeLayout.LayoutParams hotIconParams;
    
    /**
     * Pixel offsets from a chair container's window position at which the hot icon is placed.
     */
    public int hotIconOffsetX = (int)ResolutionUtils.convertDpToPixel(12, BasicConfig.getInstance().getAppContext());
    
    public int hotIconOffsetY = (int)ResolutionUtils.convertDpToPixel(30, BasicConfig.getInstance().getAppContext());

    public int winMultiple;

    public String winNick;

    public int winCount;
    
    /**
     * Array index of the winning chair, or -1 when none is known; set by setCurrentChair and
     * cleared when the round ends.
     */
    public int currentChairIndex = -1;

    /**
     * Per-chair user maps read by the keys nick, icon, multiple and rank; setChairUsers limits the
     * list to 7 entries.
     */
    public ArrayList<Map<String, String>> chairUsers;

    /**
     * True while the tip container is shown; showTip does nothing while it is set.
     */
    public boolean tipShowing = false;
    
    /**
     * When set, the result state skips the tip and settle steps, and the end of the round blanks
     * the state label instead of querying.
     */
    public boolean bettingClosed = false;

    /**
     * Chair index that MSG_CLEAR_PREVIOUS_HIGHLIGHT deselects.
     */
    public int activeChair = 0;

    /**
     * Three reusable diamond images, one for each flight; the index comes from flashCount.
     */
    public RecycleImageView[] diamondFlyIcons = new RecycleImageView[3];

    public RelativeLayout.LayoutParams diamondFlyParams;

    /**
     * Pixel end point of each diamond flight, relative to the root layout.
     */
    public float flyEndX = ResolutionUtils.convertDpToPixel(40, BasicConfig.getInstance().getAppContext());

    public float flyEndY = ResolutionUtils.convertDpToPixel(9, BasicConfig.getInstance().getAppContext());

    /**
     * The single running wheel animator. Each new spin removes its listeners and ends it first, so
     * a stale update cannot move the highlight.
     */
    public ValueAnimator animator;

    public View rootView;

    public Drawable diamondDrawable;

    public CustomImageSpan diamondSpan;

    /**
     * Compared with selectedBet before a bet is sent; a larger selected amount shows the
     * low-balance tip instead.
     */
    public long betDeadline = 0;
    
    /**
     * Set when a clear request is sent and cleared by clearBets or reset; it blocks repeated clear
     * taps in between.
     */
    public boolean clearPending = false;

    /**
     * Index of the next diamond flight, 0 to 2; it goes back to 0 after the third flight.
     */
    public int flashCount = 0;
    
    public String roomId;

    /**
     * Counts timeout retries of the main-state query; after the third timeout a toast is shown and
     * the count resets.
     */
    public int queryRetryCount = 0;

    /**
     * Selects only the button at the tapped position and takes its amount as selectedBet. j
     * advances together with i, so position is matched against the list index. Taps are ignored
     * while the adapter is disabled.
     */
    public SCBettingDataButtonAdapter.OnItemClickListener itemClickListener = new SCBettingDataButtonAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (!bettingAdapter.isEnabled()) {
                return;
            }
            for (int i = 0, j = 0; i < bettingItems.size(); i++) {
                if (j == position) {
                    selectedBet = bettingItems.get(i).betAmount;
                    bettingItems.get(i).selected = true;
                } else {
                    bettingItems.get(i).selected = false;
                }
                j++;
            }
            // The same list is handed back to the adapter, followed by a full refresh so every
            // button redraws its selected state.
            bettingAdapter.setItems(bettingItems);
            bettingAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Posted 5 s after a tip appears. It clears the flag and sends message 3, which hides the
     * container on the handler.
     */
    public Runnable tipHideTask = new Runnable() {
        @Override
        public void run() {
            tipShowing = false;
            handler.sendEmptyMessage(3);
        }
    };

    /**
     * Built on the main looper, so every view change requested through messages runs on the UI
     * thread.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_STATE) {
                // Entering betting: enables the buttons once and shows the place-bet hint.
                if (!gameStateView.getText().toString().equals(placeBetHint) && gameState == 0) {
                    if (!bettingAdapter.isEnabled()) {
                        bettingAdapter.setEnabled(true);
                        bettingAdapter.notifyDataSetChanged();
                    }
                    gameStateView.setText(placeBetHint);
                } else if (!gameStateView.getText().toString().equals(anchorTurnLabel)
                        && gameState == 1) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(LOG_TAG, "wwd slotMachineTime updateUi");
                    }
                    // Entering the spin: buttons are disabled and bettingAllowed is cleared before
                    // any animation starts.
                    bettingAdapter.setEnabled(false);
                    bettingAdapter.notifyDataSetChanged();
                    gameStateView.setText(anchorTurnLabel);
                    bettingAllowed = false;
                    // If the winning chair is already known, the wheel spins straight to it.
                    // Otherwise an idle 0-to-20 spin runs over countDown seconds and the lottery
                    // result is requested 1 s later.
                    if(currentChairIndex >-1 && currentChairIndex < 7){
                        startSpinAnimation(currentChairIndex);
                    }else{
                        animatePreSpin(countDown);
                        sendEmptyMessageDelayed(MSG_QUERY_STATE, 1000);
                    }
                } else if (!gameStateView.getText().toString().equals(roundResultLabel)
                        && gameState == 2 && !bettingClosed) {
                    // Result: shows the win tip (showTip drops it without a nick or with count <
                    // 1), shows the winner's nick over the anchor area, and settles 550 ms later.
                    bettingAllowed = false;
                    showTip(2, winNick, winMultiple, winCount);
                    gameStateView.setText(roundResultLabel);

                    if (currentChairIndex > -1 && currentChairIndex < 7) {
                        String nickText = chairUsers.get(currentChairIndex).get("nick");
						if (nickText != null && !nickText.equals("")) {
							anchorNameView.setVisibility(View.VISIBLE);
							anchorNameView.setText(nickText);
						}
                    }
                    sendEmptyMessageDelayed(MSG_SETTLE_CHAIR, 550);
                }
                // Result countdown reached 0: the round UI is torn down and the next main state is
                // requested.
                if (gameState == 2 && countDown == 0) {
                    if (bettingAdapter != null && bettingAdapter.isEnabled()) {
                        bettingAdapter.setEnabled(false);
                        bettingAdapter.notifyDataSetChanged();
                    }
                    hotIcon.setVisibility(View.INVISIBLE);

                    totalBetView.setText(betTotalLabel + Integer.toString(totalBet));
                    if (clearButton.getVisibility() == View.VISIBLE) {
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                    anchorNameView.setVisibility(View.GONE);
                    // The winning chair stops and resets, then currentChairIndex becomes -1, so
                    // every later iteration falls into the hide branch.
                    for (int i = 0; i < MAX_CHAIRS; i++) {
                        if (i == currentChairIndex) {
                            chairs[currentChairIndex].stopSpin();
                            chairs[currentChairIndex].reset();
                            currentChairIndex = -1;
                        } else {
                            chairs[i].hideViews();
                        }
                    }
                    // The highlight goes back to index 0 rather than -1, so the next spin starts
                    // its animator from chair 0.
                    if (highlightIndex > -1) {
                        if (chairs[highlightIndex] != null) {
                            chairs[highlightIndex].setSelected(false);
                        }
                        highlightIndex = 0;
                    }
                    // Any visible tip is hidden at once, and its pending hide task is removed so
                    // it cannot fire into the next round.
                    if (tipShowing) {
                        tipShowing = false;
                        handler.removeCallbacks(tipHideTask);
                        if (tipContainer != null) {
                            tipContainer.setVisibility(View.GONE);
                        }
                    }
                   
                  // Same query plus 5 s timeout as scheduleStateQuery; with betting closed the
                  // state label is blanked instead.
                  if (!bettingClosed) {
                      CoreFactory.getCore(ITurnChairCore.class).queryTurnChairMain();
                      handler.sendEmptyMessageDelayed(MSG_QUERY_TIMEOUT, 5000);
                  }else {
                      gameStateView.setText("");
                  }
                  
                }
                // During the last 5 s of betting the clear button is hidden; onBettingResult
                // likewise shows it only while countDown > 5.
                if (gameState == 0 && countDown <= 5) {
                    hideClearButton();
                }
                // The countdown text updates on every push, whatever branch ran; chair taps are
                // refused while it reads "0".
                gameTimeView.setText(Integer.toString(countDown));
            }else if(msg.what == MSG_MOVE_HIGHLIGHT){
                if(previousHighlightIndex != highlightIndex){
                    //remove previous highlight;
                    if (chairs[previousHighlightIndex] != null) {
                        chairs[previousHighlightIndex].setSelected(false);
                    }
                    previousHighlightIndex = highlightIndex;
                }
                if (chairs[highlightIndex] != null) {
                    chairs[highlightIndex].setSelected(true);
                }
            }else if(msg.what == 3){
                if(tipContainer != null){
                    tipContainer.setVisibility(View.GONE);
                }
            }else if(msg.what == MSG_CLEAR_HIGHLIGHT){
                if (chairs[currentChairIndex] != null) {
                    chairs[currentChairIndex].setSelected(false);
                }
            }else if(msg.what == MSG_SETTLE_CHAIR){
                //移除所有筹码
                 for(int i = 0; i < MAX_CHAIRS; i++){
                    chairs[i].clearBetMoney();
                }
                //对应的用户转身
                if(currentChairIndex != -1){
                    if (chairs[currentChairIndex] != null) {
                        // The state-change event is posted before the winning chair starts
                        // turning.
                        PluginBus.INSTANCE.get().post(new ITurnChairClient_chairChangeState_EventArgs(true));

                        chairs[currentChairIndex].startSpin();
                        //如果中奖了,给中奖用户发送钻石闪烁队列,播放钻石飞行动画
                        int hitIdx = currentChairIndex + 1;
                        // chairBets uses keys one above the array index: a winner at index 2 reads
                        // key 3, and a bet of 50 on a chair with multiple 3 reports 150 diamonds.
                        int multiple = chairs[currentChairIndex].getMultiple();
                        if(chairBets != null ){
                            if(chairBets.get(hitIdx) != null && chairBets.get(hitIdx) > 0){
                                //钻石奖励 = 珠宝规则 x 下注数目
                                long diamondCount = multiple*chairBets.get(hitIdx);
                                PluginBus.INSTANCE.get().post(new ITurnChairClient_updateUserDiamondInfo_EventArgs(diamondCount));
                                // The first flight plays immediately; message 4 plays the rest 250
                                // ms apart.
                                playDiamondFly(flashCount,currentChairIndex);
                                flashCount++;
                                handler.sendEmptyMessageDelayed(4,250);
                            }
                        }
                    }
                }
            }else if(msg.what == 4){
                // Trace: settle plays flight 0 and sets flashCount to 1; message 4 plays flight 1
                // (count 2 < 3, resend), then flight 2 (count 3), and the count resets to 0. That
                // gives three flights in all.
                playDiamondFly(flashCount,currentChairIndex);
                flashCount++;
                if(flashCount < 3){
                    handler.sendEmptyMessageDelayed(4,250);
                }else{
                    flashCount = 0;
                }
            } else if (msg.what == MSG_QUERY_STATE) {
                CoreFactory.getCore(ITurnChairCore.class).queryTurnChairLottery(roomId);
            }else if(msg.what == MSG_QUERY_TIMEOUT){
            	// Acts only while the core still reports a request. Timeouts 1 and 2 resend the
            	// query with a new 5 s check; timeout 3 gives up with a toast.
            	if(CoreFactory.getCore(ITurnChairCore.class).isRequesting()){
            		MLog.info(LOG_TAG, "wwd QueryTurnChairMainState can't success!");
            		queryRetryCount++;
            		if(queryRetryCount > 2){
            			queryRetryCount = 0;
            			 Toast.makeText(context, "请求超时", Toast.LENGTH_SHORT).show();
            		}else{
            			 handler.sendEmptyMessageDelayed(MSG_QUERY_TIMEOUT, 5000);
            			 CoreFactory.getCore(ITurnChairCore.class).queryTurnChairMain();
            		}
            	}
            } else if (msg.what == MSG_CLEAR_PREVIOUS_HIGHLIGHT) {
                // Clears the highlight left by the previous spin, chosen through activeChair.
                if (chairs[activeChair] != null) {
                    chairs[activeChair].setSelected(false);
                }
            }
        }
    };

    /**
     * Chair taps send a one-entry type-1 bet; the outcome arrives through onBettingResult. A tap
     * on a chair with no user entry only shows a toast.
     */
    public OnChairItemClickEvent chairClickListener = new OnChairItemClickEvent() {
        @Override
        public void onChairClick(int position) {
            // position is the chair array index, so tapping index 3 needs at least 4 user entries.
            if (chairUsers != null && position + 1 <= chairUsers.size()) {
                if (bettingAdapter == null) {
                    return;
                }
                if (!bettingAdapter.isEnabled()) {
                    return;
                }
                // Refused when the countdown is over, whether by the stored value or by the text
                // shown.
                if (countDown < 1) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(LOG_TAG, "wwd OnChairItemClickEvent currentCountDown=" + countDown);
                    }
                    return;
                }
                if (gameTimeView != null && gameTimeView.getText().toString().equals("0")) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(LOG_TAG, "wwd OnChairItemClickEvent txGameTime=0");
                    }
                    return;
                }
                // 选中的投注额超过余额时提示余额不足
                if (selectedBet > betDeadline) {
                    showTip(1, "", 0, 0);
                    return;
                }
                // Both static flags change before the request; onBettingResult sets bettingAllowed
                // back to true.
                bettingAllowed = false;
                betPlaced = true;
                Map<Integer, Integer> bets = new HashMap<>();
                // The bet key is the chair user's rank parsed as an int, not position + 1.
                bets.put(StringUtils.safeParseInt(chairUsers.get(position).get("rank")), selectedBet);
                CoreFactory.getCore(ITurnChairCore.class).placeBet(LoginUtil.getCurrentUid(), 1, roomId, bets);
                return;
            }
            Toast.makeText(context, "椅子上无主播", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * True only when chairBets exists and has at least one entry; it gates the clear button.
     */
    private boolean hasBets() {
        return chairBets != null && chairBets.size() > 0;
    }

    /**
     * Sums every bet value in chairBets and gives 0 when the map is null or empty; for example,
     * {1:10, 3:50} gives 60.
     */
    private int computeTotalBet() {
        int bet = 0;
        if (chairBets != null && chairBets.size() > 0) {
            Set set = chairBets.entrySet();
            Map.Entry entry = null;
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                bet += (Integer)entry.getValue();
            }
        }
        return bet;
    }

    /**
     * Requests the main state and schedules the timeout check that drives the retries.
     */
    private void scheduleStateQuery() {
        CoreFactory.getCore(ITurnChairCore.class).queryTurnChairMain();
        handler.sendEmptyMessageDelayed(MSG_QUERY_TIMEOUT, DEFAULT_QUERY_TIMEOUT_MS);
    }

    /**
     * Builds one chair per index and puts it in its container, so chairContainers must be filled
     * first. Chips are restored from chairBets key i + 1.
     */
    private void initChairs() {
        for (int i = 0; i < MAX_CHAIRS; i++) {
            chairs[i] = new SCGameChair(context, i);
            chairs[i].setOnChairItemClickListener(chairClickListener);
            int key = i + 1;
            if (chairBets != null && chairBets.size() > 0 && chairBets.get(key) != null) {
                chairs[i].setBetMoney((int)chairBets.get(key));
            }
            chairContainers[i].addView(chairs[i].getRootView());
        }
    }

    /**
     * The given map is held by reference, so the clear() calls in reset, clearBets and release
     * also empty the caller's map.
     */
    public SwivelChairGamePannel(Context context, View rootView, Map<Integer, Integer> chairBets) {
        this.chairBets = chairBets;
        this.context = context;
        bettingList = (RecyclerView) rootView.findViewById(R.id.betting_btn_list);
        clearButton = (Button) rootView.findViewById(R.id.swivelchair_clear_btn);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a clear is already pending or no bet is held. Type 2 with a null
                // map asks to clear, and clearBets finishes the job when the answer arrives.
                if (clearPending || !hasBets()) {
                    return;
                }
                clearPending = true;
                CoreFactory.getCore(ITurnChairCore.class).placeBet(LoginUtil.getCurrentUid(), 2, roomId, null);
            }
        });
        anchorNameView = (TextView) rootView.findViewById(R.id.tx_anchor_name);
        gameStateView = (TextView) rootView.findViewById(R.id.tx_game_state);
        gameTimeView = (TextView) rootView.findViewById(R.id.tx_game_time);
        tipContainer = (RelativeLayout) rootView.findViewById(R.id.tip_container_rl);
        broadcastImageView = (RecycleImageView) rootView.findViewById(R.id.game_brocast_riv);
        tipsView = (TextView) rootView.findViewById(R.id.game_tips_tv);
        totalBetView = (TextView) rootView.findViewById(R.id.tx_current_betting_diamond);
        // The starting total comes from the bets passed in, so restored chips and the label agree.
        totalBet = computeTotalBet();
        totalBetView.setText(betTotalLabel + Integer.toString(totalBet));
        bettingLayoutManager = new LinearLayoutManager(this.context);
        bettingLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotIcon = new RecycleImageView(this.context);
        int spacing = (int) ResolutionUtils.convertDpToPixel(3, BasicConfig.getInstance().getAppContext());
        bettingList.addItemDecoration(new HorizontalSpaceItemDecoration(spacing));
        bettingList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bettingList.setLayoutManager(bettingLayoutManager);
        bettingList.setHasFixedSize(true);
        // The hot icon is loaded here but only added to the root by showHotIconAt.
        ImageLoader.showDrawableOnView(R.drawable.swivelchair_current_hot, hotIcon, ImageConfig.defaultImageConfig());

        this.rootView = rootView;

        // used to create chair container
        chairContainers[4] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_0);
        // Array indices do not follow container ids: ids 0 to 6 map to indices 4, 5, 6, 3, 1, 0,
        // 2. The diamond and hot-icon positions depend on this mapping.
        chairContainers[5] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_1);
        chairContainers[6] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_2);
        chairContainers[3] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_3);
        chairContainers[1] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_4);
        chairContainers[0] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_5);
        chairContainers[2] = (RelativeLayout) rootView.findViewById(R.id.chairPos_container_6);

        // initChairs needs the containers above; the first main-state query is sent last.
        initChairs();
        hideClearButton();
        scheduleStateQuery();
    }

    public void hideClearButton() {
        if (clearButton != null) {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static, so every panel in the process shares it. It is cleared when a bet is sent or a spin
     * begins, and set again by onBettingResult, reset and release.
     */
    public static boolean bettingAllowed = true;

    /** 用户下注*/
    public static boolean betPlaced = false;
    
   /**
    * Ends the animator, releases chair callbacks and drops every queued handler message, so no
    * delayed step can touch views after teardown. It also resets both static flags.
    */
   public void release() {
        bettingAllowed = true;
        betPlaced = false;
        if (bettingAdapter != null) {
            bettingAdapter.release();
        }
        itemClickListener = null;
        chairClickListener = null;
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
        if (chairBets != null && chairBets.size() > 0) {
            chairBets.clear();
        }
        for (int i = 0; i < chairCount; i++) {
            if (chairs[i] != null) {
                chairs[i].clearCallbacks();
            }
        }
        handler.removeCallbacksAndMessages(null);
    }

    /** 显示清除按钮*/
    public void showClearButton() {
        if (clearButton != null) {
            // Shown only with a positive total, while hidden and while betting is enabled;
            // bettingAdapter must already exist here.
            if (totalBet > 0 && clearButton.getVisibility() == View.INVISIBLE && bettingAdapter.isEnabled()) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCurrentChair(int index) {
       currentChairIndex = index;
    }

    /**
     *  <p> 设置当前时间下，投注的所有选项</p>
     *  <p>
     *
     *  @param items             投注选项列表item
     *  @param initialSelection  当前选项
     *  @param gameState         当前的游戏状态,下注中还是等待下注
     *  </p>
     */
    public void setBettingOptions(ArrayList<Integer> items, int initialSelection, int gameState) {
        // The first non-empty call builds the buttons; later calls ignore items and only enable or
        // disable and refresh the existing list. State 2 disables betting.
        if (items == null || (items != null && items.size() == 0)) {
            return;
        }
        if (bettingAdapter == null) {
            // initialSelection is 1-based: items [10, 100, 1000] with initialSelection 2 select
            // 100.
            selectedBet = items.get(initialSelection - 1);
            int i = 1;
            BettingButtonItem info = null;
            for (int valueItem : items) {
                info = new BettingButtonItem();
                info.selected = initialSelection == i;
                info.betAmount = valueItem;
                bettingItems.add(info);
                i++;
            }
            bettingAdapter = new SCBettingDataButtonAdapter(context, bettingItems);
            if(gameState == 2){
                bettingAdapter.setEnabled(false);
            }else{
                bettingAdapter.setEnabled(true);
            }
            bettingAdapter.setOnItemClickListener(itemClickListener);
            bettingList.setAdapter(bettingAdapter);
        } else {
            if (gameState == 2) {
                bettingAdapter.setEnabled(false);
            } else if (!bettingAdapter.isEnabled()) {
                bettingAdapter.setEnabled(true);
            }
            bettingAdapter.setItems(bettingItems);
            bettingAdapter.notifyDataSetChanged();
        }
        
        //赋值结算后的昵称（若是有主播）
        if(chairUsers != null){
            // User entries are copied onto chairs of the same index: multiple, nick and head icon.
            for(int i = 0;i < chairUsers.size();i++){
                if(chairUsers.get(i) != null){
                    Map<String,String> chairInfo = chairUsers.get(i);
                    chairs[i].setMultiple(StringUtils.safeParseInt(chairInfo.get("multiple")));
                    String anchorName = chairUsers.get(i).get("nick");
                    chairs[i].setAnchorName(anchorName);
                    String headUrl = chairUsers.get(i).get("icon");
                    chairs[i].setHeadUrl(headUrl);
                }
            }
        }
    }

    public void setBettingClosed(boolean bettingClosed) {
        this.bettingClosed  = bettingClosed;
    }

    /**
     * Converts a chair array index to its wheel slot: 1 to 6 become 6, 1, 5, 2, 3, 4, and any
     * other value is returned as is. updateHighlightChair applies the inverse mapping.
     */
    private int mapChairIndex(int chairId) {
        if (chairId == 1) {
            return 6;
        } else if (chairId == 2) {
            return 1;
        } else if (chairId == 3) {
            return 5;
        } else if (chairId == 4) {
            return 2;
        } else if (chairId == 5) {
            return 3;
        } else if (chairId == 6) {
            return 4;
        } else {
            return chairId;
        }
    }

    /**
     * Spins the highlight to the wheel slot of addChairIdx. Because spinSteps is 6 mod 7, target
     * mod 7 equals the slot: index 3 gives slot 5, and 27 − (6 − 5) = 26 lands on 26 % 7 = 5,
     * which maps back to chair 3.
     */
    public void startSpinAnimation(int addChairIdx) {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "wwd slotMachineTime=" + slotMachineTime + "" + " currentCountDown=" + countDown + "  runTime=" + System.currentTimeMillis());
        }
        final int chairPosition = mapChairIndex(addChairIdx);
        // The time is the remaining countdown in ms minus the core's getState() value. Example:
        // countDown 4 and 1000 give 3000, so 27 steps are used; under 500 gives 6 steps, and 500
        // to 2999 gives 13.
        slotMachineTime = countDown * 1000 - CoreFactory.getCore(ITurnChairCore.class).getState();
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "wwd slotMachineTime=" + slotMachineTime);
        }
        if(slotMachineTime >= 500 && slotMachineTime < 3000){
            spinSteps = 13;
        }else if(slotMachineTime < 500){
            spinSteps = 6;
        }else{
            spinSteps = 27;
        }

        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
        // The chair lit by an earlier spin is deselected through MSG_CLEAR_PREVIOUS_HIGHLIGHT
        // before the new run.
        if(highlightIndex > -1 && highlightIndex < chairCount){
            activeChair = highlightIndex;
            handler.sendEmptyMessage(MSG_CLEAR_PREVIOUS_HIGHLIGHT);
        }
        final int target = spinSteps - ((chairCount - 1) - chairPosition);
        if (highlightIndex < 0) {
            highlightIndex = 0;
        }
        // The run starts from the chair currently lit, and the decelerate interpolator slows the
        // wheel near the winner.
        animator = ValueAnimator.ofInt(highlightIndex, target);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if(wheelPosition != value){
                    wheelPosition = value;
                    updateHighlightChair();
                    // Only when the last step lands on the winner is its highlight cleared 200 ms
                    // later.
                    if(wheelPosition == target && highlightIndex == currentChairIndex){
                        if (MLog.isDebuggable3()) {
                            MLog.debug(LOG_TAG, "wwd slotMachineLogic = end ");
                        }
                        handler.sendEmptyMessageDelayed(MSG_CLEAR_HIGHLIGHT, 200);
                    }
                }
            }

        });
        // A negative computed time falls back to the whole countdown.
        animator.setDuration(slotMachineTime < 0 ? countDown * 1000 : slotMachineTime);
        animator.start();
    }
    // 钻石飞行 idx: 第几枚钻石
    private void playDiamondFly(int idx, int chairIndex) {
        // Set start and end positions
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "wwd playDiamondFlyAnimation() idx=" + idx);
        }
        // Each of the three icons is created once and reused. Start positions are fixed dp rows by
        // array index (4–6 at 96, 2–3 at 206, 0–1 at 316), with x at 58 dp for 0, 1, 3 and 8 dp
        // otherwise.
        if (diamondFlyIcons[idx] == null) {
            diamondFlyIcons[idx] = new RecycleImageView(context);
            ImageLoader.showDrawableOnView(R.drawable.swivelchair_blue_diamonda, diamondFlyIcons[idx], ImageConfig.defaultImageConfig());
        }

        diamondFlyIcons[idx].setVisibility(View.INVISIBLE);
        // All three icons share this one LayoutParams object.
        if (diamondFlyParams == null) {
            diamondFlyParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
        }
        int []location = new int[2];
        chairContainers[chairIndex].getLocationInWindow(location);
        int startposy = 0;
        int startposx;
        if(chairIndex >3){
            startposy = 96;
        }else if(chairIndex > 1 && (chairIndex == 2 || chairIndex == 3)){
            startposy = 206;
        }else if(chairIndex < 2 && (chairIndex == 0 || chairIndex == 1)){
            startposy = 316;
        }
        if(chairIndex == 1||chairIndex == 3||chairIndex == 0){
            startposx = 58;
        }else{
            startposx = 8;
        }
        diamondFlyParams.topMargin = (int) ResolutionUtils.convertDpToPixel(startposy, BasicConfig.getInstance().getAppContext());
        // Only the x margin adds the container's window position; the y margin is the fixed dp row
        // alone.
        diamondFlyParams.leftMargin = location[0] + (int) ResolutionUtils.convertDpToPixel(startposx, BasicConfig.getInstance().getAppContext());
        // The icon is added to the root on its first flight only; later flights just update its
        // layout.
        if (((ViewGroup) rootView).indexOfChild(diamondFlyIcons[idx]) == -1) {
            ((ViewGroup) rootView).addView(diamondFlyIcons[idx], diamondFlyParams);
        } else {
            diamondFlyIcons[idx].setLayoutParams(diamondFlyParams);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // Translating by end minus margin moves the icon from its start margins to the fixed end
        // point.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(
                diamondFlyIcons[idx],
                "translationX",
                flyEndX - diamondFlyParams.leftMargin
        );
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(
                diamondFlyIcons[idx],
                "translationY",
                flyEndY - diamondFlyParams.topMargin
        );
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(800);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                diamondFlyIcons[idx].setVisibility(View.VISIBLE);
            }

            // Hiding the icon and zeroing its translation lets the reused view start again from
            // its margins.
            @Override
            public void onAnimationEnd(Animator animation) {
                diamondFlyIcons[idx].setVisibility(View.INVISIBLE);
                diamondFlyIcons[idx].setTranslationX(0);
                diamondFlyIcons[idx].setTranslationY(0);
            }
        });
        animatorSet.start();
    }

    /**
     * Runs the wheel from 0 to 20 over currentTime seconds while the winner is unknown. Step 20
     * maps to 20 % 7 = 6 and then to chair 1, which is why activeChair is set to 1 to clear that
     * highlight.
     */
    private void animatePreSpin(final int currentTime) {
        if(MLog.isDebuggable3()){
            MLog.debug(LOG_TAG, "wwd slotMachineTime pre currentTime="+currentTime+ "  runTime="+System.currentTimeMillis());
        }
        if(animator != null){
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
        animator = ValueAnimator.ofInt(0, 20);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if(wheelPosition != value){
                    wheelPosition = value;
                    updateHighlightChair();
                    if(wheelPosition == 20){
                        activeChair = 1;
                        handler.sendEmptyMessageDelayed(MSG_CLEAR_PREVIOUS_HIGHLIGHT, 200);
                    }
                }
            }
        });
        animator.setDuration(currentTime*1000);
        animator.start();
    }

    /**
     *  <p> 更新游戏状态</p>
     *  <p>
     *
     *  @param gameState        当前的游戏状态,下注中还是等待下注
     *  @param countDown        当前的倒计时
     *  </p>
     */
    public void onGameStateChanged(int gameState, int countDown) {
        // Does nothing until the state and time views exist. It only stores the values; the
        // handler performs the UI changes.
        if (gameStateView == null || gameTimeView == null) {
            return;
        }
        this.gameState = gameState;
        this.countDown = countDown;
        handler.sendEmptyMessage(MSG_UPDATE_STATE);

    }

    public int getSelectedBet() {
        return selectedBet;
    }

    /**
     * Converts wheelPosition to a chair index using the inverse of mapChairIndex: slot values 1 to
     * 6 become 2, 4, 5, 6, 3, 1, and 0 stays 0. For example, 26 gives 5 and then chair 3.
     */
    private void updateHighlightChair() {
        int remainder = wheelPosition % chairCount;
        if(remainder != 0){
            if(remainder == 1){
                remainder = 2;
            }else if(remainder == 2){
                remainder = 4;
            }else if(remainder == 3){
                remainder = 5;
            }else if(remainder == 4){
                remainder = 6;
            }else if(remainder == 5){
                remainder = 3;
            }else if(remainder == 6){
                remainder =1;
            }
        }
        highlightIndex = remainder;
        handler.sendEmptyMessage(MSG_MOVE_HIGHLIGHT);
    }

    /**
     * Type 1 is the low-balance tip, whose 22-character text is fully coloured; type 2 is the win
     * tip, which needs a nick and count ≥ 1. Other types show null text. While a tip is showing,
     * new calls are dropped.
     */
    public void showTip(int type, String nick, int multiple, int count) {
        if (tipShowing) {
            return;
        }
        SpannableString s = null;
        if (type == 1) {
            String tipStr = "客观,碎钻余额不足,快去完成活跃任务获得更多";
            s = new SpannableString(tipStr);
            s.setSpan(
                    new ForegroundColorSpan(Color.rgb(0xee, 0x69, 0x40)),
                    0,
                    22,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageLoader.showDrawableOnView(R.drawable.swivelchair_tip_1, broadcastImageView, ImageConfig.defaultImageConfig());
        } else if (type == 2) {
            if (nick == null || nick.equals("")) {
                return;
            }
            if (count < 1) {
                return;
            }
            if (diamondDrawable == null) {
                diamondDrawable = context.getResources().getDrawable(R.drawable.swivelchair_blue_diamondb);
                diamondDrawable.setBounds(
                        0,
                        0,
                        diamondDrawable.getIntrinsicWidth(),
                        diamondDrawable.getIntrinsicHeight()
                );
            }
            if (diamondSpan == null) {
                diamondSpan = new CustomImageSpan(diamondDrawable, 1.0F);
            }

            int nickLength = nick.length();
            // Nicks whose display length is over 8 are cut: to 5 characters if they contain
            // Chinese, otherwise to at most 10.
            if (CommonUtils.getDisplayLength(nick) > 8) {
					if (CommonUtils.containsChinese(nick)) {
						nick = nick.substring(0, 5);
					} else {
						if (nickLength < 10) {
							nick = nick.substring(0, nickLength);
						} else {
							nick = nick.substring(0, 10);
						}
					}

            }
            
            String countStr = Integer.toString(count);
            // The 'p' is a placeholder for the diamond image span. For nick "Ann", multiple 3 and
            // count 150 the text is 20 characters long, and the p sits at 20 − 3 − 1 = 16.
            String wonDiamond = String.format("恭喜%s本轮获得%d倍返奖，赢得p%s", nick, multiple, countStr);
            s = new SpannableString(wonDiamond);
            s.setSpan(
                    new ForegroundColorSpan(Color.rgb(0xee, 0x69, 0x40)),
                    0,
                    2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(
                    new ForegroundColorSpan(Color.rgb(0xcc, 0x00, 0xff)),
                    2,
                    2 + nick.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(
                    new ForegroundColorSpan(Color.rgb(0xee, 0x69, 0x40)),
                    2 + nick.length(),
                    wonDiamond.length() - countStr.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(diamondSpan, wonDiamond.length() - countStr.length() - 1, wonDiamond.length() - countStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            s.setSpan(
                    new ForegroundColorSpan(Color.rgb(0xee, 0x69, 0x40)),
                    wonDiamond.length() - countStr.length(),
                    wonDiamond.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageLoader.showDrawableOnView(R.drawable.swivelchair_tip_2, broadcastImageView, ImageConfig.defaultImageConfig());
        }
        tipsView.setText(s);
        
        // The flag is set only when the container was gone, but the 5 s hide timer is restarted on
        // every shown tip.
        if (tipContainer != null && tipContainer.getVisibility() == View.GONE) {
            tipShowing = true;
            tipContainer.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(tipHideTask);
        handler.postDelayed(tipHideTask, 5000);
    }

    /**
     * Forces state 2 with countDown 0, so the posted update reaches the round teardown. When
     * bettingClosed is set, all queued messages are dropped first, and the teardown then blanks
     * the label instead of querying.
     */
    public void reset(boolean bettingClosedHere) {

        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "wwd GamePannel resetData()");
        }

        bettingAllowed = true;
        betPlaced = false;

        countDown = 0;
        gameState = 2;
        bettingClosed = bettingClosedHere;
        if (bettingClosed) {
            handler.removeCallbacksAndMessages(null);
        }
        totalBet = 0;
        clearPending = false;

        // The core state is set back to 0, and the animator is ended only if it is still running.
        CoreFactory.getCore(ITurnChairCore.class).setState(0);
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
        if (chairBets != null) {
            chairBets.clear();
        }
        handler.sendEmptyMessage(MSG_UPDATE_STATE);
    }

    public void setRoomId(String instantRoomId) {
        this.roomId = instantRoomId;
    }

    /**
     * Keeps a copy of only the first 7 users; a shorter list is held by reference.
     */
    public void setChairUsers(ArrayList<Map<String, String>> users) {
        //only cache 7 users
        if (users.size() > 7) {
            this.chairUsers = new ArrayList<Map<String, String>>(users.subList(0, 7));
        } else {
            this.chairUsers = users;
        }
    }

    /**
     * Result 0 replaces chairBets with the confirmed map, redraws the chips and recomputes the
     * total. Result 2 shows the low-balance tip. Any result makes bets allowed again.
     */
    public void onBettingResult(int reqType, int result, Map<Integer, Integer> bets) {
        bettingAllowed = true;
        if (result == 0) {
            if (MLog.isDebuggable3()) {
                MLog.debug(LOG_TAG, "wwd bettingSuccess size=" + bets.size());
            }
            if (chairBets != null) {
                chairBets.clear();
            }

            this.chairBets = bets;
            totalBet = 0;

            Set set = bets.entrySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                int index = ((int) entry.getKey()) - 1;
                // Keys are chair index + 1, so key 0 gives -1 and is skipped without counting
                // toward the total.
                if (index != -1) {
                    if (chairs[index] != null) {
                        if (MLog.isDebuggable3()) {
                            MLog.debug(LOG_TAG, "wwd value==" + entry.getValue());
                        }
                        chairs[index].setBetMoney((int) entry.getValue());
                    }
                    totalBet += (int) entry.getValue();
                }
            }
            totalBetView.setText(betTotalLabel + Integer.toString(totalBet));
            // The clear button is offered only while more than 5 s of betting remain.
            if (countDown > 5) {
                showClearButton();
            }
        } else if (result == 2) 
        {
            //钻石余额不足             
             showTip(1, "", 0, 0);
        } 
    }

    public void clearBets() {
        totalBet = 0;
        // The refund amount is summed before chairBets is cleared: bets {1:10, 3:50} post 60.
        long diamondCount = computeTotalBet();
        PluginBus.INSTANCE.get().post(new ITurnChairClient_updateUserDiamondNumber_EventArgs(diamondCount));

        if (chairBets != null) {
            chairBets.clear();
        }

        for (int i = 0; i < MAX_CHAIRS; i++) {
            chairs[i].clearBetMoney();
			chairs[i].setHasBet(false);
        }
        totalBetView.setText(betTotalLabel + Integer.toString(totalBet));
        // Releases the guard that the clear button set.
        clearPending = false;
    }

    /**
     * Stored here and read by the result branch of the handler when it builds the win tip.
     */
    public void setWinResult(int multiple, String nick, int totalCount) {
        winMultiple = multiple;
        winNick = nick;
        winCount = totalCount;
    }

    public void setBetDeadline(long deadline) {
        betDeadline = deadline;
    }

    public void setChairBets(Map<Integer, Integer> bets) {
        this.chairBets = bets;
        // The total is added only when it was 0 on entry, so repeated calls do not count bets
        // twice. For example, total 0 and {2:100} give 100. Chips are redrawn in every case.
        boolean support = totalBet == 0;
        for (int i = 0; i < MAX_CHAIRS; i++) {
            if (chairs[i] != null) {
                int key = i + 1;
                if (bets != null && bets.size() > 0 && bets.get(key) != null) {
                    if (support) {
                        totalBet += (int) bets.get(key);
                    }
                    chairs[i].setBetMoney((int) bets.get(key));
                }
            }
        }
        if(support && totalBet > 0){
            totalBetView.setText(betTotalLabel + Integer.toString(totalBet));
        }
    }

    /**
     * index is 1-based and 0 is ignored. The icon sits over container index − 1, at its window y
     * minus its measured height plus the y offset. It is added to the root once and then moved.
     */
    public void showHotIconAt(int index) {
        if (index == 0) {
            return;
        }
        int p = index - 1;
        int[] loc = new int[2];
        chairContainers[p].getLocationInWindow(loc);
        if (hotIconParams == null) {
            hotIconParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
        }
        hotIconParams.topMargin = loc[1] - chairContainers[p].getMeasuredHeight() + hotIconOffsetY;
        hotIconParams.leftMargin = loc[0] + hotIconOffsetX;
        if (((ViewGroup) rootView).indexOfChild(hotIcon) == -1) {
            ((ViewGroup) rootView).addView(hotIcon, hotIconParams);
        } else {
            hotIcon.setLayoutParams(hotIconParams);
        }
        if (hotIcon.getVisibility() == View.INVISIBLE) {
            hotIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback installed on every chair by initChairs; the panel's implementation treats position
     * as the index into chairUsers.
     */
    public interface OnChairItemClickEvent {
        public void onChairClick(int position);
    }
}

/*
 * Counts down a swivel-chair game one heart beat at a time. startGame sets the count and starts a
 * TimeHeartBeatManager, and each heart-beat event reaches tick through the event binder set up in
 * the constructor. tick splits the remaining count into long, medium and short phases and posts a
 * UI update per beat. During the long phase it sends a query through sendHeartBeat every fourth
 * beat, and it posts a game-end event once the count reaches zero. setState can end a game early,
 * and onDestroy stops the manager and unbinds events.
 */
package com.yy.mobile.ui.swivelChair;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ITurnChairClient_gameEnd_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onSwivelChairHeartBeat_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUI_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.garvato.core.CoreFactory;
import com.garvato.core.turnchair.ITurnChairCore;

public class SwivelChairLogic extends EmptyEventCompat {

    public static final String TAG = "SwivelChairLogic";

    /** 游戏结束 */
    public static final int STATE_ENDED = 4;
    /** 默认空闲状态 */
    public static final int STATE_DEFAULT = 5;
    /** 表现阶段0(长) 10-N 秒 */
    public static final int PHASE_LONG = 0;
    /** 表现阶段1(中) 5-10s */
    public static final int PHASE_MEDIUM = 1;
    /** 表现阶段2(短) 0-5s */
    public static final int PHASE_SHORT = 2;
    public static final int PHASE_UNSET = -1;

    /**
     * Shares the value 5 with STATE_DEFAULT, so a state comparison cannot tell the two apart.
     */
    public static final int STATE_WAITING = 5;
    public static final int STATE_STARTING = 3;

    /**
     * 表现阶段
     */
    public int phase = PHASE_UNSET;
    public int phaseRemaining;

    /**
     * 游戏状态
     */
    public int state = STATE_DEFAULT;

    public String turnChairId;
    public TimeHeartBeatManager heartBeatManager;
    public int countdown = 5; // 长阶段中每4次心跳查询一次
    public int remainingCount = 0;
    /**
     * Makes the zero-count branch of tick post its end event only once until the count rises above
     * zero again.
     */
    public boolean gameEnded = false;
    public EventBinder eventBinder;

    public SwivelChairLogic() {
        onEventBind();
    }

    private void sendHeartBeat() {
        CoreFactory.getCore(ITurnChairCore.class).queryTurnChairPapular(turnChairId);
    }

    /**
     * 调度游戏心跳
     */
    public void onSwivelChairHeartBeat(ITurnChairClient_onSwivelChairHeartBeat_EventArgs event) {
        tick();
    }

    public void startGame(int count, String turnChairId) {
        this.remainingCount = count;
        this.turnChairId = turnChairId;
        this.state = STATE_STARTING;

        // The first start creates the manager; later starts restart the existing one through
        // start3.
        if (heartBeatManager == null) {
            heartBeatManager = new TimeHeartBeatManager();
        } else {
            heartBeatManager.start3();
        }
    }

    public void onDestroy() {
        if (heartBeatManager != null && heartBeatManager.isRunning()) {
            heartBeatManager.stop();
        }

        onEventUnBind();
    }

    /**
     * 设置游戏状态
     */
    public void setState(int state){
        // This compares the old state, so the assignment at the end of the method must stay last.
        if (this.state == STATE_ENDED
                && state == STATE_STARTING) {
            /** 从结束重新开始的时候重新查询 */
            CoreFactory.getCore(ITurnChairCore.class).queryTurnChairMain();
        }

        // Ending clears the counters and phase and posts gameEnd with true, whereas the natural
        // end in tick posts false.
        if (state == STATE_ENDED) {
            if (heartBeatManager != null) {
                heartBeatManager.stop();
            }
            remainingCount = 0;
            phase = PHASE_UNSET;
            phaseRemaining = 0;
            PluginBus.INSTANCE.get().post(new ITurnChairClient_gameEnd_EventArgs(true));
        }
        this.state = state;
    }

    /**
     * 调度游戏心跳
     */
    public void tick() {
        if (remainingCount > 0) {
            // The phase != checks reset phaseRemaining only on entering a phase. With
            // startGame(13), the beats post (long, 3), (long, 2), (long, 1), then (medium, 5) down
            // to (medium, 1), then (short, 5) down to (short, 1). The fourteenth beat finds the
            // count at zero and posts gameEnd.
            if (remainingCount > 10 && phase != PHASE_LONG) {
                // 长阶段
                phase = PHASE_LONG;
                phaseRemaining = remainingCount - 10;
            } else if (remainingCount < 11 && remainingCount > 5 && phase != PHASE_MEDIUM) {
                // 中阶段
                phase = PHASE_MEDIUM;
                phaseRemaining = remainingCount - 5;
            } else if (remainingCount < 6 && phase != PHASE_SHORT) {
                // 短阶段
                phase = PHASE_SHORT;
                phaseRemaining = remainingCount;
            }

            if (phase == PHASE_LONG) {
                // countdown starts at 5 and drops on each long-phase beat, so it reaches 1 on the
                // fifth beat. That beat resets it, sends the query and leaves it at 4, and from
                // then on a query goes out every fourth long beat. startGame does not reset
                // countdown.
                if (countdown == 1) {
                    countdown = 5;

                    sendHeartBeat();
                }

                countdown--;
            }

            // Posted before the decrements, so each event carries the value for the current beat.
            PluginBus.INSTANCE.get().post(new
                    ITurnChairClient_updateUI_EventArgs(phase, phaseRemaining));

            phaseRemaining--;

            remainingCount--;

            if (gameEnded) {
                gameEnded = false;
            }
        } else {
            if (!gameEnded) {
                gameEnded = true;

                PluginBus.INSTANCE.get().post(new ITurnChairClient_gameEnd_EventArgs(false));
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null)
            eventBinder = new SwivelChairLogic$$EventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null)
            eventBinder.unBindEvent();
    }
}

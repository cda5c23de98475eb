/*
 * Contract for a core that holds an answer-card state, one of the int constants in
 * AnswerCardStateEventArgs, resets, refreshes or hides the card, and tracks shares by request id.
 */
package com.garvato.core.pullperson;

import com.garvato.core.IBaseCore;

public interface IAnswerCardCore extends IBaseCore {

    /**
     * 重置当前状态
     */
    void resetState();

    /**
     * 刷新当前状态
     */
    void refreshState();

    /**
     * 隐藏卡片
     */
    void hideCard();

    /**
     * 当前的状态
     */
    @AnswerCardStateEventArgs.State
    int getState();

    void onCardResult(String result);

    boolean isCardShared(long reqid);

    void clearShare();

    AnswerCardEntity getCurrentCard();
}

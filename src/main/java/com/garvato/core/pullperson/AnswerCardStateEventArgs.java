/*
 * Carries one answer-card state as an int of 0, 1 or 2, with a flag for showing a new share mark
 * and an optional share entity to pass along.
 */
package com.garvato.core.pullperson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnswerCardStateEventArgs {


    /**
     * 状态标志位 只能是一个
     */

    public static final int STATE_IDLE = 0;

    /**
     * States are consecutive: idle 0, answering 1, result 2.
     */
    public static final int STATE_ANSWERING = STATE_IDLE + 1;

    public static final int STATE_RESULT = STATE_ANSWERING + 1;


    /**
     * 当前状态
     */
    public int state = STATE_RESULT;


    /**
     * 显示新图标标记
     */
    public boolean showNewShare = false;


    /**
     * 分享的答题结果
     */
    public AnswerCardShareEntity shareEntity;

    /**
     * Has source retention and lists no allowed values, so it marks int state values without any
     * compile-time range check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }


    /**
     * showNewShare stays false and shareEntity null unless a longer constructor sets them.
     */
    public AnswerCardStateEventArgs(int state) {
        this.state = state;
    }


    public AnswerCardStateEventArgs(int state, boolean showNewShare, AnswerCardShareEntity shareEntity) {
        this.state = state;
        this.showNewShare = showNewShare;
        this.shareEntity = shareEntity;
    }

    public AnswerCardStateEventArgs(int state, boolean showNewShare) {
        this.state = state;
        this.showNewShare = showNewShare;
    }

    /**
     * Keeps the field default, so state starts as STATE_RESULT rather than STATE_IDLE.
     */
    public AnswerCardStateEventArgs() {
    }

    @Override
    public String toString() {
        return "AnswerCardStateEventArgs{" +
                "state=" + state +
                ", showNewShare=" + showNewShare +
                ", shareEntity=" + shareEntity +
                '}';
    }
}

package com.garvato.core.pullperson;

/**
 * Progress of sharing an answer card; state 0 means the share can be shown.
 */
public class AnswerCardShareEventArgs {
    public final int state;

    public AnswerCardShareEventArgs(int state) {
        this.state = state;
    }
}

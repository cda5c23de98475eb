package com.yy.live.module.pullperson;

/**
 * Asks the answer card to show (operation 0), close (1) or hide (2), with or without an
 * animation of the given duration in milliseconds.
 */
public class AnswerCardEventArgs {
    public final int operation;
    public boolean hidden;
    public boolean animated;
    public long duration = 250;

    public AnswerCardEventArgs(int operation) {
        this.operation = operation;
    }
}

package com.garvato.core.im.event;

/**
 * The unread counts of the message entrance: strong reminders (counted and shown as a number) and
 * weak ones (shown as a dot only). Both are fixed at construction.
 */
public final class NewUnreadMsgEntranceCountEventArgs {
    public final int strongCount;
    public final int weakCount;

    public NewUnreadMsgEntranceCountEventArgs(int strongCount, int weakCount) {
        this.strongCount = strongCount;
        this.weakCount = weakCount;
    }

    public int getIntStrongCount() {
        return strongCount;
    }

    public int getIntWeakCount() {
        return weakCount;
    }
}

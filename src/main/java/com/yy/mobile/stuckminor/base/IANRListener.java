package com.yy.mobile.stuckminor.base;

/**
 * Told by LooperANRMonitor when a message ran past the timeout, with the dumped stacks.
 */
public interface IANRListener {
    void onAnr(String traces);
}

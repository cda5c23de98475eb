package com.yy.config;

/**
 * Switch "web_send_gift": whether gifts sent from web pages go through the closed loop (1 = on).
 */
public class CloseLoopTypeData {
    public int isOpen = 0;

    public void parse(int isOpen) {
        this.isOpen = isOpen;
    }

    /** True when the closed loop for web gift sending is switched on. */
    public boolean getCloseLoopState() {
        return this.isOpen == 1;
    }

    @Override
    public String toString() {
        return "CloseLoopTypeData{isOpen=" + this.isOpen + '}';
    }
}

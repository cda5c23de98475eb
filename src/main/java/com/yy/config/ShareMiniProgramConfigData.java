package com.yy.config;

/**
 * Switch "ShareMiniProgramConfig": whether sharing goes out as a mini program (1 = on).
 */
public class ShareMiniProgramConfigData {
    public int isOpen = 0;

    public void parse(int isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public String toString() {
        return "ShareMiniProgramConfigData{isOpen=" + this.isOpen + '}';
    }
}

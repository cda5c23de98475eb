/*
 * Stores the player black-list flag that parse sets; it is 0 until parse runs.
 */
package com.yy.config;

public class OfPlayerBlackListData {
    public int isBlack = 0;

    public void parse(int isBlack) {
        this.isBlack = isBlack;
    }

    @Override
    public String toString() {
        return "OfPlayerBlackListData{isBlack=" + this.isBlack + '}';
    }
}

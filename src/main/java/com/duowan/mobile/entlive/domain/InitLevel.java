package com.duowan.mobile.entlive.domain;

/**
 * Init level of a component: containers attach lower values first. The built-in wrappers use 100
 * to 500; VERY_LOW comes after all of them.
 */
public enum InitLevel {
    VERY_LOW(600);

    private final int value;

    InitLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

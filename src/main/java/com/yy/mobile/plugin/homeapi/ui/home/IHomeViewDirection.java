/*
 * Holds three integer direction constants numbered 0, 1 and 2.
 */
package com.yy.mobile.plugin.homeapi.ui.home;

public interface IHomeViewDirection {
    int DIRECTION_FIRST = 0;
    int DIRECTION_SECOND = 1;
    int DIRECTION_THIRD = 2;
}

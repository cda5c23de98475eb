package com.yy.mobile.event;

/**
 * The user took a screenshot; open web pages are told through their bridge.
 */
public class TakeScreenShotEventArgs {
}

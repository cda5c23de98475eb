/*
 * Plain holder pairing a tab's view with its text label.
 */
package com.yy.mobile.plugin.homeapi.tab;

import android.view.View;

public class TabViewDesc {
    public View view;
    public String text;
}

package com.yy.mobile.event.ui;

/**
 * The home page's sub-navigation switched to its new style; shown sub-nav pages parse their items
 * again.
 */
public final class NewSubNavHomeStyle_EventArgs {
}

/*
 * Holds one bet button's data: its amount and whether it is selected.
 */
package com.yy.mobile.ui.swivelChair;

public class BettingButtonItem {

    public int betAmount;
    public boolean selected;
}

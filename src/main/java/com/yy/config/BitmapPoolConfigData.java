/*
 * Holds the bitmap pool switch, 1 by default. parse stores the value and writes it to CommonPref
 * as a boolean that is true only for 1.
 */
package com.yy.config;

import com.yy.mobile.util.pref.CommonPref;

public class BitmapPoolConfigData {
    public int isSwitch = 1;

    public void parse(int isSwitch) {
        this.isSwitch = isSwitch;
        CommonPref.getInstance().putBoolean("BitmapPoolConfig", isSwitch == 1);
    }

    @Override
    public String toString() {
        return "BitmapPoolConfigData{isSwitch=" + this.isSwitch + '}';
    }
}

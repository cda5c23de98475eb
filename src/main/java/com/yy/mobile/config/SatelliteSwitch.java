/*
 * Carries a single public int switch whose starting value is 1.
 */
package com.yy.mobile.config;

public class SatelliteSwitch {
    public int mSwitch = 1;
}

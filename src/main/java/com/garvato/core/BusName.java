/*
 * Holds one string constant for naming a bus.
 */
package com.garvato.core;

public class BusName {

    public static final String LIVE = "Live";
}

package com.yy.mobile.livebizwrapper.nobleseat.core;

/**
 * Posted when the noble seat list has been updated.
 */
public final class NobleSeatUpdateEvent {
}

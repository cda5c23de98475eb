package com.yy.mobile.event.ui;

/** Posted once, on the first location result that LocationCoreImpl hands to its receivers. */
public class LocationFirstEvent {
}

package com.duowan.mobile.livebasebiz.events;

/**
 * Posted when the record menu item has been answered.
 */
public final class RecordResponseEventArgs {
}

/*
 * Fieldless event for OfficialAtyMsgReaded; posting it is the signal.
 */
package com.yy.mobile.plugin.main.events;

public final class OfficialAtyMsgReadedEventArgs {
}

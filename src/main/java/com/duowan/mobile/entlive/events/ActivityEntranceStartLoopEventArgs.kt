/*
 * Mutable payload carrying one Boolean start flag for event receivers.
 */
package com.duowan.mobile.entlive.events

class ActivityEntranceStartLoopEventArgs(var start: Boolean){
}

/*
 * Mutable payload carrying one integer ID, which any receiver may reassign.
 */
package com.duowan.mobile.entlive.events

class ActivityEntranceToPositionEventArgs(var id: Int) {

}

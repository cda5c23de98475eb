package com.duowan.mobile.entlive.events

/**
 * Not a data class, so instances compare by reference, and every field can be reassigned.
 */
class ActivityEntranceBubbleControllerEventArgs(var display: Int, var activityId: String, var message: String) {


}

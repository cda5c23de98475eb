/*
 * Holds whether permission was granted, the permissions involved, and the activity name.
 */
package com.yy.mobile.event

class PermissionEvent(
    val grant: Boolean,
    val permissions: List<String>,
    val activityName: String
)

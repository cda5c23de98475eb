/*
 * Wraps a mutable list of ActivityEntrance, exposed to Java as a plain field through @JvmField.
 */
package com.garvato.core.activity

class ActivityEntranceList(
    @JvmField var activityEntrances: MutableList<ActivityEntrance> = ArrayList(),
)

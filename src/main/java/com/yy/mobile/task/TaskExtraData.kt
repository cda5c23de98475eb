/*
 * Holds the uiextra object parsed from a task's uiExtra JSON by IBdTask.getTaskExtraData.
 */
package com.yy.mobile.task

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class TaskExtraData(val uiextra: UiExtra) {

}

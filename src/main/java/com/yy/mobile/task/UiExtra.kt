/*
 * Two string-to-string image maps read from a task's uiExtra JSON and nested inside TaskExtraData.
 */
package com.yy.mobile.task

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class UiExtra(val msgImg: Map<String, String>, val iconImg: Map<String, String>) {

}

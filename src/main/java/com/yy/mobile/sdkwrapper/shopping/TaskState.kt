/*
 * Task progress states, each with an integer type: START 1, COMPLETE 2.
 */
package com.yy.mobile.sdkwrapper.shopping

enum class TaskState(val type: Int) {
    START(1), //开始任务
    COMPLETE(2) // 完成
}

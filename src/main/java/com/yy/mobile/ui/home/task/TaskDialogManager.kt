/*
 * TaskDialogManager is a singleton whose methods all have empty bodies. Every Boolean query
 * returns false, so callers never get an entrance, a dialog, a pending dialog or a reward. Calls
 * to init, bind, timer and lifecycle methods have no effect. @JvmStatic lets Java code call init
 * and bindTabView directly on the class.
 */
package com.yy.mobile.ui.home.task

import android.view.View
import android.view.ViewGroup

import com.yy.mobile.plugin.homeapi.tab.HomeTabInfo
import com.garvato.core.activity.ActivityEntrance

import kotlin.jvm.JvmStatic

/**
 * 任务弹窗管理器
 */
object TaskDialogManager {

    const val TAG = "TaskDialogManager"

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun bindTabView(container: ViewGroup, tabHost: View, tabLogoImv: View) {
    }

    private fun clearState() {
    }

    fun dismissDialog() {
    }

    fun updateTabInfo(info: HomeTabInfo) {
    }

    fun setTaskVisibility(isVisible: Boolean, msgTerminal: Int) {
    }

    /**
     * Returns false for any info and clickType.
     */
    fun shouldShowEntrance(info: ActivityEntrance, clickType: Int): Boolean {
        return false
    }

    fun canShowDialog(): Boolean {
        return false
    }

    fun hasPendingDialog(): Boolean {
        return false
    }

    fun showTaskDialog() {
    }

    fun hideTaskEntry() {
    }

    fun refreshTaskEntry() {
    }

    fun resetTaskEntry() {
    }

    fun hasTaskReward(): Boolean {
        return false
    }

    fun startTaskTimer() {
    }

    fun stopTaskTimer() {
    }

    fun onActivityDestroy() {
    }
}

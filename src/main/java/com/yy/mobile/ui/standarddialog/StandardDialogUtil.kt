/*
 * Chooses one popup from the candidates: keep the highest type level, then the highest priority
 * among those, then pick one remaining tie at random, or return null if none remain.
 */
package com.yy.mobile.ui.standarddialog

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import kotlin.random.Random

object StandardDialogUtil {

    /**
     * 仲裁算法
     */
    fun selectPopupEntity(list: List<SDialogPopupEntity>): SDialogPopupEntity? {

        //1 筛选等级最高的集合
        var level = 0
        var list1: ArrayList<SDialogPopupEntity> = arrayListOf()

        // A higher level restarts the list and an equal level joins it, so levels 3, 4, 4 keep
        // both level-4 entries.
        for (item in list) {
            if (level < item.getPopupTypeLevel()) {
                level = item.getPopupTypeLevel()
                list1 = arrayListOf(item)
            } else if (level == item.getPopupTypeLevel()) {
                list1.add(item)
            }
        }

        //2 筛选优先级最高的集合
        var priority = 0
        var list2: ArrayList<SDialogPopupEntity> = arrayListOf()

        // Priority starts at 0, so negative-priority entries are dropped, and if every candidate
        // is negative list2 stays empty and the result is null.
        for (item in list1) {
            if (priority < item.priority) {
                priority = item.priority
                list2 = arrayListOf(item)
            } else if (priority == item.priority) {
                list2.add(item)
            }
        }

        //3 从优先级最高的集合里随机一条
        var result: SDialogPopupEntity? = null
        if (list2.isNotEmpty()) {
            result = list2[Random.nextInt(list2.size)]
        }
        return result
    }

}

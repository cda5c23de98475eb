/*
 * Declares the entrance service: it creates a layout, looks up and loads entrance data per Int
 * entrance type, tracks a shown state per entrance type and activity id, and shows, hides or
 * records events for entrances.
 */
package com.yy.mobile.ui.activity

import android.content.Context
import android.graphics.PointF
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.garvato.core.activity.ActivityEntrance

import io.reactivex.Single

interface IActivityEntranceCore {
    fun createEntranceLayout(activity: Context, fragmentManger: FragmentManager, containerId: Int): IActivityEntranceLayout

    /**
     * The provider is a nullable lambda that can itself return null, so callers must handle both a
     * missing provider and a missing point.
     */
    fun setEntrancePositionProvider(entrancePositionProvider: (() -> PointF?)?)

    fun getEntrancePositionProvider(): (() -> PointF?)?

    fun findEntrance(type: Int, actList: List<ActivityEntrance>?): ActivityEntrance?

    fun hasEntranceOfType(entranceType: Int, type: Int): Boolean

    fun hasEntrance(entranceType: Int): Boolean

    /**
     * The Single delivers exactly one ActivityEntranceInfo or an error.
     */
    fun loadEntranceInfo(entranceType: Int): Single<ActivityEntranceInfo>

    fun isEntranceShown(entranceType: Int, activityId: Int): Boolean

    fun updateEntranceState(entranceType: Int, activityId: Int)

    /**
     * Both buildEntranceInfo and mergeEntranceInfo return nullable results, so callers must handle
     * null.
     */
    fun buildEntranceInfo(entranceType: Int, actList: List<ActivityEntrance>): ActivityEntranceInfo?

    fun mergeEntranceInfo(entranceType: Int, actInfo: ActivityEntranceInfo): ActivityEntranceInfo?

    fun showEntrance(context: Context, bundle: Bundle)

    /**
     * The two overloads differ only in taking a Bundle or an Int entrance type; implementations
     * inherit the defaults autoHide = true and listener = null, and Kotlin does not let an
     * override restate them.
     */
    fun showActivityEntrancePopupComponent(context: Context, bundle: Bundle, entrance: ActivityEntrance, autoHide: Boolean = true,
                                           listener: IActivityEntranceLayout.OnActivityEntranceEventListener? = null)

    fun showActivityEntrancePopupComponent(context: Context, entranceType: Int, entrance: ActivityEntrance, autoHide: Boolean = true,
                                           listener: IActivityEntranceLayout.OnActivityEntranceEventListener? = null)

    fun hideEntrance(entranceType: Int)

    fun recordEntranceEvent(entranceType: Int, entranceEventType: Int)

}

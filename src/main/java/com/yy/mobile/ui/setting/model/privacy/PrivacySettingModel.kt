/*
 * Binds one permission entry of the privacy settings list to a NaviSettingItem. On each click it
 * decides whether to show a permission tips dialog or open the detail page for that entry.
 * setupItem fills the item and installs the click handler, while onCreate and onDestroy attach and
 * detach an activity lifecycle observer that refreshes the description on resume. A first-request
 * flag per entry id is read from CommonPref, cached in firstRequestMap and cleared after the first
 * dialog, so the dialog decision depends on click history as well as the current grant state.
 */
package com.yy.mobile.ui.setting.model.privacy

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.main.feature.Feature
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yy.mobile.policy.dialog.showPermissionTipsForList
import com.yy.mobile.ui.setting.item.NaviSettingItem
import com.yy.mobile.ui.setting.model.PrivacyNaviSettingModel
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

class PrivacySettingModel(
        private val entity: PrivacySettingEntity,
        private val activity: FragmentActivity
) : PrivacyNaviSettingModel<Feature>() {
    /**
     * Caches first-request flags by entity id so CommonPref is read at most once per id for this
     * model; only isFirstRequest and clearFirstRequest write entries.
     */
    private val firstRequestMap by lazy {
        HashMap<String, Boolean>()
    }
    /**
     * Set in setupItem and never reset here; together with a non-null naviItem it gates the
     * description refreshes.
     */
    var itemBound = false

    private fun isItemBound() = naviItem != null && itemBound

    /**
     * Added to the activity lifecycle in onCreate; on each resume, for example after returning
     * from a permission prompt, it recomputes the description text from the entity, but only once
     * an item has been bound.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            if (isItemBound()) {
                naviItem?.naviDescText?.value = entity.getDescTitle()
            }
        }
    }

    /**
     * Looks up a code for the id and sends it as a statistic event; ids that getPermissionCode
     * does not map send nothing.
     */
    private fun sendPermissionStat(id: String) {
        PrivacySettingRepo.getPermissionCode(id)?.let { code ->
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                    .sendEventStatistic("51409", code)
        }
    }

    /**
     * Returns the cached flag if present; otherwise reads CommonPref with a default of true, so an
     * id never stored counts as a first request, then caches the result. Example: the first camera
     * click finds no map entry and no pref and returns true; after clearFirstRequest, later calls
     * return false from the map.
     */
    private fun isFirstRequest(id: String): Boolean {
        val t = System.currentTimeMillis()
        var isFirstRequestPermission = firstRequestMap[id]
        if (isFirstRequestPermission != null) return isFirstRequestPermission

        isFirstRequestPermission = CommonPref.getInstance().getBoolean(id, true)
        MLog.debug(TAG, "get isFirstRequestPermission by sp cost: ${System.currentTimeMillis() - t}" +
                " and save to map, value is $isFirstRequestPermission")
        firstRequestMap[id] =isFirstRequestPermission
        return isFirstRequestPermission
    }

    /**
     * Writes false to both CommonPref and the cache, so the flag stays cleared across restarts and
     * also within this model without another pref read.
     */
    private fun clearFirstRequest(id: String) {
        CommonPref.getInstance().putBoolean(id, false)
        firstRequestMap[id] = false
    }

    override fun onCreate() {
        super.onCreate()
        MLog.debug(TAG, "on view($this) attach, add mLifecycleObserver")
        // Must be paired with the removal in onDestroy; otherwise the activity lifecycle keeps
        // referencing this model after it is gone.
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.debug(TAG, "on view($this) detach, remove mLifecycleObserver")
        activity.lifecycle.removeObserver(lifecycleObserver)
    }

    override fun setupItem(item: NaviSettingItem) {
        itemBound = true
        item?.apply {
            itemId = entity.id
            title?.value = entity.getTitle()
            subTitle?.value = entity.getSubTitle()
            naviDescText?.value = entity.getDescTitle()
            clickListener?.value = object : View.OnClickListener {
                override fun onClick(v: View) {
                    val permissions = entity.permissions
                    // With no permissions nothing is shown or opened, but the statistic below is
                    // still sent.
                    if (permissions == null || permissions.isEmpty()) {
                        MLog.warn(TAG, "permissions is empty")
                    } else {
                        // show the tips dialog on the first request or while the permission is not always denied
                        val needShowDialog = when {
                            // Granted permissions skip the dialog and open the detail page. For
                            // ungranted ones, the first request always shows the dialog and
                            // consumes the flag, and later requests show it only while no
                            // permission is permanently denied.
                            !AndPermission.hasPermissions(activity, permissions) -> {
                                // An empty id returns from onClick entirely, so there is no
                                // dialog, no navigation and no statistic.
                                if (TextUtils.isEmpty(entity.id))return
                                val id = entity.id!!
                                if (isFirstRequest(id)) {
                                    clearFirstRequest(id)
                                    true
                                } else {
                                    !AndPermission.hasAlwaysDeniedPermission(activity, permissions.toList())
                                }
                            }
                            else -> false
                        }
                        if (needShowDialog) {
                            // Null when the array is not one of the four groups PrivacySettingRepo
                            // recognises, in which case only a warning is logged.
                            val description = PrivacySettingRepo.getPermissionTips(permissions)
                            if (description.isNullOrEmpty()) {
                                MLog.warn(TAG, "fail to get permission tips")
                            } else {
                                showPermissionTipsForList(activity,
                                        description, permissions.toMutableList(),
                                        object : Action<List<String>> {
                                            // After the dialog's action, refresh the description
                                            // so it reflects the new grant state.
                                            override fun onAction(data: List<String>) {
                                                if (isItemBound()) {
                                                    naviItem?.naviDescText?.value = entity.getDescTitle()
                                                }
                                            }
                                        }, null, null)
                            }
                        } else {
                            // Passes the entity as a Parcelable under ENTITY_KEY to the detail
                            // screen route.
                            ARouter.getInstance().build(PRIVACY_DETAIL_PATH)
                                    .withParcelable(ENTITY_KEY, entity)
                                    .navigation()
                        }
                    }
                    entity.id?.let {
                        sendPermissionStat(it)
                    }
                }
            }
        }

    }

    override fun isEnabled(): Boolean = true

    companion object {
        const val TAG = "PrivacySettingModel"
    }
}

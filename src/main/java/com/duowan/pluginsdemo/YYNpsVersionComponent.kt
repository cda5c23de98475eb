/*
 * Shows a full-screen dialog that lists plugin versions and plugin states. onCreateDialog styles
 * the window with no title, a transparent background and a 0.6 dim, and onCreateView inflates the
 * layout. onViewCreated then fills that layout's one text view with a report from
 * buildVersionInfo. The report mixes fixed strings with values read when it is built: loaded
 * checks and reflected build numbers, nullable fields of an IUnionPluginVersion service, the app's
 * version name and a status report. An id-to-view cache sits alongside and is emptied when the
 * view is destroyed.
 */
package com.duowan.pluginsdemo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import com.baidu.searchbox.valrelin.entrance.nps.util.ReflectUtils
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.core.union.IUnionPluginVersion
import com.yy.mobile.core.union.UnionPluginStateUtil
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import java.lang.reflect.Field

class YYNpsVersionComponent : DialogFragment() {
    private val tag = "YYNpsVersionComponent"

    /**
     * Returns one fixed label when the plugin with this uuid is not loaded. Otherwise it loads
     * className + ".BuildConfig" through the context's class loader and reads the static
     * PLUGIN_BUILD_NUMBER, so the receiver passed to get is null. Any exception is logged and
     * gives a different fixed label.
     */
    private fun getPluginVersion(className: String, uuid: String): String {

        if (!SmallProxy.isPluginLoaded2(uuid)) {
            return "未加载"
        }
        try {
            val mClass = context?.classLoader?.loadClass(className + ".BuildConfig")
            val field: Field? = ReflectUtils.findField(mClass, "PLUGIN_BUILD_NUMBER")
            // A null context, missing field or null value gives an empty string. A non-String
            // value throws ClassCastException, which the catch turns into the failure label.
            return field?.get(null) as String? ?: ""
        } catch (e: Exception) {
             MLog.errorWithThrowableTag(tag, "getPluginVersion error", e)
            return "获取失败"
        }
    }

    /**
     * Builds one "label value" pair per line. The service is looked up again for each of its four
     * fields, and each field falls back to the not-loaded label when the service or the field is
     * null. The two reflected plugins are keyed by uuid "3" and "11".
     */
    private fun buildVersionInfo(): String {
        val sb = StringBuilder().apply {
            append("入口插件  ：").append("8.4.9223005-20818")
            append("\n")
            append("入口插件当前提交最新gitcommitId=").append("8c84bb5")
            append("\n")
            append("业务基础插件（1.5级插件）：")
                .append(
                    DartsApi.getDartsNullable(IUnionPluginVersion::class.java)?.yylibVersion ?: "未加载"
                )
            append("\n")
            append("(1.5级插件)当前提交最新gitcommitId=").append("91a9819")
            append("\n")
            append("直播间插件：").append(getPluginVersion("com.baidu.searchbox.valrelin.liveroom", "3"))
            append("\n")
            append("玩法插件  ：").append(getPluginVersion("com.baidu.searchbox.valrelin.interaction", "11"))
            append("\n")
            append("开播插件  ：")
                .append(
                    DartsApi.getDartsNullable(IUnionPluginVersion::class.java)?.createLiveVersion
                        ?: "未加载"
                )
            append("\n")
            append("开播基础插件  ：")
                .append(
                    DartsApi.getDartsNullable(IUnionPluginVersion::class.java)?.basicLiveVersion
                        ?: "未加载"
                )
            append("\n")
            append("百度游戏直播插件  ：")
                .append(
                    DartsApi.getDartsNullable(IUnionPluginVersion::class.java)?.gameVersion
                        ?: "未加载"
                )
            append("\n")
            append("崩溃系统版本号  ：")
                .append(VersionUtil.getLocalVer(context).versionName + "_2.230.5")
            // Puts a blank line before the status report, so the report stays apart from the
            // version lines.
            append("\n\n"+ UnionPluginStateUtil.buildPluginStatusReport())
        }

        return sb.toString()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Edits the window's attribute object and assigns it back at the later step, so the dim
        // settings are applied to the window.
        val params = dialog.window!!.attributes
        params.dimAmount = 0.6f
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.attributes = params
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.yyentrance_fragment_pluginversions, container, false)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            // Sets the full-screen size again once the dialog starts, so the window ends up
            // matching its parent.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val versionInfoText = view.findViewById<TextView>(R.id.yyentrance_pluginversions)
        versionInfoText.text = buildVersionInfo()
    }

    // Views looked up by id on the fragment's root view, cleared in onDestroyView
    private var viewCache : HashMap<Int, View>? = null

    /**
     * Creates the map on first use. A cache miss looks the id up on the current root view and
     * returns null when there is no view or no match. Misses are not stored, so later calls try
     * again.
     */
    fun findCachedView(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cache = viewCache!![id]
        if (cache == null) {
            cache = view?.findViewById<View>(id) ?: return null
            viewCache!![id] = cache
        }
        return cache
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy, so lookups after the view is recreated find
        // the new views.
        clearViewCache()
    }
}

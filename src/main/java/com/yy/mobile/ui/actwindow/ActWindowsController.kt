/*
 * Tracks web-view popup windows opened for pages, one entry per page id, with the id, a host name
 * and the popup kept together in open order. openActWindow creates and shows a popup and then
 * records it. closeActWindow and closeActWindows take entries out and dismiss their popups. A
 * reporter that openActWindow attaches to each popup also drops the entry when the popup reports
 * its removal, so the list follows popups that close by other means.
 */
package com.yy.mobile.ui.actwindow

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.yy.mobile.ui.webview.WebViewPopupComponent
import com.yy.mobile.ui.webview.WebViewPopupController
import com.yy.mobile.util.log.MLog
import org.json.JSONObject
import java.util.LinkedList

class ActWindowsController {
    /**
     * Kept in open order, so the last entry is the newest window, and that is the one
     * getCurrentComponent returns.
     */
    private val structs = LinkedList<WebViewStruct>()
    private val logTag = "ActWindowsController"

    fun isKeyExist(key: String): Boolean {
        // openActWindow adds a key only when this returns false, so each page id appears at most
        // once.
        return structs.filter { it.pageId == key }.firstOrNull() != null
    }

    private fun pollActWindow(key: String): WebViewPopupComponent? {
        val struct = structs.filter { it.pageId == key }.firstOrNull()
        var c: WebViewPopupComponent? = null
        if (struct != null){
            structs.remove(struct)
            MLog.info(logTag, "remove webViewStruck: $struct")
            c = struct.popup
        }
        return c
    }

    /**
     * A popup without a fragment counts as hash 0, so passing 0 matches the first such entry.
     */
    private fun pollActWindow(webViewHashCode :Int) : WebViewPopupComponent? {
        val struct = structs.filter {
            (it.popup.webViewFragment?.hashCode() ?: 0) == webViewHashCode
        }.firstOrNull()
        var c: WebViewPopupComponent? = null
        if (struct != null){
            structs.remove(struct)
            MLog.info(logTag, "remove webViewStruck: $struct")
            c = struct.popup
        }
        return c
    }

    private fun pollLastActWindow(): WebViewPopupComponent? {
        val struct = structs.pollLast()
        var c: WebViewPopupComponent? = null
        if (struct != null){
            MLog.info(logTag, "remove webViewStruck: $struct")
            c = struct.popup
        }
        return c
    }

    fun getCurrentComponent(): WebViewPopupComponent? {
        return structs.peekLast()?.popup
    }

    fun closeActWindows(activity: Activity) {
        MLog.info(logTag, "closeCurActWindow")
        // The matches are copied first and removed only after the loop, so the list is not changed
        // while it is being walked.
        val list = LinkedList<WebViewStruct>()// avoid concurrent modification
        structs.filterTo(list) {
            // This only matches when the hostName given to openActWindow was this same activity's
            // toString().
            it.hostName == activity.toString()
        }

        list.forEach {
            try {
                // If one popup fails to dismiss, the error is logged and the loop goes on; that
                // entry is still removed below.
                it.popup.dismissAllowingStateLoss()
                MLog.info(logTag, "close window :${it.popup}")
            }catch (e:Exception){
                MLog.debug(logTag, "close window error: $e key: ${it.pageId}")
            }
        }

        structs.removeAll(list)
        MLog.debug(logTag, "cur actStack size :${structs.size}")
    }

    fun openActWindow(fragmentManager: FragmentManager, hostName: String, key: String, param: JSONObject) {
        val isExist = isKeyExist(key)
        MLog.info(logTag, "open actWin key $key, isExist:$isExist")
        if (!isExist) {
            try {
                val newValue = WebViewPopupComponent.create(param)
                val struct = WebViewStruct(key, hostName, newValue)
                // When the popup reports that it was removed, its entry is dropped. If a close
                // method already took it out, remove returns false and nothing is logged.
                newValue.setOperationReporter(object : WebViewPopupController.OperationReporter {
                        override fun onComponentRemoved(it: WebViewPopupComponent) {
                            if(structs.remove(struct)) {
                                MLog.info(logTag, "remove self webViewStruct: $struct")
                            }
                        }
                    })
                // The entry is added only after show returns. If create or show throws, the error
                // is logged and the key stays free for another try.
                newValue.show(fragmentManager, WebViewPopupComponent.getTag())
                structs.add(struct)
                MLog.info(logTag, "open actWin: $newValue, add webViewStruct: $struct")
            }catch (e:Exception){
                MLog.error(logTag, "openActWindow error : $e key: $key")
            }
        }
    }

    /**
     * The key is tried first. The hash code is used only when that finds nothing and it is not -1.
     */
    fun closeActWindow(key: String, webViewHashCode :Int) {
        val isExist = isKeyExist(key)
        MLog.info(logTag, "close actWin key:${key}, isExist:${isExist}, webViewHashCode: $webViewHashCode")
        try {
            var popup: WebViewPopupComponent? = null
            if(isExist) {
                popup = pollActWindow(key)
            }
            if(popup == null && webViewHashCode != -1) {
                popup = pollActWindow(webViewHashCode)
                MLog.info(logTag, "close actWin :webViewHashCode $webViewHashCode")
            }
            MLog.info(logTag, "close actWin :$popup")
            // The entry is already gone, so the removal reporter finds nothing left to remove.
            popup?.dismissAllowingStateLoss()
        }catch (e:Exception){
            MLog.error(logTag, "closeActWindow error : $e key: $key")
        }
    }
}

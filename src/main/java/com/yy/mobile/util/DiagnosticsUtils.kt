package com.yy.mobile.util

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.util.log.MLog

import java.io.PrintWriter
import java.io.StringWriter

object DiagnosticsUtils {
    const val TAG = "DiagnosticsUtils"
    /**
     * Dump the full view tree of `view` to the log.
     */
    @JvmStatic
    fun dumpViewTree(view: View) {
        dumpViewTree(view, 0)
    }

    /**
     * Logs one line per view, indented with one tab per depth level, then recurses into the
     * children of a ViewGroup in index order.
     */
    private fun dumpViewTree(vg: View, indent: Int) {
        val idStr: String
        idStr = if (vg.id != View.NO_ID) {
            // Ids that are not in the resource table make getResourceName throw, so those views
            // are logged as "unknown".
            try {
                vg.resources.getResourceName(vg.id)
            } catch (e: Resources.NotFoundException) {
                "unknown"
            }
        } else {
            "NO_ID"
        }
        val ind = CharArray(indent)
        for (i in 0 until indent) {
            ind[i] = '\t'
        }
        val builder = StringBuilder()
        builder.append(String(ind)).append("0x").append(Integer.toHexString(vg.id))
            .append("(").append(idStr)
            .append(" -> ").append(vg.javaClass).append(")")
        MLog.info(TAG, builder.toString())
        if (vg is ViewGroup) {
            val count = vg.childCount
            if (count <= 0) return
            for (i in 0 until count) {
                val child = vg.getChildAt(i)
                dumpViewTree(child, indent + 1)
                if (i == count - 1) return
            }
        }
    }

    /**
     * Dump the full content of [Activity.dump] 's result to log.
     */
    @JvmStatic
    fun dumpActivity(activity: Activity) {
        val stringWriter = StringWriter()
        // The TAG is the line prefix. No file descriptor or arguments are passed, so output only
        // goes to the StringWriter.
        activity.dump(TAG, null, PrintWriter(stringWriter), null)
        val dumpStr: String = stringWriter.toString()
        MLog.info(TAG, dumpStr)
    }

    /**
     * Check the specific object at `clazz` 's declared fields and dump their values to the log.
     *
     * @param obj        The object you want to check its fields.
     * @param clazz      Can be `null`, means the object's class, which you want to check, or higher class in hierarchy of it.
     * @param fieldNames All fields you want to inspect; `null` means all of them.
     */
    @JvmStatic
    fun dumpObjectFields(
        obj: Any, clazz: Class<Any>? = null,
        fieldNames: Set<String>? = null
    ) {
        try {
            // Only fields declared directly on this one class are read. To see inherited fields,
            // pass a superclass.
            val clz: Class<*> = clazz ?: obj.javaClass
            val fields = clz.declaredFields
            for (field in fields) {
                if (fieldNames != null && !fieldNames.contains(field.name)) {
                    continue
                }
                // The original accessibility is restored. If reading a field throws, the flag
                // stays true, and the outer catch skips the remaining fields.
                val cache: Boolean = field.isAccessible
                field.isAccessible = true
                MLog.info(TAG, field.name + " -> " + field[obj])
                field.isAccessible = cache
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "Dump object error", e)
        }
    }
}

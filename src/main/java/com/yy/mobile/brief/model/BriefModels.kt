/*
 * Registry of models keyed by modelId, shared process-wide; queries ask each model in ascending id
 * order and take the first non-null answer. Registering an existing id replaces that model.
 */
package com.yy.mobile.brief.model

import android.util.SparseArray
import androidx.core.util.keyIterator
import com.yy.mobile.brief.BriefElement
import com.yy.mobile.brief.transcoder.TaskTransform
import org.json.JSONException

/**
 * @suppress
 */
internal object BriefModels {

    private val models = SparseArray<BriefModel<*>>()

    fun register(model: BriefModel<*>) {
        models.put(model.modelId, model)
    }

    @Throws(JSONException::class)
    fun <T> query(express: String): T? {
        var result: T? = null
        // SparseArray iterates keys in ascending order, so the lowest modelId holding the path
        // wins.
        for (index in models.keyIterator()) {
            result = models[index].query<T>(express)
            if (result != null) {
                break
            }
        }
        return result
    }

    fun <T> queryElement(express: String): TaskTransform<T> {
        // 返回第一个取值不为空的元素，没有则为 null
        val task = {
            var element: BriefElement<T>? = null
            for (index in models.keyIterator()) {
                val candidate = models[index].queryElement<T>(express)
                // Unlike query, an element found with a null value is skipped and the search
                // continues.
                if (candidate?.value != null) {
                    element = candidate
                    break
                }
            }
            element
        }
        return TaskTransform {
            task()
        }
    }

}

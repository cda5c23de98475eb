/*
 * Keeps a BriefObject tree filled from a repository: each successful result is transcoded and
 * merged in, and values are read back by paths whose keys are joined with "#>". observeRepository
 * must run before results arrive, and put merges single entries through the same transcoder.
 */
package com.yy.mobile.brief.model

import com.yy.mobile.brief.BriefElement
import com.yy.mobile.brief.BriefObject
import com.yy.mobile.brief.repository.IRepository
import com.yy.mobile.brief.transcoder.DefaultDataTranscoder
import com.yy.mobile.util.log.MLog
import org.json.JSONException

abstract class BriefModel<@Suppress("DATASOURCE") DATASOURCE>(
    val modelId: Int,
    val tag: String?,
    val repository: IRepository<DATASOURCE>,
    private val dataTranscoder: DefaultDataTranscoder<Any>
) {

    val briefObject = BriefObject()

    internal fun observeRepository() {
        repository.observe(object : IRepository.DataListener<DATASOURCE> {
            override fun onData(
                data: DATASOURCE,
                code: Int
            ) {
                MLog.info(
                    "BriefModel",
                    "dataSource:%s",
                    data
                )
                // Failed results are dropped, leaving briefObject as it was.
                if (code != IRepository.SUCCESS) {
                    return
                }
                runCatching {
                    // Transcoder or merge errors are swallowed by runCatching; a null data value
                    // fails the cast to Any and is swallowed the same way.
                    dataTranscoder.transcode(data as Any)?.let { result ->
                        briefObject.putAll(result)
                    }
                }
            }
        })
    }

    fun <T> queryElement(express: String): BriefElement<T>? {
        // 表达式以 "#>" 分隔各层级的 key
        val path = express.split("#>")
        var element: Any? = briefObject
        // For "user#>name" the walk is get("user") then get("name") on its result; a
        // non-BriefObject value midway returns null.
        for (index in path) {
            if (element is BriefObject) {
                element = element.get(index)
            } else {
                return null
            }
        }
        return element as? BriefElement<T>
    }

    @Throws(JSONException::class)
    fun <T> query(express: String): T? {
        val element = queryElement<T>(express)
        return element?.getOriginValue() as? T
    }

    /**
     * 把单个键值对转码后合并到 [briefObject]，成功时返回 true
     */
    open fun put(key: String, value: Any): Boolean {
        val origin = mutableMapOf<String, Any>()
        origin[key] = value
        val object2 = runCatching {
            dataTranscoder.transcode(origin)
        }.getOrNull()
        // A null or thrown transcode result leaves briefObject untouched and yields false.
        return if (object2 != null) {
            briefObject.putAll(object2)
            true
        } else {
            false
        }
    }

}

/*
 * Keeps a shared set of "key.format" type strings and a check flag in step with
 * YYPServiceTypesConfigData from Publess. Each emission rebuilds both, and an error turns the flag
 * off. The set is a CopyOnWriteArraySet, so other threads can read it while it is being updated.
 */
package com.yy.mobile.config

import com.example.configcenter.Publess
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer
import java.util.concurrent.CopyOnWriteArraySet

object YYPServiceConfig {
    const val TAG = "YYPServiceConfig"
    val types = CopyOnWriteArraySet<String>()
    var enabled = false

    fun getTypesConfig() {
        Publess.of(YYPServiceTypesConfigData::class.java).concern()
                .subscribe(Consumer<YYPServiceTypesConfigData> { typesConfigData: YYPServiceTypesConfigData ->
                    val latest = mutableSetOf<String>()
                    for ((key, value) in typesConfigData.protocolList) {
                        for (format in value) {
                            // Key "img" with ["png"] adds "img.png"; entries missing from the new list are dropped below.
                            latest.add("$key.$format")
                        }
                    }
                    // The set is updated in place, so readers keep the same object. Example: old
                    // {img.png, img.gif}, new {img.png, img.webp}: retainAll leaves {img.png},
                    // then addAll gives {img.png, img.webp}.
                    types.retainAll(latest)
                    types.addAll(latest)
                    // 仅当 needCheck 为 "0" 时关闭校验
                    enabled = typesConfigData.ext["needCheck"] != "0"
                    MLog.info(TAG, "getTypesConfig " + types)
                }, Consumer { throwable: Throwable ->
                    enabled = false
                    MLog.errorWithThrowableTag(TAG, "get YYPServiceTypesConfigData error:", throwable)
                })
    }
}

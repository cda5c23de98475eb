/*
 * Declares settable version strings for nine plugins and one callback slot that receives (name,
 * value) pairs, set and cleared by the two methods.
 */
package com.yy.mobile.core.union

interface IUnionPluginVersion {

    var extlibVersion: String
    var entranceVersion: String
    var yylibVersion: String
    var liveroomVersion: String
    var thunderVersion: String
    var interactionVersion: String
    var createLiveVersion: String
    var basicLiveVersion: String
    var gameVersion: String

    fun setCallback(block: (Pair<String, String>) -> Unit)

    fun clearCallback()
}

/*
 * Maps module keys to feature ids and reports whether a feature id is supported.
 */
package com.yy.live.basic.module.management.differentsupplement

interface SupplementOperator {

    fun getFeatureId(moduleKey: String) : Int

    fun isFeatureSupported(featureId: Int): Boolean
}

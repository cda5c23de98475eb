/*
 * Shared string keys and sentinel indexes used across the package.
 */
package com.duowan.kindsActivity.util

object Constant {
    const val EXPERIMENT_PARAM: String = "EXPERIMENT_PARAM"
    const val PARAM_BUNDLE: String = "PARAM_BUNDLE"
    const val ALL_ABTEST_DATA: String = "ALL_ABTEST_DATA"
    const val CACHE_DATA: String = "CACHE_DATA"

    /**
     * parseLayers assigns INDEX_NONE as currentGroup when no positive group index is stored for a
     * layer.
     */
    const val INDEX_NONE: Int = -1
    const val INDEX_INVALID: Int = -2

    const val SEARCH_RESULT: String = "SEARCH_RESULT"
    const val SEARCH: String = "SEARCH"

    const val PARAM_TESTID = "PARAM_TESTID"

    const val ENVIRONMENT_TYPE_KEY: String = "ENVIROMENT_TYPE"
    const val RELEASE: String = "RELEASE"
    const val DEBUG: String = "DEBUG"
}

/*
 * Builds schema URLs by deferring entirely to the interface's default buildSchemaUrl, passing the
 * same parameter map through.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.basemedia.basemediadeversityapi.api.ISchemaDiversity

class DefaultSchemaImpl : ISchemaDiversity {
    override fun buildSchemaUrl(paramMap: Map<String, Any>): String {
        return super.buildSchemaUrl(paramMap)
    }
}

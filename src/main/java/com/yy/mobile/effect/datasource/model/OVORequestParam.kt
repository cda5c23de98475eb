/*
 * Carries the request URL, which VideoEffectOVODataSource validates and then queries.
 */
package com.yy.mobile.effect.datasource.model

/**
 * @FileName: OVORequestParam
 *
 */
class OVORequestParam {
    var url: String = ""
}

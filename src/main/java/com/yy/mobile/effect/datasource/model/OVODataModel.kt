/*
 * Parsed OVO response; only code is read, and zero means success.
 */
package com.yy.mobile.effect.datasource.model

/**
 * @FileName: OVODataModel
 *
 */
class OVODataModel {
    var code: Int = 0
}

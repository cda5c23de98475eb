/*
 * Holds one optional file reference, which stays null until a caller sets it.
 */
package com.yy.mobile.effect.datasource.biz

import java.io.File

class FilterDataModel {
    var file: File? = null
}

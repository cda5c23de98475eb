/*
 * Adds an optional JsMethodDelegate to the activity-holding JS call parameters.
 */
package com.yy.mobile.js

open class  BaseCrossProcessApiParam:JsApiParam() {
    var jsMethodDelegate:JsMethodDelegate? = null
}

/*
 * Holds naming parts for reflection lookups and javascript URL templates for calling into a
 * WebView page.
 */
package com.yy.mobile.js

object Const {
    const val CLASS_NAME_MODULE_HOUSE = "Gen\$\$ModuleHouse"
    const val JAVA_SCRIPT_INTERFACE_V2 = "AndroidJSInterfaceV2"
    const val DEFAULT_PACKAGE_NAME = "com.yy.mobile"
    const val JS_MODULE_RELATIVE_PATH = "js.module"
    const val JS_PACKAGE_NAME = "com.yy.mobile.js"
    const val JS_PACKAGE_MODULE_NAME = "com.yy.mobile.js.module"
    const val JS_BINDER_RELATIVE_PATH = "js.binder"
    const val JS_MODULE = "module"

    /**
     * The first %s is the function or method name and the second is the argument. The JSON.parse
     * variants need the argument as a quoted JS string, the others take it raw, and all of them
     * log errors to the console.
     */
    const val INVOKE_COMMON_METHOD = "javascript:try{%s(JSON.parse(%s))}catch(e){if(console)console.log(e)}"
    const val INVOKE_COMMON_METHOD_WITHOUT_JSON_PARSE = "javascript:try{%s(%s)}catch(e){if(console)console.log(e)}"
    const val INVOKE_WEB_METHOD = "javascript:try{window.YYApiCore.invokeWebMethod('%s',JSON.parse(%s))}catch(e){if(console)console.log(e)}"
    const val INVOKE_WEB_METHOD_WITHOUT_JSON_PARSE = "javascript:try{window.YYApiCore.invokeWebMethod('%s',%s)}catch(e){if(console)console.log(e)}"
}

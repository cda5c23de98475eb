/*
 * Holds the type settings: protocolList maps each key to its allowed formats, and ext holds extra
 * string flags such as needCheck. Both start empty.
 */
package com.yy.mobile.config

import java.util.Collections

class YYPServiceTypesConfigData {
    var ext: Map<String, String> = Collections.emptyMap()
    var protocolList: Map<String, Array<String>> = Collections.emptyMap()

    override fun toString(): String {
        return "YYPServiceTypesConfigData(ext=$ext, protocolList=$protocolList)"
    }

}

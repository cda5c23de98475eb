/*
 * Null-or-empty checks for common types, where the String overload also counts text made only of
 * characters at or below the space character, such as tabs and newlines, as blank.
 */
package tv.athena.util.valid

import kotlin.jvm.JvmStatic

object BlankUtil {

    @JvmStatic
    fun isBlank(c: Char?): Boolean = c == null || c.toChar() == ' '

    @JvmStatic
    fun isBlank(cs: CharSequence?): Boolean = cs == null || cs.isEmpty()

    @JvmStatic
    fun isBlank(array: Array<Any>?): Boolean = array == null || array.isEmpty()

    @JvmStatic
    fun isBlank(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isBlank(set: Set<*>?): Boolean = set == null || set.isEmpty()

    @JvmStatic
    fun isBlank(map: Map<Any, Any>?): Boolean = map == null || map.isEmpty()

    @JvmStatic
    fun isBlank(string: String?): Boolean {
        if (string == null)
            return true

        var startIndex = 0
        var endIndex = string.length - 1
        var startFound = false

        while (startIndex <= endIndex) {
            val index = if (startFound) endIndex else startIndex
            val match = string[index] <= ' '

            if (!startFound){
                if (!match)
                    startFound = true
                else
                    startIndex += 1
            }else{
                if (!match)
                    break
                else
                    endIndex -= 1
            }
        }
        return string.subSequence(startIndex, endIndex + 1).toString().isEmpty()
    }

    @JvmStatic
    fun isBlank(any: Any?): Boolean = any == null

}

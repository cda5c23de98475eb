/*
 * Wraps String.format and returns the receiver unchanged when there are no args or formatting
 * throws.
 */
package tv.athena.util.extension

/**
 * @description: 对字符串进行扩展
 */

fun String.formatCompat(vararg args: Any?): String {
    var result = this
    try {
        if (args.isNotEmpty()) {
            //可能会出现占位符和入参数量不匹配的情况，此处需要catch住此异常
            result = String.format(this, *args)
        }
    } catch (exception: Exception) {
    }
    return result
}

/*
 * Truncates text by counting each surrogate pair as one character, so emoji are never split, and
 * marks the cut with "...".
 */
package com.yy.live.module.commonfuncnotice

/**
 * emoji的工具类
 */
object EmojiUtil {

    /**
     * For example, "ab😀c" has 5 chars and a maxLength of 3. The loop takes a, b and the surrogate
     * pair as three units and stops at index 4, which is still below 5, so the result is "ab😀...".
     */
    fun truncateEmojiSafe(
        maxLength:Int,currentStr: String,
    ): String {
        if (maxLength == 0){
            return ""
        }
        if (maxLength >= currentStr.length){
            return currentStr
        }
        val strBuilder = StringBuilder()
        var curIndex = 0
        var curLengthIndex = 0
        val chars = currentStr.toCharArray();
        // A pair counts once toward maxLength; the extra char is consumed by the pre-increment
        // inside the if.
        while (curIndex<currentStr.length && curLengthIndex < maxLength){
            if (isSafeChar(chars[curIndex])){
                strBuilder.append(chars[curIndex])
                if (curIndex + 1 < currentStr.length){
                    strBuilder.append(chars[++curIndex])
                }
            } else {
                strBuilder.append(chars[curIndex])
            }
            curIndex++
            curLengthIndex++
        }
        if (curIndex<currentStr.length){
            strBuilder.append("...")
        }
        return strBuilder.toString();
    }
    /**
     * 判断字符是否落在常规字符区间之外（如代理对中的一半），此时与下一个字符一起计为一个字符
     */
    fun isSafeChar(ch: Char): Boolean {
        return !(ch <= '\u0000'
                || ch == '\t'
                || ch == '\n'
                || ch == '\r'
                || ch in ' '..'\uD7FF'
                || ch in '\uE000'..'\uFFFD'
                || ch.code in 0x10000..0x10FFFF)
    }
}

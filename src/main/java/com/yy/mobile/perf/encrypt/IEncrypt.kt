/*
 * Declares one method that turns a string into an encrypted string, which may be null.
 */
package com.yy.mobile.perf.encrypt

interface IEncrypt {
    fun encrypt(input: String): String?
}

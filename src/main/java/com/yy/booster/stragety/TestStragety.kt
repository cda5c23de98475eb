/*
 * Declares a class with one method, doNothing, whose body is empty.
 */
package com.yy.booster.stragety

class TestStragety {
    fun doNothing() {}
}

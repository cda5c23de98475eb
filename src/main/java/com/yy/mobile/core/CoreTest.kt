/*
 * Implements ICoreTest; its test method has an empty body and does nothing.
 */
package com.yy.mobile.core

class CoreTest : ICoreTest {
    override fun test() {

    }
}

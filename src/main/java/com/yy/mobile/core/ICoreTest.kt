/*
 * Declares a single no-argument test method, implemented by CoreTest.
 */
package com.yy.mobile.core

interface ICoreTest {

    fun test();
}

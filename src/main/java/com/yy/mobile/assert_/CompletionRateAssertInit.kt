/*
 * Provides an initialize method whose body performs no work when called.
 */
package com.yy.mobile.assert_

class CompletionRateAssertInit {
    fun initialize() {
    }
}

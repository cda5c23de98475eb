/*
 * Contract exposing a readable and writable list of mock rules.
 */
package com.garvato.core.mock

interface IMockCore {
    var mockList: List<MockBean>
}

/*
 * One mock rule as filled by XmlParseUtil from a mock element's child tags.
 */
package com.garvato.core.mock

class MockBean {
    /**
     * Numeric fields stay 0 and text fields stay "" when their tag is absent.
     */
    var max: Int = 0
    var min: Int = 0
    var rspMin: String = ""
    var mark: String = ""
    var castType: String = ""

    override fun toString(): String {
        return "max = $max, min = $min, rspMin = $rspMin, mark = $mark, castType = $castType"
    }
}

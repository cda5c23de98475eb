/*
 * Value pair of a url and an integer verify value.
 */
package com.yy.mobile.ui.home.looking.entity

data class LookingFlowLayoutEntity(
        var url: String = "",
        var verify: Int = 0
)

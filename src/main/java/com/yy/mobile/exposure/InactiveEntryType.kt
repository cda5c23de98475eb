package com.yy.mobile.exposure

/**
 * Material type of the home-page inactive entry (HomePageEnterInfo.type): a picture (1) or a
 * video (2), as InactiveConstant.TYPE_ONE and TYPE_TWO number them.
 */
enum class InactiveEntryType(val type: Int) {
    PICTURE(1),
    VIDEO(2)
}

/*
 * Path strings of bundled font files under fonts/, one top-level constant for each typeface.
 */
package com.yy.mobile.plugin.homeapi.ui.home

/**
 * 指定字体常量
 */
//DINPro-Bold字体
const val FONT_DIN_PRO_BOLD = "fonts/DINPro-Bold.otf"

const val FONT_YY_REGULAR = "fonts/YY-Regular.ttf"

//Refrigerator_Deluxe_Heavy字体
const val FONT_REFRIGERATOR_DELUXE_HEAVY = "fonts/Refrigerator_Deluxe_Heavy.ttf"

//Bebas Neue字体
const val FONT_BEBAS_NEUE = "fonts/Bebas_Neue.otf"

package com.yy.mobile.entlive.client.bottomtoolbar

/**
 * 菜单展开页面布局变化时
 */
class MenuViewPortraitLayoutChangeEvent

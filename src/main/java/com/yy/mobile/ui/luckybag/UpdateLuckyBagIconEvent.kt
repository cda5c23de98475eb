package com.yy.mobile.ui.luckybag

/**
 * 福袋图标更新: the bag count (0 or less hides the icon), the countdown in seconds and the bag id.
 */
class UpdateLuckyBagIconEvent(val number: Int, val time: Int, val packetId: String?)

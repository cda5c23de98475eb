package com.yy.mobile.livebizwrapper.guideview.event

/**
 * 点击送礼按钮
 */
class SendGiftBtnClickEventArgs

package com.yy.mobile.ui.bottomviewbusiness

/**
 * Posted when the bottom bar's comment input should be shown or hidden again; it carries nothing else.
 */
class InputCommentViewChangeEvent

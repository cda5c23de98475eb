package com.yy.mobile.livebizwrapper.guideview.event

/**
 * @Description 展示分享框event
 **/

class ShowShareDialogEvent

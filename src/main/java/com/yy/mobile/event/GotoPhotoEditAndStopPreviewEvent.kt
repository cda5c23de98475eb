package com.yy.mobile.event

/**
 * Posted when a photo picker opens for the mobile-live cover edit: the live preview behind it
 * stops while the photo is picked and edited.
 */
class GotoPhotoEditAndStopPreviewEvent

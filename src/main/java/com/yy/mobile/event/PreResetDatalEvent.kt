package com.yy.mobile.event

/**
 * Posted just before the plug-in's data is reset; it carries nothing else.
 */
class PreResetDatalEvent

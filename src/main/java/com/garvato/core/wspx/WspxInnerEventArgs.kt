package com.garvato.core.wspx

/**
 * Posted once when the free-data config has been read, waking the pending notice.
 */
class WspxInnerEventArgs

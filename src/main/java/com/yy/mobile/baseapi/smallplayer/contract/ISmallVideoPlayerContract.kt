/*
 * Combines the small-player proxy contract and the subprocess flag contract into one type.
 */
package com.yy.mobile.baseapi.smallplayer.contract

import com.yy.mobile.baseapi.smallplayer.ISmallVideoPlayerProxy

interface ISmallVideoPlayerContract: ISmallVideoPlayerProxy, IPlayerSubprocess

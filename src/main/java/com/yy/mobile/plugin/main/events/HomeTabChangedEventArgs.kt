/*
 * Home tab change event carrying its source, navigation info and sub-navigation item.
 */
package com.yy.mobile.plugin.main.events

import com.garvato.core.live.livenav.LiveNavInfo
import com.garvato.core.live.livenav.SubLiveNavItem

class HomeTabChangedEventArgs(
        var from: String,
        var navInfo: LiveNavInfo,
        var sunNavInfo: SubLiveNavItem)

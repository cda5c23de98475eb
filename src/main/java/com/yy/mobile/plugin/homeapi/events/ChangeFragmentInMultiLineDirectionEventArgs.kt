package com.yy.mobile.plugin.homeapi.events

import androidx.fragment.app.Fragment
import com.garvato.core.live.livenav.LiveNavInfo
import com.garvato.core.live.livenav.SubLiveNavItem

/**
 * 切换MultiLineDirection的fragment
 */
class ChangeFragmentInMultiLineDirectionEventArgs(
    val navInfo: LiveNavInfo,
    val subNavItem: SubLiveNavItem?,
    val fragment: Fragment,
    val replaceIdForFragment: Int,
    val direction: Int,
    val isVisibility: Boolean,
    val from: String)

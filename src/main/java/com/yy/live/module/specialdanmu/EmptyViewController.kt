/*
 * Provides a controller whose view is one empty View, which SpecialDanmuModule creates instead of
 * the danmu controller when disabled.
 */
package com.yy.live.module.specialdanmu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.mobile.livebasebiz.utils.AbstractViewController

class EmptyViewController: AbstractViewController() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View(activity)
    }
}

/*
 * A branch container config attached to a parent trunk config; its init, uninit and init-done
 * lifecycle hooks are all empty, so it adds no behaviour of its own.
 */
package com.yy.mobile.livebasebiz.component

import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

class UnionMobileLiveMultiMicBizConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    override fun onBranchContainerInit(savedInstanceState: Bundle?) {
    }

    override fun onBranchContainerUninit() {
    }

    override fun onBranchInitDone() {
    }
}

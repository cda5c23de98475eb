/*
 * A branch container config whose init, init-done and uninit callbacks from BranchContainerConfig
 * are all empty, so it adds no behaviour beyond its parent TrunkContainerConfig.
 */
package com.yy.mobile.entlive.component

import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

class UnionEntertainmentContainerConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    override fun onBranchContainerInit(bundle: Bundle?) {
    }

    override fun onBranchInitDone() {
    }

    override fun onBranchContainerUninit() {
    }
}

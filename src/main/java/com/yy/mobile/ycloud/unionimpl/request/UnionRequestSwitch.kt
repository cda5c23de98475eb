/*
 * Request switch whose switch state comes from the interface default, while diversity is always
 * reported as enabled.
 */
package com.yy.mobile.ycloud.unionimpl.request

import com.yy.mobile.ycloud.IRequestSwitchDiversity

class UnionRequestSwitch : IRequestSwitchDiversity{

    override fun isSwitchEnabled(): Boolean {
        return super.isSwitchEnabled()
    }
    override fun isDiversityEnabled(): Boolean {
        return true
    }

}

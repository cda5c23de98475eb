/*
 * Base type for the login-guide A/B groups; each subclass reports whether it is the experiment
 * group.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class LoginGuideABTest : Kind {
    abstract val isExperimentGroup: Boolean
}

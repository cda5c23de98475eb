/*
 * Base for the public-chat subscribe test groups; each group reports whether it is enabled.
 */
package com.yy.mobile.livebizwrapper.abtest

import com.duowan.mobile.main.kinds.Kind

/**
 * Des:公屏订阅AbTest
 */
abstract class PublicChatSubscribeAbTest: Kind {

    abstract fun isEnabled(): Boolean

}

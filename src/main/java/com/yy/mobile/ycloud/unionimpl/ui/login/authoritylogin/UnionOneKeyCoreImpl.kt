/*
 * Implements OneKeyCore with an empty class body, adding no members of its own.
 */
package com.yy.mobile.ycloud.unionimpl.ui.login.authoritylogin

import com.yy.mobile.plugin.ycloud.login.OneKeyCore

class UnionOneKeyCoreImpl : OneKeyCore

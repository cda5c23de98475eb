/*
 * Implements IFloatingGoodsDiversity with an empty body, leaving every member at its interface
 * default.
 */
package com.yy.mobile.plugin.livebasebiz.like

import com.yy.mobile.livebasebiz.IFloatingGoodsDiversity

class DefaultFloatingGoodsImpl : IFloatingGoodsDiversity

/*
 * Implements IHotWordPopWindowDiversity with no members of its own, relying on the interface
 * defaults.
 */
package com.yy.mobile.plugin.livebasebiz.livebizimpl

import com.yy.mobile.livebasebiz.IHotWordPopWindowDiversity

class DefaultHotWordPopWindowDiversityImpl(): IHotWordPopWindowDiversity

/*
 * Picks the web activity's animation style from IActAnimOptionCore.
 */
package com.yy.mobile.main.activity

import com.yy.mobile.framework.unionapi.IActAnimOptionCore
import com.yy.mobile.webview.interfaces.IWebActivityAnimDiversity
import com.garvato.core.CoreFactory

class UnionWebActivityAnimDiversityImpl : IWebActivityAnimDiversity {
    override fun getAnimStyle(): Int {
        // When the core is missing or returns null, the style falls back to 0.
        return CoreFactory.getCore(IActAnimOptionCore::class.java)?.getAnimType()?:0
    }
}

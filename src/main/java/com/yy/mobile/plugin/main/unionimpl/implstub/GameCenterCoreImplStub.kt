/*
 * Implements IGameCenterCore with no game-center behavior: the launch, detail, navigation and init
 * calls do nothing.
 */
package com.yy.mobile.plugin.main.unionimpl.implstub

import android.content.Context
import com.yy.mobile.main.gamecenter.IGameCenterCore
import com.garvato.core.AbstractBaseCore

class GameCenterCoreImplStub : AbstractBaseCore(), IGameCenterCore {
    override fun launchGame(context: Context, subTitle: String, url: String) {
    }

    override fun openGameDetail(context: Context, flag: String) {
    }

    override fun toGameCenter(context: Context) {
    }

    override fun initGameCenter(context: Context) {
    }

    /**
     * Returns an empty title rather than null, as the non-null return type requires.
     */
    override fun getGameCenterTitle(): String {
        return ""
    }

}

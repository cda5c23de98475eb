/*
 * Provides a do-nothing personal-page game core. showEditDialog ignores the fragment manager, the
 * view model and the card info, even when the card info is null.
 */
package com.yy.mobile.defaultimpl

import androidx.fragment.app.FragmentManager

import com.yy.mobile.main.personalpage.gameinfo.IPersonalGameInfoViewModel
import com.yy.mobile.main.personalpage.gameinfo.IPersonalPageGameCore
import com.yy.mobile.main.personalpage.gameinfo.entity.GameGangUpCardInfoEntity

class DefaultPersonalPageGameCoreImpl : IPersonalPageGameCore {
    override fun showEditDialog(fragmentManager: FragmentManager, viewModel: IPersonalGameInfoViewModel, cardInfo: GameGangUpCardInfoEntity?) {

    }
}

/*
 * Contract that opens an edit dialog through a FragmentManager and shares the given view model
 * with it; info defaults to null, so callers may open it without an existing card.
 */
package com.yy.mobile.main.personalpage.gameinfo

import androidx.fragment.app.FragmentManager
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.main.personalpage.gameinfo.entity.GameGangUpCardInfoEntity

@FlavorDiffApi
interface IPersonalPageGameCore {

    fun showEditDialog(
        fragmentManager: FragmentManager,
        viewModel: IPersonalGameInfoViewModel,
        info: GameGangUpCardInfoEntity? = null
    )
}

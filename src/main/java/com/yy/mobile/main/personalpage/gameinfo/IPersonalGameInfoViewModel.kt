/*
 * Observable state and commands for editing a user's game cards. The screen reads loading, option,
 * card and selection values as LiveData. It calls commands that reload data, clear the selection,
 * add or remove cards, and save or submit. Submit outcomes come back through submitResult.
 */
package com.yy.mobile.main.personalpage.gameinfo

import androidx.lifecycle.LiveData
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.main.personalpage.gameinfo.entity.GameGangUpCardInfoEntity
import com.yy.mobile.main.personalpage.gameinfo.entity.GameGangUpCardOptionEntity

interface IPersonalGameInfoViewModel {

    val isLoading: LiveData<Boolean>

    val optionList: LiveData<MutableList<GameGangUpCardOptionEntity>>

    val cardList: LiveData<MutableList<GameGangUpCardInfoEntity>>

    val currentOption: LiveData<GameGangUpCardOptionEntity?>

    val selectedCount: LiveData<Int>

    /**
     * Null means no result is held; otherwise an Int is paired with the network response.
     */
    val submitResult: LiveData<Pair<Int, BaseNetData<Any>>?>

    fun refresh()

    fun clearSelection()

    fun removeCard(entity: GameGangUpCardInfoEntity)

    fun addCard(entity: GameGangUpCardInfoEntity)

    fun save()

    fun submit()
}

/*
 * Opens an anchor's personal info card for a game room by handing every argument to the
 * IAnchorInfoCardCore service. It adapts that service's PersonalCardListener callbacks onto the
 * BDGamePersonalCardListener the caller passes in. When the card layout is ready, the caller is
 * told through onCardShow. Of the card's buttons, only the Report button is routed back, through
 * onCardClick.
 */
package com.yy.mobile.ui.anchorInfoCard.bdgame

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore
import com.garvato.core.ICoreManagerBase
import com.garvato.core.personal.BDGamePersonalCardListener
import com.garvato.core.personal.IBDGameAnchorCardCore

class BDGameAnchorCardCoreImpl : IBDGameAnchorCardCore {

    override fun showPersonalCard(
        fragmentManager: FragmentManager,
        uid: Long,
        showPanel: Boolean,
        showGuild: Boolean,
        anchorUid: Long,
        pictureFrameUrl: String,
        showLogin: Boolean,
        listener: BDGamePersonalCardListener
    ) {
        // The core is looked up on every call; if no IAnchorInfoCardCore is registered, the safe
        // call below skips everything, so no card appears and the listener is never called.
        val anchorCardCore = ICoreManagerBase.getCore(IAnchorInfoCardCore::class.java)
        // The 15 is a fixed value passed in the position between showPanel and showGuild; all
        // other arguments are forwarded unchanged.
        anchorCardCore?.showPersonalInfoCardForUserWithNameAndFlag(
            fragmentManager,
            uid,
            showPanel,
            15,
            showGuild,
            anchorUid,
            pictureFrameUrl,
            showLogin,
            object : PersonalCardListener() {
                // Fires once the card's center and bottom containers exist, so the caller's
                // onCardShow receives these containers along with the dialog.
                override fun onCardLayoutReady(
                    uid: Long,
                    personalCard: DialogFragment,
                    centerLayout: ViewGroup,
                    bottomLayout: LinearLayout
                ) {
                    listener?.onCardShow(uid, personalCard, centerLayout, bottomLayout)
                }

                // Returns true only for OrignBtn.Report, after forwarding the uid and clicked view
                // to onCardClick; every other button returns false without calling the listener.
                override fun onButtonClicked(uid: Long, btn: OrignBtn, view: View): Boolean {
                    if (btn == OrignBtn.Report) {
                        listener?.onCardClick(uid, view)
                        return true
                    }
                    return false
                }
            }
        )


    }
}

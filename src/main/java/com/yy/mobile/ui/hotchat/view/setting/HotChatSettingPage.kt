/*
 * Inflates the hot chat settings layout and connects its two checkboxes and its role radio group
 * to HotChatSettingPresenter. On view creation the page asks the presenter for the current
 * settings, and updateSettings writes a full snapshot into the controls. A checkbox click sends
 * the new value at once and puts the box back if the callback reports failure. Role taps go
 * through a GestureDetector to setIdentity, which changes the radio group only after the presenter
 * confirms success. Becoming visible to the user reports an analytics event.
 */
package com.yy.mobile.ui.hotchat.view.setting

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioGroup

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.hotchat.HiidoConstant
import com.yy.mobile.ui.hotchat.presenter.setting.HotChatSettingPresenter
import com.yy.union.builtin.R

@DelegateBind(presenter = HotChatSettingPresenter::class)
class HotChatSettingPage : Component<HotChatSettingPresenter, HotChatSettingPage>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching to the caller, and the container only supplies layout
        // params.
        return inflater.inflate(R.layout.entlive_hotchat_fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The query is sent before the listeners exist, and setting isChecked in code does not
        // fire click listeners, so a later updateSettings never sends values back to the
        // presenter.
        presenter.querySetting()

        // A CheckBox has already toggled when its OnClickListener runs, so isChecked is the value
        // the user just chose.
        getView()!!.findViewById<CheckBox?>(R.id.entlive_hotchat_setting_apply)?.setOnClickListener {
            getView()!!.findViewById<CheckBox?>(R.id.entlive_hotchat_setting_apply)?.let {
                val isChecked = it.isChecked
                presenter.setNeedApply(isChecked) { success ->
                    if (!success) {
                        getView()!!.findViewById<CheckBox?>(R.id.entlive_hotchat_setting_apply)?.also {
                            // Restores the state from before the click; for example, a box checked
                            // to true goes back to false when the request fails.
                            it.isChecked = !isChecked
                        }
                    }
                }
            }
        }

        getView()!!.findViewById<CheckBox?>(R.id.entlive_hotchat_setting_gift)?.setOnClickListener {
            getView()!!.findViewById<CheckBox?>(R.id.entlive_hotchat_setting_gift)?.let {
                val isChecked = it.isChecked
                // Works like the apply box: the new value is sent, and it is reverted if the
                // request fails.
                presenter.setAllowUserGift(isChecked) { success ->
                    if (!success) {
                        getView()!!.findViewById<CheckBox>(R.id.entlive_hotchat_setting_gift).also {
                            it.isChecked = !isChecked
                        }
                    }
                }
            }
        }
        // Every radio button gets its own detector, and tap gestures it consumes skip the button's
        // own click handling, so only setIdentity changes the checked role.
        getView()!!.findViewById<RadioGroup?>(R.id.entlive_hotchat_setting_role)?.also {
            for (i in 0 until it.childCount) {
                val view = it.getChildAt(i)
                val detector =
                    GestureDetector(it.context, object : GestureDetector.SimpleOnGestureListener() {
                        override fun onSingleTapUp(e: MotionEvent?): Boolean {
                            // The view is captured once per loop pass, so each listener reports
                            // its own button id.
                            setIdentity(view.id)
                            return true
                        }

                        // Double taps are consumed without calling setIdentity, so a quick second
                        // tap does not send a second request.
                        override fun onDoubleTap(e: MotionEvent?): Boolean {
                            return true
                        }

                        override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                            return true
                        }

                        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                            return true
                        }
                    })
                it.getChildAt(i).setOnTouchListener { _, event ->
                    detector.onTouchEvent(event)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Sent each time the page becomes visible, not only the first time.
            HiidoConstant.reportEvent("0006")
        }
    }

    /**
     * If role A is checked and A is tapped again, null is sent and the group is cleared on
     * success; tapping B instead sends B's id and checks B.
     */
    private fun setIdentity(radioBtnId: Int?) {
        var tempRadioBtnId = radioBtnId
        // Tapping the role that is already checked clears the selection.
        getView()!!.findViewById<RadioGroup?>(R.id.entlive_hotchat_setting_role)?.also {
            tempRadioBtnId = if (radioBtnId == it.checkedRadioButtonId) {
                null
            } else {
                radioBtnId
            }
        }
        // The group is changed only inside the success callback, so a failed request leaves the
        // previous selection unchanged.
        presenter.setIdentityType(tempRadioBtnId) { success: Boolean ->
            if (success) {
                if (tempRadioBtnId == null) {
                    getView()!!.findViewById<RadioGroup?>(R.id.entlive_hotchat_setting_role)
                        ?.clearCheck()
                } else {
                    getView()!!.findViewById<RadioGroup?>(R.id.entlive_hotchat_setting_role)
                        ?.check(tempRadioBtnId!!)
                }
            }
        }
    }

    /**
     * An identity whose radioBtnId is null means no role, and the radio group is cleared.
     */
    fun updateSettings(
        needApply: Boolean,
        identityType: HotChatSettingPresenter.IdentityType,
        allowGift: Boolean
    ) {
        getView()!!.findViewById<CheckBox?>(R.id.entlive_hotchat_setting_apply)?.also {
            it.isChecked = needApply
        }
        getView()!!.findViewById<CheckBox?>(R.id.entlive_hotchat_setting_gift)?.also {
            it.isChecked = allowGift
        }
        getView()!!.findViewById<RadioGroup?>(R.id.entlive_hotchat_setting_role)?.also {
            if (identityType.radioBtnId == null) {
                it.clearCheck()
            } else {
                it.check(identityType.radioBtnId)
            }
        }
    }

    override fun onDestroyView() {
        // Adds nothing beyond the superclass teardown.
        super.onDestroyView()
    }
}

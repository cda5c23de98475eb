/*
 * Contract of the public-screen chat input that its helpers call to toggle the emotion panel,
 * dismiss the input, send, and reach its activity and EditText.
 */
package com.yy.mobile.livebizwrapper.chatinput.view

import android.widget.EditText

import androidx.fragment.app.FragmentActivity

import com.yy.mobile.mvp.MvpView

interface IPublicScreenInputView : MvpView {
    fun showEmotionPanel()
    fun dismissInput()
    fun getActivity3(): FragmentActivity?
    fun hideEmotionPanel()
    fun getEditText(): EditText
    fun onSendClick()
}

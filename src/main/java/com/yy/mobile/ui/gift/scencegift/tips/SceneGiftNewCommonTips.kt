/*
 * Scene tip variant whose layout shows an avatar and a name. Once the view exists, the avatar is
 * loaded with Glide from the given URL and the name text is set from the constructor argument.
 */
package com.yy.mobile.ui.gift.scencegift.tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.mobile.ui.utils.ActivityUtils
import com.yy.union.builtin.R

class SceneGiftNewCommonTips(val avatarUrl: String, val anchorName: String) : SceneGiftCommonTips() {

    companion object {
        const val TAG = "[SceneGiftNewCommonTips]"
    }
    private var avatarView: ImageView? = null
    private var nameView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater!!.inflate(R.layout.scene_paket_new_tips, null, false)
        return mRootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        avatarView = view?.findViewById(R.id.iv_icon)
        nameView = view?.findViewById(R.id.tv_name)

        avatarView?.let {
            // Glide.with rejects a destroyed activity, so the load happens only when ActivityUtils
            // judges it valid; otherwise the avatar stays empty.
            if (ActivityUtils.isActivityValid(getActivity()))
                Glide.with(activity).load(avatarUrl).into(it)
        }
        nameView?.text = anchorName
    }
}

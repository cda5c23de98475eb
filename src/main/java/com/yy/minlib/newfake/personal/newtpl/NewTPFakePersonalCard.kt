/*
 * Shows a user profile card as a dialog fragment on whatever activity is current, loads the
 * profile through a view model and fills the layout when data arrives. The companion's show builds
 * the fragment through newInstance, which puts the uid and card type into the arguments, and adds
 * it under TAG; dismiss removes whatever fragment carries that same TAG. onViewCreated reads the
 * arguments back, starts the request, wires the close click and begins observing. The observer
 * fills every field and sets hasAdornment just before calling updateLiveStatus, which reads it.
 */
package com.yy.minlib.newfake.personal.newtpl

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.yy.minlib.newfake.personal.FakeBasePersonalDialog
import com.yy.minlib.newfake.personal.FakePersonCardPrivilegeHelper
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import kotlinx.coroutines.launch

class NewTPFakePersonalCard : FakeBasePersonalDialog() {

    companion object {
        const val TAG = "NewTPFakePersonalCard"

        const val CARD_TYPE_ONE = 1  // 卡片样式 1
        const val CARD_TYPE_TWO =2 // 卡片样式 2

        const val ARGS_KEY_UID = "args_key_uid"
        const val ARGS_KEY_CAR_TYPE = "args_key_car_type"

        @JvmStatic
        fun show(
            uid: Long,
            carType: Int
        ) {

            // Non-positive uids are logged and rejected before any fragment is built.
            if(uid <= 0) {
                MLog.error(TAG, "uid is invalid")
                return
            }

            MLog.info(
                TAG, "show# uid = $uid, cardType = $carType"
            )
            // The safe cast yields null when there is no current activity or it is not a
            // FragmentActivity, and then nothing is shown and nothing is logged.
            val fragmentActivity = YYActivityManager.INSTANCE.getCurrentActivity() as? FragmentActivity
            fragmentActivity?.run {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, at the risk of the card being dropped if that state is later
                // restored.
                supportFragmentManager.beginTransaction()
                    .add(newInstance(uid, carType), TAG)
                    .commitAllowingStateLoss()
            }
        }

        @JvmStatic
        fun newInstance(
            uid: Long,
            cardType: Int
        ): NewTPFakePersonalCard {

            // Keeping uid and type in the arguments Bundle means a fragment recreated by the
            // framework reads the same values in onViewCreated.
            val args = Bundle().apply {
                putLong(ARGS_KEY_UID, uid)
                putInt(ARGS_KEY_CAR_TYPE, cardType)
            }

            return NewTPFakePersonalCard().apply {
                arguments = args
            }

        }

        fun dismiss() {
            // Only the TAG fragment in the current activity is looked up, so a card left in
            // another activity is not removed.
            val fm = (YYActivityManager.INSTANCE.getCurrentActivity() as? FragmentActivity)?.supportFragmentManager ?: return
            val fragment = fm.findFragmentByTag(TAG)
            if(fragment != null){
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }

    }

    private val viewModel : NewTpFakePersonalCardViewModel by lazy {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // recreation but not the fragment.
        ViewModelProvider(this).get(NewTpFakePersonalCardViewModel::class.java)
    }

    private var uid: Long = 0

    private var carType: Int = 0

    /**
     * Set to true by the observer when a pType 5 privilege carries a usable http(s) image, and
     * read by updateLiveStatus to skip the breathing animation.
     */
    var hasAdornment = false // 是否有开播角标

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to uid 0 and card style two.
        uid = arguments?.getLong(ARGS_KEY_UID, 0)?:0
        carType = arguments?.getInt(ARGS_KEY_CAR_TYPE, CARD_TYPE_TWO)?:CARD_TYPE_TWO // 默认卡片样式2

        // The request runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.requestData(uid, carType)
        }

        setupClose(view)

        observeData()

    }

    private fun observeData() {
        viewModel.personalData.observe(viewLifecycleOwner, Observer {
            // Null emissions are ignored, which leaves any earlier content on screen.
            it ?: return@Observer

            // The portrait is only set for a non-empty avatar, so an empty one keeps whatever the
            // view already shows.
            if(it.userInfo?.avatar.isNullOrEmpty().not()) {
                requireView().findViewById<NewTPPortraitView>(R.id.fake_new_tpl_iv_anchor).setPortraitUrl(it.userInfo?.avatar)
            }

            requireView().findViewById<TextView>(R.id.fake_new_tpl_anchor_name).text = it.userInfo?.nick?:""

            // Sex 0 gets the pink badge and girl icon; every other value, including a null
            // userInfo or null sex, gets the blue badge and boy icon.
            when (it.userInfo?.sex) {
                0 -> {
                    requireView().findViewById<LinearLayout>(R.id.fake_new_tpl_root_personal_user_gender).background = createRadiusBackground("#FF96C0", 8)
                    requireView().findViewById<ImageView>(R.id.fake_new_tpl_icon_personal_user_gender).setBackgroundResource(R.drawable.ico_fake_new_tpl_personal_girl)
                }
                else -> {
                    requireView().findViewById<LinearLayout>(R.id.fake_new_tpl_root_personal_user_gender).background = createRadiusBackground("#76A5FF", 8)
                    requireView().findViewById<ImageView>(R.id.fake_new_tpl_icon_personal_user_gender).setBackgroundResource(R.drawable.ico_fake_new_tpl_personal_boy)
                }
            }

            // 用户粉丝勋章
            val role = it.privilegeList?.find {
                it.pType ==2
            }

            // role is the first privilege with pType 2 and may be null; it is passed on either
            // way.
            FakePersonCardPrivilegeHelper.addSizedIcon(requireView().findViewById(R.id.fake_new_tpl_personal_user_role),role)

            FakePersonCardPrivilegeHelper.addPrivileges(
                requireView().findViewById(R.id.fake_new_tpl_medal_list),
                it.privilegeList
            )

            val data = it.privilegeList?.find { it.pType == 5 }
            data?.run {
                val actualMobileUrl =
                    mobileUrl?.takeIf { it.isNotEmpty() && !it.endsWith("svga") }?.takeIf { it.startsWith("http://") || it.startsWith("https://")}
                actualMobileUrl?.run {
                    // 开播角标
                    hasAdornment = true
                    ImageLoadUtils.getInstance()
                        ?.loadImage(requireView().findViewById(R.id.fake_new_tpl_anchor_adornment), actualMobileUrl)
                }
            }


            // This call must come after the adornment step because it reads hasAdornment.
            updateLiveStatus()

            if(it.userInfo?.city.isNullOrEmpty().not()) {

                requireView().findViewById<TextView>(R.id.fake_new_tpl_tv_personal_user_city).visibility = View.VISIBLE
                // The !! cannot throw here, because a non-empty city implies userInfo is non-null.
                requireView().findViewById<TextView>(R.id.fake_new_tpl_tv_personal_user_city).text = it.userInfo!!.city

            } else {
                requireView().findViewById<TextView>(R.id.fake_new_tpl_tv_personal_user_city).visibility = View.GONE
            }

            // A missing userExt or count is formatted as 0.
            requireView().findViewById<TextView>(R.id.fake_new_tpl_tv_follow_count).text = formatCount(it.userExt?.followCount ?: 0)

            requireView().findViewById<TextView>(R.id.fake_new_tpl_tv_product_count).text = formatCount(it.userExt?.productionCount ?: 0)

            requireView().findViewById<TextView>(R.id.fake_new_tpl_tv_fans_count).text = formatCount(it.userExt?.fanCount ?: 0)


            // The notice view is hidden when the notice is null or empty.
            if(it.userExt?.liveNotice.isNullOrEmpty()){
                requireView().findViewById<TextView>(R.id.fake_new_tpl_personal_note).visibility = View.GONE
            }else {
                requireView().findViewById<TextView>(R.id.fake_new_tpl_personal_note).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.fake_new_tpl_personal_note).text = it.userExt!!.liveNotice
            }

        })

    }

    private fun updateLiveStatus() {

        // Only card style one shows the live tag; for other styles the tag keeps the visibility it
        // has in the layout.
        if(carType == CARD_TYPE_ONE){
            //开播标签
            requireView().findViewById<TextView>(R.id.fake_new_tpl_anchor_live_status).background = createRadiusBackground("#FF3333",9,1.5f,Color.parseColor("#FFFFFF"))
            // The breathing animation starts only when no adornment image was loaded by the
            // observer.
            requireView().findViewById<TextView>(R.id.fake_new_tpl_anchor_live_status).visibility = View.VISIBLE

            // 显示呼吸动画
            if(!hasAdornment) requireView().findViewById<NewTPPortraitView>(R.id.fake_new_tpl_iv_anchor).startBreathe()


        }
    }

    override fun getLayoutResId(): Int {
       return R.layout.new_tpl_layout_personal_card
    }


    private fun setupClose(view: View){
        // A tap on the root layout closes the card, using the state-loss-tolerant dismiss to match
        // how it was added.
        view.findViewById<ConstraintLayout>(R.id.new_tpl_personal_root).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

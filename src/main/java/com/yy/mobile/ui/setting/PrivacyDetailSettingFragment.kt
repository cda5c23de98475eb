/*
 * Shows the detail page of one privacy setting. newInstance stores a PrivacySettingEntity in the
 * fragment arguments, onCreateView reads it back and inflates the layout, and onViewCreated passes
 * it to initView once the view exists. initView fills the reason texts and the title bar, and
 * wires clicks that open the app settings and the online privacy policy. Only the fine-location
 * entity also inflates an entrance that loads the Im plugin and starts its location settings
 * action. The entrance, guide and policy handlers first check that the lifecycle is at least
 * STARTED, so taps that arrive while the fragment is stopped do nothing.
 */
package com.yy.mobile.ui.setting

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.plugin.manager.loading.PluginLoadingDialog
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.ui.setting.model.privacy.PrivacySettingEntity
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.mobile.ui.widget.SimpleTitleBar
import tv.athena.util.infix.click
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.EnvUriSetting

private const val TAG = "PrivacyDetailSettingFragment"

/** Arguments key of the shown entity; PrivacyDetailSettingActivity reads its extra under the same key. */
private const val KEY_PRIVACY_SETTING_ENTITY = "key_privacy_setting_entity"

class PrivacyDetailSettingFragment : Fragment() {

    /**
     * Read from the arguments in onCreateView. If the arguments lack the entity it stays null,
     * onViewCreated skips initView, and the layout is shown unfilled.
     */
    private var privacySettingEntity: PrivacySettingEntity? = null

    companion object {
        /**
         * Use this instead of the constructor, because fragment arguments are restored when the
         * system re-creates the fragment, so the entity survives.
         */
        fun newInstance(privacySettingEntity: PrivacySettingEntity): PrivacyDetailSettingFragment {
            val fragment = PrivacyDetailSettingFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_PRIVACY_SETTING_ENTITY, privacySettingEntity)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Calls requireView, so it may only run after onCreateView has returned a view. Every lookup
     * tolerates null, so a layout without one of these ids just skips that part.
     */
    private fun initView(privacySettingEntity: PrivacySettingEntity) {
        requireView().findViewById<TextView?>(R.id.tvReasonTitle)?.apply {
            text = activity?.getString(R.string.privacy_setting_reason_title_format, privacySettingEntity.getSubPageTitle())
        }
        requireView().findViewById<TextView?>(R.id.tvReason)?.apply {
            text = privacySettingEntity.getReasonDesc()
        }
        // The location entrance is a ViewStub that is inflated only for the ACCESS_FINE_LOCATION
        // entity. Other entities never create it.
        if (privacySettingEntity.id == Manifest.permission.ACCESS_FINE_LOCATION) {
            MLog.info(TAG, "inflate IM location setting entrance")
            requireView().findViewById<ViewStub?>(R.id.vsEntranceLocation)?.apply {
                val vsRoot = inflate()
                vsRoot?.click {
                    MLog.debug(TAG, "IMLocationPage to go..")
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        activity?.let {
                            // The loader brings in the Im plugin first, and only then runs the
                            // Runnable, which starts the intent action with the activity as
                            // context.
                            PluginLoadingDialog.createLoader(it)
                                .setPlugin(Plugin.Im)
                                .load(Runnable {
                                    SmallProxy.startAction3(
                                        Intent("IM_TO_LOCATION_INFO_SETTING_ACTIVITY"),
                                        it
                                    )
                                })
                        }
                    }
                }
            }
        }
        requireView().findViewById<SimpleTitleBar?>(R.id.flTitleBar)?.apply {
            setTitlte(privacySettingEntity.getSubPageTitle())
            setLeftBtnWithListener(R.drawable.icon_nav_back,
                View.OnClickListener { activity?.onBackPressed() })
        }
        requireView().findViewById<ConstraintLayout?>(R.id.llGuide)?.apply {
            click {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val applicationName = -1
                    activity?.let { MiscUtils.openAppSettings(it, applicationName) }
                }
            }
        }
        requireView().findViewById<TextView?>(R.id.tvPrivacyPolicy)?.apply {
            click {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    activity?.let {
                        val uriSetting = EnvUriSetting.getUriSetting()
                        // The test environment and the production environment use different policy
                        // hosts. EnvUriSetting decides which one applies.
                        val url  = if (uriSetting.isTestEnv) "https://webtest.privacy-policy.example/policy_security_sy201911/policy.html" else "https://web.privacy-policy.example/policy_security_sy201911/policy.html"
                        MLog.info(TAG, "navigate to onlinePrivacy $url")
                        NavigationUtils.openWebView(it, url)
                    }
                }
            }
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The entity is read here so that it is already set when onViewCreated hands it to
        // initView.
        privacySettingEntity = arguments?.getParcelable(KEY_PRIVACY_SETTING_ENTITY)
        return inflater.inflate(R.layout.fragment_privacy_detail_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        privacySettingEntity?.let {
            initView(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

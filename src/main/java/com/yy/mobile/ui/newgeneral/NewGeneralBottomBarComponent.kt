/*
 * Drives the bottom bar of a channel screen: a mic toggle, a chat entry, share and more buttons,
 * and a private-chat red dot. onCreate reads the activity's channel extras and caches ChannelApi
 * and the login power info. onViewCreated then wires the clicks and either asks for login or
 * starts the find-player flow. Bus events delivered through the binder created in onEventBind keep
 * the mic icon, the power info and the red dot in step with the channel. Opening the mic goes
 * through checkMicPermission, which toasts the reason for each refusal.
 */
package com.yy.mobile.ui.newgeneral

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.duowan.mobile.basemedia.api.event.FindPlayerEvent
import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.example.configcenter.Publess
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.mic.IMicDiversity
import com.yy.mobile.event.exp.ILoginApi
import com.yy.mobile.event.exp.LoginApi
import com.yy.mobile.plugin.main.event.IEntLiveClient_onShareClick_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs
import com.yy.mobile.policy.dialog.PermissionTips
import com.yy.mobile.policy.dialog.showPermissionTipsForList
import com.yy.mobile.permission.PermissionLogger
import com.yy.mobile.permission.SafeAction
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.MobilePhoneAccessUtils
import com.yy.mobile.ui.widget.SuccessAndFailToast
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.FP
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.valid.BlankUtil
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelInfo.ChannelMode
import com.garvato.core.channel.ChannelLoginUserPowerInfo
import com.garvato.core.channel.ChannelState
import com.garvato.core.setting.ISettingCore
import tv.athena.util.toast.ToastUtil

@DelegateBind(presenter = NewGeneralBottomBarPresenter::class)
class NewGeneralBottomBarComponent : Component<NewGeneralBottomBarPresenter, NewGeneralBottomBarComponent>() {
    private val TAG = "NewGeneralBottomBarComponent"
    /**
     * Created lazily in onEventBind and reused across later binds.
     */
    private var mEventBinder: EventBinder<NewGeneralBottomBarComponent>? = null
    private var channelApi: ChannelApi? = null
    /**
     * Cached in onCreate and replaced only by onChannelCurrentLoginRolers while the channel state
     * is In_Channel. isChannelGuest and isChannelMember read this copy, while most other checks
     * fetch a fresh one from ChannelLoginPowerApi.
     */
    private var channelLoginPowerInfo: ChannelLoginUserPowerInfo? = null
    /**
     * Filled from intent extras by readChannelExtras. Left null when the key is absent or its
     * value has the wrong type.
     */
    private var extendInfo: Map<String?, String?>? = null
    private var channelFrom: String? = null
    /**
     * Holds the last "findplayer" value that tryFindPlayer read from extendInfo.
     */
    private var findPlayerId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read here, before any view exists, so onViewCreated and onJoinChannelSuccess
        // can use channelFrom and extendInfo.
        readChannelExtras()
        channelApi = ChannelApi.Factory.get()
        channelLoginPowerInfo = ChannelLoginPowerApi.Factory.get().currentChannelLoginUserPowerInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_general_new_bottom_bar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // The login dialog is shown only when the user is logged out, BaseFragmentApi is available
        // and channelFrom is "4"; otherwise tryFindPlayer runs. For example, with channelFrom "4"
        // a logged-out user gets the dialog and no find-player step, while a logged-in user goes
        // to tryFindPlayer.
        if (!LoginUtil.isLogined() && CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null
                && isFromFindPlayer()) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java).showLoginDialog(getActivity())
        } else {
            tryFindPlayer(extendInfo, channelFrom)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun bindClickListeners() {
        // The voice button is shown and wired only when IMicDiversity reports isMicLocked() as
        // true; otherwise it is hidden. The mic event handlers below return early under the same
        // condition.
        if (ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            channelApi?.let {
                // The icon shows the close image while the mic is open and the open image while it
                // is closed. If channelApi is null, the icon is left as inflated.
                if (channelApi!!.isOpenMic) {
                    requireView().findViewById<ImageView>(R.id.iv_general_new_voice).setImageResource(R.drawable.ic_general_new_close_voice)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_general_new_voice).setImageResource(R.drawable.ic_general_new_open_voice)
                }
            }

            requireView().findViewById<ImageView>(R.id.iv_general_new_voice).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A false result from checkNetToast ends the tap before the login check, so
                    // the mic is never toggled in that case.
                    if (!checkNetToast()) {
                        return
                    }
                    if (!LoginUtil.isLogined()) {
                        CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java).showLoginDialog(getActivity())
                    } else {
                        onMicButtonClick()
                    }
                }
            })
        } else {
            requireView().findViewById<ImageView>(R.id.iv_general_new_voice).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_general_new_send_chat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.onEmotionClicked()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_general_new_send_chat).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // The presenter's result is returned as the long-click consumed flag.
                return presenter.showChatPanel(v)
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_general_new_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.showBottomToolbar(requireContext())
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_general_new_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.reportBottomBarShow()
            }
        })
    }

    private fun onMicButtonClick() {
        // A null channelApi falls through to closeMicWithPrompt. That method then skips the mic
        // and toast work and only resets the icon.
        if (channelApi != null && !channelApi!!.isOpenMic) {
            openMicWithPrompt()
        } else {
            closeMicWithPrompt()
        }
    }

    private fun closeMicWithPrompt() {
        MLog.info(TAG, "#channelMicClose")
        if (!checkActivityValid()) {
            return
        }
        // When the mic is open, the toast is chosen in this order. A guest in a channel with both
        // isGuestLimited and forbidGuestVoice set gets the cannot-speak text. Otherwise, if the
        // fresh power info has disableVoice set, the user gets the admin text. Failing both, the
        // user gets the plain close text.
        if (channelApi != null && channelApi!!.isOpenMic) {
            channelApi!!.closeMicToGroup()
            val currentChannelInfo: ChannelInfo = channelApi!!.getCurrentChannelInfo()
            if (currentChannelInfo.isGuestLimited && currentChannelInfo.forbidGuestVoice && isChannelGuest()) {
                val str: String = getString(R.string.str_channel_cannot_speak)
                ToastUtil.showToast(str)
            } else {
                val channelLoginPowerInfo: ChannelLoginUserPowerInfo = ChannelLoginPowerApi.Factory.get().currentChannelLoginUserPowerInfo
                if (channelLoginPowerInfo.disableVoice) {
                    val str: String = getString(R.string.str_channel_andmin_cannot_speak)
                    ToastUtil.showToast(str)
                } else {
                    val str: String = getString(R.string.str_channel_close_mic)
                    ToastUtil.showToast(str)
                }
            }
            // Auto-play is switched on after closing the mic, mirroring the setAutoPlay(false) in
            // openMicWithPrompt.
            val sCore: ISettingCore? = CoreFactory.getCore(ISettingCore::class.java)
            if (sCore != null) {
                sCore.setAutoPlay(true)
            }
        }
        // The icon is reset even when the mic was already closed, so this call also resyncs a
        // stale icon.
        requireView().findViewById<ImageView>(R.id.iv_general_new_voice).setImageResource(R.drawable.ic_general_new_open_voice)
    }

    private fun openMicWithPrompt() {
        MLog.info(TAG, "#channelMicOpen")
        if (!checkActivityValid()) {
            return
        }
        // Returns silently, with no toast, when isMicLocked() is false.
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            return
        }
        if (channelApi != null && !channelApi!!.isOpenMic) {
            // The icon, toast and auto-play change happen only when checkMicPermission returns
            // true.
            if (checkMicPermission(channelApi!!)) {
                channelApi!!.openMicToGroup()
                requireView().findViewById<ImageView>(R.id.iv_general_new_voice).setImageResource(R.drawable.ic_general_new_close_voice)
                val str: String = getString(R.string.str_channel_open_mic)
                ToastUtil.showToast(str)
                val sCore: ISettingCore? = CoreFactory.getCore(ISettingCore::class.java)
                if (sCore != null) {
                    sCore.setAutoPlay(false)
                }
            }
        }
    }

    /**
     * Returns false and shows a toast or the permission prompt on the first failing check. The
     * checks run in this order: record-audio permission, channel-mode rules, guest limits,
     * admin-disabled voice, login remember-me, the isChannelPOLICE role and network availability.
     * In MicQueue mode, membership in the presenter's multi-mic list returns true early.
     */
    private fun checkMicPermission(channelApi: ChannelApi): Boolean {
        if (!MobilePhoneAccessUtils.hasRecordAudioPermission(getActivity())) {
            checkPermission()
            return false
        }
        val channelMode: ChannelMode? = channelApi.currentChannelInfo.channelMode
        // Starts as true. The MicQueue branch overwrites it with loginPowerInfo.isFreeVoice, and
        // the guest checks below overwrite it again.
        var isGuestLimited = true
        if (channelMode != null) {
            when (channelMode) {
                ChannelMode.ADMIN_Mode -> {
                    // In ADMIN_Mode, only users whom isChannelMember reports as members go on to
                    // the remaining checks.
                    if (!isChannelMember()) {
                        ToastUtil.showToast("当前不可语音发言，仅频道管理者可语音发言")
                        return false
                    }
                }
                ChannelInfo.ChannelMode.MicQueue_Mode -> {
                    val loginPowerInfo: ChannelLoginUserPowerInfo = ChannelLoginPowerApi.Factory.get().currentChannelLoginUserPowerInfo
                    val isChannelAdmin = isChannelAdmin(loginPowerInfo)
                    isGuestLimited = loginPowerInfo.isFreeVoice
                    val topMicId: Long = ChannelApi.Factory.get().currentTopMicId
                    val uid: Long = LoginUtil.getCurrentUid()
                    MLog.info(TAG, "checkMicPermission isChannelAdmin = $isChannelAdmin isFreeVoice = $isGuestLimited topMicId = $topMicId uid = $uid")
                    // && binds tighter than ||. An admin with isFreeVoice false is refused, and a
                    // non-admin who does not hold the top mic is refused. An admin with
                    // isFreeVoice true, or a non-admin holding the top mic, passes and returns
                    // true at once if isInMicMultiList is true.
                    if (isChannelAdmin && !isGuestLimited || !isChannelAdmin && !isTopMicUser()) {
                        ToastUtil.showToast("当前不可语音发言，仅房主、首麦和橙马管理员可发言")
                        return false
                    } else if (mPresenter.isInMicMultiList()) {
                        return true
                    }
                }
                else -> {
                }
            }
        }
        // Any guest in a channel with both guest flags set is refused here. Outside Free_Mode the
        // cannot-speak string resource is shown; in Free_Mode the inline text is shown instead.
        if (channelApi.currentChannelInfo.isGuestLimited && channelApi.currentChannelInfo.forbidGuestVoice && isChannelGuest()) {
            isGuestLimited = channelApi.currentChannelInfo.channelMode != ChannelMode.Free_Mode
            if (isGuestLimited) {
                val str: String = getString(R.string.str_channel_cannot_speak)
                ToastUtil.showToast(str)
                return false
            }
            ToastUtil.showToast("当前不可语音发言，频道限制游客不可语音发言")
            return false
        }
        val powerInfo: ChannelLoginUserPowerInfo = ChannelLoginPowerApi.Factory.get().currentChannelLoginUserPowerInfo
        if (powerInfo.disableVoice) {
            val str: String = getString(R.string.str_channel_andmin_cannot_speak)
            ToastUtil.showToast(str)
            return false
        }
        val loginApi: ILoginApi? = LoginApi.INSTANCE.iLoginApi
        // A null login API or a false result from setRememberMe(true) refuses the mic. This case
        // is logged but shows no toast.
        if (loginApi == null || !loginApi.setRememberMe(true)) {
            MLog.info(TAG, "channelMicOpen but user not has auth->" + (loginApi == null))
            return false
        }
        if (ChannelLoginPowerApi.Factory.get().isChannelPOLICE) {
            // The police refusal uses SuccessAndFailToast at the bottom, offset 50dp converted to
            // pixels.
            SuccessAndFailToast.show(getActivity(), getResources().getString(R.string.str_forbid_send_with_userInfo_channelPolice), Gravity.BOTTOM, 0, DimenConverter.dip2px(getActivity(), 50f), true)
            return false
        }
        if (channelApi.currentChannelInfo.isGuestLimited && channelApi.currentChannelInfo.forbidGuestVoice && isChannelGuest()) {
            isGuestLimited = channelApi.currentChannelInfo.channelMode != ChannelMode.Free_Mode
            if (isGuestLimited) {
                val str: String = getString(R.string.str_channel_cannot_speak)
                ToastUtil.showToast(str)
                return false
            } else {
                ToastUtil.showToast("直播间禁止游客语音发言")
                return false
            }
        }
        if (ChannelLoginPowerApi.Factory.get().currentChannelLoginUserPowerInfo.disableVoice) {
            val str: String = getString(R.string.str_channel_andmin_cannot_speak)
            ToastUtil.showToast(str)
            return false
        }
        val loginApi1: ILoginApi? = LoginApi.INSTANCE.iLoginApi
        if (loginApi1 == null || !loginApi1.setRememberMe(true)) {
            MLog.info(TAG, "channelMicOpen but user not has auth->" + (loginApi1 == null))
            return false
        }
        if (!MobilePhoneAccessUtils.hasRecordAudioPermission(getActivity())) {
            checkPermission()
            return false
        }
        if (ChannelLoginPowerApi.Factory.get().isChannelPOLICE) {
            SuccessAndFailToast.show(getActivity(), getResources().getString(R.string.str_forbid_send_with_userInfo_channelPolice), Gravity.BOTTOM, 0, DimenConverter.dip2px(getActivity(), 50f), true)
            return false
        }
        // Without a network connection, the network-error toast is shown and false is returned.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            val str: String = getString(R.string.str_channel_general_mic_network_error)
            ToastUtil.showToast(str)
            return false
        }
        channelApi.openMicToGroup()
        requireView().findViewById<ImageView>(R.id.iv_general_new_voice).setImageResource(R.drawable.ic_general_new_close_voice)
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            val str: String = getString(R.string.str_channel_general_mic_network_error)
            ToastUtil.showToast(str)
            return false
        }
        return true
    }

    private fun checkPermission() {
        // Asks for RECORD_AUDIO alone. If the activity is gone, the method returns without showing
        // tips.
        val permissions: ArrayList<String> = ArrayList<String>()
        permissions.add(Manifest.permission.RECORD_AUDIO)
        val activity: FragmentActivity? = getActivity()
        if (activity == null) return
        showPermissionTipsForList(
                activity,
                PermissionTips.getMicTip(),
                permissions, object : SafeAction<List<String>>(getActivity()) {
            override fun onAction(data: List<String>) {
                // Granting only logs; the user has to tap the mic again to open it.
                PermissionLogger.logGrant(TAG, data)
            }
        }, object : SafeAction<List<String>>(getActivity()) {
            override fun onAction(data: List<String>) {
                // The denial toast is shown only while the activity is valid and the fragment is
                // still added. The denial is logged either way.
                if (checkActivityValid() && isAdded) {
                    SuccessAndFailToast.show(
                            getActivity(),
                            getResources().getString(R.string.str_perssion_tip),
                            Gravity.BOTTOM,
                            0,
                            DimenConverter.dip2px(getActivity(), 50f),
                            true)
                }
                PermissionLogger.logDeny(TAG, data, Manifest.permission.RECORD_AUDIO)
            }
        }, null)
    }

    /**
     * Each cast sits inside the try. If channel_from was stored as an Integer 4, the String cast
     * throws, channelFrom stays null and tryFindPlayer later returns at once. A failed extendInfo
     * cast also skips reading channel_from, because that read comes second.
     */
    private fun readChannelExtras() {
        if (getActivity() != null && getActivity()?.intent != null) {
            val intent: Intent? = getActivity()?.getIntent()
            val extras: Bundle? = intent?.getExtras()
            if (extras == null) return
            try {
                if (extras.containsKey("channel_mobile_extend_info")) {
                    extendInfo = extras.get("channel_mobile_extend_info") as Map<String?, String?>
                }
                if (extras.containsKey("channel_from")) {
                    channelFrom = extras.get("channel_from") as String?
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Falls back to MicQueue_Mode when channelApi or the channel's mode is null.
     */
    private fun getChannelMode(): ChannelMode {
        if (channelApi != null) {
            val info: ChannelInfo? = channelApi?.getCurrentChannelInfo()
            if (info?.channelMode != null) {
                return info.channelMode!!
            }
        }
        return ChannelMode.MicQueue_Mode
    }

    private fun isChannelGuest(): Boolean {
        // Returns false when no power info is cached. The sids are read through channelApi!!, so
        // this must run only after onCreate has set channelApi.
        return channelLoginPowerInfo?.isChannelGuest(channelApi!!.currentChannelInfo.topSid, channelApi!!.currentChannelInfo.subSid) ?: false
    }

    private fun isChannelMember(): Boolean {
        MLog.info(TAG, "isChannelMem loginUserPowerInfo = $channelLoginPowerInfo")
        return channelLoginPowerInfo?.isChannelMem(channelApi!!.currentChannelInfo.topSid, channelApi!!.currentChannelInfo.subSid) ?: false
    }

    private fun isChannelOwner(): Boolean {
        return ChannelLoginPowerApi.Factory.get().isChannelOW
    }
    private fun isTopMicUser():Boolean{
        // True only when the current top-mic id equals the logged-in uid.
        return ChannelApi.Factory.get().currentTopMicId == LoginUtil.getCurrentUid()
    }

    fun isFromFindPlayer(): Boolean {
        // True only when channelFrom is exactly the string "4".
        return !BlankUtil.isBlank(channelFrom) && channelFrom == 4.toString()
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess busEventArgs == $busEventArgs")
        // Reruns the find-player flow with the extras stored in onCreate, in addition to the run
        // from onViewCreated.
        tryFindPlayer(extendInfo, channelFrom)
    }

    fun getFindPlayerFromNewIntent(findPlayerEvent: FindPlayerEvent) {
        // Source "2" marks the events postFindPlayerEvent itself posts, so returning here keeps
        // them from looping back.
        if ("2" == findPlayerEvent.source) {
            return
        }
        // Acts only when findPlayer is non-empty and both sids match the joining sids. Only the
        // value "2" is then passed on, and silent is set, so no new event is posted.
        if (!FP.empty(findPlayerEvent.findPlayer)
                && findPlayerEvent.topSid == findPlayerEvent.joiningTopSid
                && findPlayerEvent.subSid == findPlayerEvent.joiningSubSid) {
            findPlayerEvent.findPlayer?.takeIf { it == "2" }?.let { postFindPlayerEvent(it, true) }
        }
    }

    private fun tryFindPlayer(map: Map<String?, String?>?, s: String?) {
        if (s == null) {
            return
        }
        val isChannelOwner: Boolean = isChannelOwner()
        MLog.info(TAG, "findPlayer isChannelOw == $isChannelOwner")
        // Requires channelFrom to be "0" or "4" and the current user to be the channel owner. For
        // example, channelFrom "0" with the owner flag set and extras holding findplayer "2" leads
        // to a non-silent post.
        if (!FP.empty(s)
                && ("0" == s || "4" == s)
                && isChannelOwner) {
            if (map != null) {
                findPlayerId = map["findplayer"]
                postFindPlayerEvent(findPlayerId, false)
            }
        }
    }

    private fun postFindPlayerEvent(findPlayer: String?, silent: Boolean) {
        if (findPlayer == null) {
            return
        }
        try {
            val isClosed: Boolean = Publess.of(NewGeneralSettingData::class.java).data.isClosed
            val isFirstOpenChannel: Boolean = CommonPref.getInstance().getBoolean(NewLiveInfoComponent.firstOpenChannelKey(), false)
            // Proceeds only when NewGeneralSettingData is not closed, the first-open preference is
            // true and findPlayer is "2". If the view is null, nothing is scheduled.
            if (!isClosed && isFirstOpenChannel && "2" == findPlayer) {
                // After 2000 ms, and only if the activity is still valid, the bottom bar show is
                // reported. Unless silent, a FindPlayerEvent is then posted that uses the joining
                // sids for both sid pairs and carries source "2".
                view?.postDelayed(object : Runnable {
                    override fun run() {
                        if (ActivityCheckUtils.isActivityValid(getActivity())) {
                            presenter.reportBottomBarShow()
                            val topSid: Long = ChannelApi.Factory.get().getJoiningTopSid()
                            val subSid: Long = ChannelApi.Factory.get().getJoiningSubSid()
                            if (!silent) {
                                RxBus.getDefault().post(
                                        FindPlayerEvent(
                                                findPlayer,
                                                topSid,
                                                subSid,
                                                topSid,
                                                subSid,
                                                "2"))
                            }
                        }
                    }
                }, 2 * 1000L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isChannelAdmin(info: ChannelLoginUserPowerInfo): Boolean {
        // Returns false when channelApi is null instead of throwing.
        if (channelApi == null) return false
        return info.isChannelAdmin(channelApi!!.currentChannelInfo.topSid, channelApi!!.currentChannelInfo.subSid)
    }

    fun onChannelCurrentLoginRolers(busEventArgs: IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
        val channelInfo: ChannelInfo = busEventArgs.channelInfo
        val loginPowerInfo: ChannelLoginUserPowerInfo = busEventArgs.userPowerInfo
        MLog.info(TAG, "onChannelCurrentLoginRolers channelLoginUserPowerInfo: $loginPowerInfo")
        busEventArgs.isAdminLogin()
        // The event's power info is kept only while the channel state is In_Channel; otherwise the
        // cached copy from onCreate stays.
        if (ChannelApi.Factory.get().channelState == ChannelState.In_Channel) {
            this.channelLoginPowerInfo = loginPowerInfo
        }
    }

    fun onShareClick(args: IEntLiveClient_onShareClick_EventArgs?) {
        // Opens the same toolbar as the share button.
        presenter.showBottomToolbar(requireContext())
    }

    fun onChannelMicOpen(args: IChannelMicStateClient_channelMicStateisOpen_EventArgs?) {
        MLog.info(TAG, "onChannelMicOpen")
        // Outside the isMicLocked() state the voice button is hidden, so there is no icon to
        // update.
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            return
        }
        requireView().findViewById<ImageView>(R.id.iv_general_new_voice).setImageResource(R.drawable.ic_general_new_close_voice)
    }

    fun onChannelMicClose(args: IChannelMicStateClient_channelMicStateisColse_EventArgs?) {
        MLog.info(TAG, "onChannelMicClose")
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            return
        }
        requireView().findViewById<ImageView>(R.id.iv_general_new_voice).setImageResource(R.drawable.ic_general_new_open_voice)
    }

    fun updateCurrentChannelInfo(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        val newInfo: ChannelInfo? = busEventArgs.newInfo
        MLog.infoTagged(TAG, "#updateCurrentChannelInfo info = %s", newInfo)
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            return
        }
        if (channelApi == null) return
        // When in the channel with the mic open, the permission checks run again. A failing check
        // closes the mic and restores the open icon. Outside In_Channel nothing happens.
        if (channelApi!!.channelState == ChannelState.In_Channel) {
            val isOpenMic: Boolean = channelApi!!.isOpenMic
            if (isOpenMic && !checkMicPermission(channelApi!!)) {
                MLog.info(TAG, "#closeMicToGroup")
                channelApi!!.closeMicToGroup()
                requireView().findViewById<ImageView>(R.id.iv_general_new_voice).setImageResource(R.drawable.ic_general_new_open_voice)
            }
        }
    }

    fun disableVoice(busEventArgs: IChannelVoiceClient_disableVoice_EventArgs) {
        MLog.info(TAG, "#disableVoice")
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            return
        }
        val uid: Long = busEventArgs.uid
        // channelApi!! needs onCreate to have run. The mic is closed only when it is open, the
        // event's uid is the current user and the event's disableVoice flag is true.
        val isOpenMic: Boolean = channelApi!!.isOpenMic
        if (isOpenMic && uid == LoginUtil.getCurrentUid() && busEventArgs.disableVoice) {
            closeMicWithPrompt()
        }
    }

    fun onRedDotShowForPrivateChat(event: IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
        // Shows the dot for a count above zero. This method never hides it again when the count
        // drops to zero.
        if (event.unreadCount > 0) {
            requireView().findViewById<ImageView>(R.id.iv_new_general_bottom_red_dot).visibility = View.VISIBLE
            MLog.info(TAG, "showRedDot")
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = `NewGeneralBottomBarComponent$$EventBinder`()
        }
        // bindEvent ignores repeated calls while the binder is already bound, so calling
        // onEventBind again does not double the subscriptions.
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Skipped when onEventBind never ran, since the binder is created only there.
        if (mEventBinder != null) {
            mEventBinder!!.unBindEvent()
        }
    }

}

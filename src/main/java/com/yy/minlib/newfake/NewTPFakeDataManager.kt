/*
 * Holds business data for channels on the newer templates and publishes it through observable
 * fields. join parses anchor info from the stream info, requests business info from the repository
 * and joins the channel through an optional processor, and each result lands in its own
 * observable. resetState and stop clear these fields, and loadNotice fills the public screen tip
 * list from preferences.
 */
package com.yy.minlib.newfake

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.channel.IMiniChannelProcessor
import com.yy.minlib.channel.auth.RspJoinChannel
import com.yy.minlib.fake.FakeDataManager
import com.yy.minlib.fake.observable.ObservableData
import com.yy.minlib.newfake.data.NewTPAnchorInfo
import com.yy.minlib.newfake.data.NewTPFakeBizData
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * 新模板业务数据加载管理器
 * 负责接口数据拉取&相关实体类管理
 */
object NewTPFakeDataManager {

    private const val TAG: String = "NewTPFakeDataManager"
    private const val PUBLIC_POST_KEY = "bdg_live_public_post"
    /**
     * Fallback notice text; sections are separated by "##" and each becomes one tip.
     */
    private val defaultNotice = "本直播服务由示例平台提供，请查阅并同意示例平台用户协议和隐私权政策，方可继续使用本直播服务。##安全提示：我们将会对直播内容进行24小时在线巡查。任何传播违法、违规、低俗、暴力等不良信息将会根据严重程度封停账号。##安全提示：官方无充值返利活动，请勿轻信他人，谨防因冒充主播管理受骗。"

    /**
     * Compared by join and joinInternal to skip repeat joins; resetState zeroes them.
     */
    internal var sid = 0L
    internal var subSid = 0L
    internal var streamInfo: String = ""
    internal var uid = 0L


    val anchorInfo : ObservableData<NewTPAnchorInfo> = ObservableData()  //主播信息
    val bizData : ObservableData<NewTPFakeBizData> = ObservableData()
    val joinResponse: ObservableData<RspJoinChannel> = ObservableData()
    val tipList: ObservableData<List<String>> = ObservableData() //公屏
    /**
     * Looked up once; when no implementation is registered it is null and joinChannelOnly does
     * nothing.
     */
    private val channelProcessor: IMiniChannelProcessor? = DartsApi.getDartsNullable(IMiniChannelProcessor::class.java)

    private val repo = NewTPFakeDataRepo()
    val statusFlag: ObservableData<Boolean> = ObservableData()
    val loadingState : MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)


    fun stop() {
        resetState()
        FakeDataManager.leaveChannel()       // 也要取消老模板的channel
    }


    /**
     * 加载取公告信息
     */
    fun loadNotice() {
        // A missing or null preference falls back to the default text, whose three sections give
        // three tips.
        val notice = CommonPref.getInstance().getString(PUBLIC_POST_KEY,defaultNotice) ?: defaultNotice
        val tipList = notice.split("##")
        this.tipList.dispatchValue(tipList.ensureTipList())
    }



    /**
     * 重置状态
     */
    fun resetState() {
        sid = 0L
        subSid = 0L
        streamInfo = "16777217"
        uid = 0L
        bizData.setValue(null)
        joinResponse.clearValue()
        tipList.clearValue()
    }

    /**
     * 加入房间
     */
    internal fun joinInternal(sid: Long,subSid : Long,tpl: String,streamInfo : String? = null,forced : Boolean = false){
        //防止重复加入
        if(sid != NewTPFakeDataManager.sid || subSid != NewTPFakeDataManager.subSid || forced) {
            //解析extInfo
            handleSchemeExtInfo(streamInfo)

            // forced skips the duplicate check above. Only a response with code 0 and non-null
            // data reaches bizData; any other response leaves it unchanged.
            repo.requestBizInfo(sid, subSid, tpl, uid) {
                if (it.code == 0) {
                    it.data?.apply {
                        bizData.postValue(this)
                    }
                }
            }
        }
    }


    /**
     * 进入频道
     */
    fun join(sid: Long, subSid: Long, tpl: String, streamInfo: String? = null) {
        MLog.debug(TAG, "join, streamInfo:$streamInfo")
        //防止重复加入
        if(sid != NewTPFakeDataManager.sid || subSid != NewTPFakeDataManager.subSid) {
            // Business info is requested before the channel join, and both sit behind one
            // duplicate check.
            joinInternal(sid,subSid,tpl,streamInfo)
            joinChannelOnly(sid,subSid)
        }
    }




    /**
     * 解析extInfo中的主播信息
     */
    fun handleSchemeExtInfo(streamInfo : String? = null) {
        (SchemeExtInfoParser.parseToNewTPAnchorInfo(streamInfo))?.let {
            MLog.info(TAG,"dealWithSchemeExtInfo, info:$it")
            // A null parse result leaves anchorInfo unchanged; otherwise setValue is used on the
            // main looper and postValue from any other thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                anchorInfo.setValue(it)
            } else {
                anchorInfo.postValue(it)
            }
        }
    }



    /**
     * 单独加入直播间
     */
    fun joinChannelOnly(sid: Long, subSid: Long){
        channelProcessor?.joinChannel(sid,subSid){
            MLog.info(TAG,"joinChannelOnly rsp: $it")
            // Every response is posted, whatever its result, so observers of joinResponse see
            // failures as well as successes.
            joinResponse.postValue(it)
        }
    }




    /**
     * 确保ListTip不为空
     */
    private fun List<String>.ensureTipList(default : String =   "本直播服务由示例平台提供，请查阅并同意示例平台用户协议和隐私权政策，方可继续使用本直播服务。##安全提示：我们将会对直播内容进行24小时在线巡查。任何传播违法、违规、低俗、暴力等不良信息将会根据严重程度封停账号。##安全提示：官方无充值返利活动，请勿轻信他人，谨防因冒充主播管理受骗。"): List<String> {
        // An empty list or any blank entry replaces the whole list with the default split; for
        // example "a##" splits to ["a", ""], whose blank second entry selects the default.
        return if((isEmpty()) || any { it.isBlank()}) default.split("##") else this
    }



}

/*
 * Provides a test screen for one channel, whose sid comes from the "xirang-sid" intent extra.
 * onCreate builds the chat managers and wires buttons that join or leave the channel, send public
 * chat, load and send gifts, send feedback and open a login dialog. A successful join starts vote
 * tracking with the same sid and ssid. The chosen gift is a local variable shared by the load and
 * send handlers, so sending does nothing until a load returns data. onDestroy leaves the channel
 * and clears the chat and vote managers.
 */
package com.yy.union.demo

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.MinBaseActivity
import com.yy.ent.metaversevote.domain.pb.nano.MetaverseVote
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.demo.IMainDemoFunctionCore
import com.yy.mobile.router.CoreFactory
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.yy.union.channel.OnPublicChatScreenCallBack
import com.yy.union.channel.SimpleChannelMessage
import com.yy.union.channel.VoteInfoCallback
import com.yy.union.channel.XRChannelManager
import com.yy.union.channel.XRPublicChatManager
import com.yy.union.channel.XRPublicChatScreenManager
import com.yy.union.channel.XRVoteManager
import com.garvato.core.gift.IXiRangRevenueCore
import com.garvato.core.gift.XiRangGiftInfo
import com.garvato.core.gift.XiRangGiftListener

class XiRangActivity : MinBaseActivity() {
    val TAG: String = "XiRangActivity"
    /**
     * Read from the "xirang-sid" extra in onCreate; it is 0 when the extra is absent.
     */
    var sid: Long = 0

    /**
     * Always set to 0 in onCreate and passed with sid to both joinChannel and voteManager.init.
     */
    var ssid: Long = 0

    var sendChat: XRPublicChatManager? = null
    var chatShow: XRPublicChatScreenManager? = null
    /**
     * Only logs each incoming message at debug level. It is handed to XRPublicChatScreenManager in
     * onCreate.
     */
    var charShowCallBack: OnPublicChatScreenCallBack? = null
    /**
     * Built with the activity rather than in onCreate, so the leave handler and onDestroy always
     * have an instance to clear, even when no join succeeded.
     */
    var voteManager: XRVoteManager = XRVoteManager()

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(name, context, attrs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "onCreate")
        setContentView(R.layout.activity_xirang)
        sendChat = XRPublicChatManager(this)
        charShowCallBack = object : OnPublicChatScreenCallBack {
            override fun appendMsg(msgList: List<SimpleChannelMessage>) {
                msgList.forEach {
                    MLog.debug(TAG, "appendMsg:${it.toString()}")
                }
            }
        }
        // Send results arrive only through this callback and are logged, not shown on screen.
        sendChat?.mCallback = (object : XRPublicChatManager.PublicChatSendResp {
            override fun onSendResp(code: Int, msg: String) {
                MLog.info(TAG, "onSendResp:${code}, msg:${msg}")
            }
        })
        chatShow = XRPublicChatScreenManager(this, charShowCallBack)
        MLog.info(TAG, "onCreateView")
        // A missing extra yields 0, which is displayed and then used as-is for the join and vote
        // init.
        sid = intent.getLongExtra("xirang-sid", 0)
        ssid = 0
        val tv_sid = findViewById<TextView>(R.id.tv_sid)
        tv_sid.text = sid.toString()

        val btn_join_channel = findViewById<Button>(R.id.btn_join_channel)
        btn_join_channel.setOnClickListener {
            MLog.info(TAG, "onJoinChannel")
            // A new callback is built on each click and stored on XRChannelManager before
            // joinChannel, replacing the previous one, so a result reaches the latest click's
            // callback.
            val joinChannelCallback = object : XRChannelManager.JoinChannelResp {
                override fun onJoinChannelResp(code: Int, msg: String) {
                    MLog.info(TAG, "onJoinChannelResp, code${code}, msg:${msg}")
                    // Vote tracking starts only on JOIN_CHANNEL_SUC; any other code is just
                    // logged.
                    if (code == XRChannelManager.JOIN_CHANNEL_SUC) {
                        voteManager.init(sid, ssid, object : VoteInfoCallback {
                            override fun onVoteInfoRefresh(voteInfos: Array<MetaverseVote.VoteInfo>) {
                                MLog.debug(TAG, "onVoteInfoRefresh, voteInfos:${voteInfos.size}")
                            }
                        })
                    }
                }
            }
            XRChannelManager.mCallback = joinChannelCallback
            XRChannelManager.joinChannel(sid, ssid)
        }
        val btn_leave_channel = findViewById<Button>(R.id.btn_leave_channel)
        btn_leave_channel.setOnClickListener {
            MLog.info(TAG, "onLeaveChannel")
            // Leaving also clears the vote manager, and a later successful join initializes it
            // again through the join callback.
            XRChannelManager.autoLeaveChannel()
            voteManager.onClear()
        }

        val btn_send_public_chat = findViewById<Button>(R.id.btn_send_public_chat)
        btn_send_public_chat.setOnClickListener {
            // The field's text is passed without trimming or an empty check; nothing is sent while
            // sendChat is null.
            sendChat?.sendMsg(findViewById<EditText>(R.id.et_public_chat).text.toString())
        }
        // Holds the gift chosen by the latest load and is captured by both load lambdas and the
        // send lambda.
        var sendGiftInfo: XiRangGiftInfo? = null
        findViewById<Button>(R.id.btn_load_flower)?.setOnClickListener(View.OnClickListener {
            CoreFactory.getCore(IXiRangRevenueCore::class.java)?.loadFlowerGiftInfo(false, object : XiRangGiftListener<XiRangGiftInfo> {

                override fun onResult(code: Int, message: String, data: XiRangGiftInfo?) {
                    MLog.info(TAG, "loadFlowerGiftInfo={code=${code},message=${message},data=$data}")
                    // Overwrites the choice even when data is null, which clears any gift picked
                    // earlier.
                    sendGiftInfo = data
                }
            })
        })

        findViewById<Button>(R.id.btn_load_gift)?.setOnClickListener(View.OnClickListener {
            CoreFactory.getCore(IXiRangRevenueCore::class.java)?.loadGiftList(false, object : XiRangGiftListener<List<XiRangGiftInfo>> {
                override fun onResult(code: Int, message: String, data: List<XiRangGiftInfo>?) {
                    // Only a non-empty list replaces the choice, always with its first element; a
                    // null or empty list keeps the previous gift.
                    if (data != null && data.size > 0) {
                        sendGiftInfo = data.get(0)
                    }
                    MLog.info(TAG, "loadGiftList={code=${code},message=${message},data.size=${data?.size}}")
                }
            })
        })

        findViewById<Button>(R.id.btn_send_gift)?.setOnClickListener(View.OnClickListener {
            // With no gift loaded yet, the click does nothing.
            sendGiftInfo?.let {
                CoreFactory.getCore(IXiRangRevenueCore::class.java)?.sendGift(it, 0, 1, null, object : XiRangGiftListener<String> {
                    override fun onResult(code: Int, message: String, data: String?) {
                        MLog.info(TAG, "sendGiftResult={code=${code},message=${message},data=$data}")
                    }
                })
            }
        })

        findViewById<Button>(R.id.btn_feedback)?.setOnClickListener(View.OnClickListener {
            // The feedback text embeds the current uid, which is also sent separately as a string.
            val feedBackText = "希壤测试反馈内容-(${LoginUtil.getCurrentUid()})"
            CoreFactory.getCore(IXiRangRevenueCore::class.java)?.sendFeedBack(feedBackText, LoginUtil.getCurrentUid().toString())
        })

        findViewById<Button>(R.id.btn_login)?.setOnClickListener(View.OnClickListener {
            // Returns from the click without effect when no IMainDemoFunctionCore implementation
            // is found.
            val mainFunctionCore = DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java) ?: return@OnClickListener
            mainFunctionCore.showDialog(supportFragmentManager)
        })
    }

    /**
     * Leaves the channel and clears all three managers before calling super. The ?. calls skip
     * chat managers that are null.
     */
    override fun onDestroy() {
        XRChannelManager.autoLeaveChannel()
        sendChat?.onClear()
        chatShow?.onClear()
        voteManager.onClear()
        super.onDestroy()
    }
}

/*
 * Test screen with two identical panels, each holding an audience video view, sid/ssid/tpl inputs
 * and start/stop buttons. Start parses sid and ssid as Long, joins the channel through
 * IChannelLinkCore, enables audience video, and starts that panel's view with a new MixVideoId.
 * Stop leaves the channel and stops that panel's view. The view fields are lateinit and assigned
 * in onViewCreated, so the join and stop helpers must not run before the view exists.
 */
package com.yy.mobile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.basechannel.IChannelLinkCore
import tv.athena.live.api.videoid.MixVideoId

@RouteDoc(desc = "直播测试专用", eg = "garvato://test/live", minVer = "7.16")
class LiveTestFragment : BaseFragmentKt() {


    /**
     * Panel 1 views; all are assigned in onViewCreated.
     */
    private lateinit var mVideoView: AudienceVideoView
    private lateinit var mSid: TextView
    private lateinit var mSsid: TextView
    private lateinit var mTpl: TextView

    /**
     * Leaves the channel first and then stops only panel 1's video view; mVideoView2 is not
     * touched.
     */
    private fun leaveChannelAndStop1() {
        CoreFactory.getCore(IChannelLinkCore::class.java).leaveChannel()
        mVideoView.stop()
    }


    private lateinit var mVideoView2: AudienceVideoView
    private lateinit var mSid2: TextView
    private lateinit var mSsid2: TextView
    private lateinit var mTpl2: TextView

    private fun leaveChannelAndStop2() {
        CoreFactory.getCore(IChannelLinkCore::class.java).leaveChannel()
        mVideoView2.stop()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here (false); the fragment framework adds the returned
        // view itself.
        return inflater.inflate(R.layout.fragment_live_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mVideoView = view.findViewById(R.id.live_test_video_view1)
        // The fields are typed TextView but looked up as EditText, which is a TextView subclass,
        // so the assignment holds.
        mSid = view.findViewById<EditText>(R.id.live_test_sid1)
        mSsid = view.findViewById<EditText>(R.id.live_test_ssid1)
        mTpl = view.findViewById<EditText>(R.id.live_test_tpl1)
        view.findViewById<Button>(R.id.live_test_start_bt1).setOnClickListener {
            // Empty or non-numeric input makes toLongOrNull return null, and the click is then
            // ignored. For example, " 123 " trims to 123, while "abc" aborts.
            val sid = mSid.text.toString().trim().toLongOrNull() ?: return@setOnClickListener
            val ssid = mSsid.text.toString().trim().toLongOrNull() ?: return@setOnClickListener
            // The template string is passed on as typed after trimming, even when it is empty.
            val tplStr = mTpl.text.toString().trim()
            joinAndPlay1(sid, ssid, tplStr)
        }
        view.findViewById<Button>(R.id.live_test_stop_bt1).setOnClickListener {
            leaveChannelAndStop1()
        }

        // The second panel's wiring mirrors the first, using the "2" ids.
        mVideoView2 = view.findViewById(R.id.live_test_video_view2)
        mSid2 = view.findViewById<EditText>(R.id.live_test_sid2)
        mSsid2 = view.findViewById<EditText>(R.id.live_test_ssid2)
        mTpl2 = view.findViewById<EditText>(R.id.live_test_tpl2)
        view.findViewById<Button>(R.id.live_test_start_bt2).setOnClickListener {
            val sid = mSid2.text.toString().trim().toLongOrNull() ?: return@setOnClickListener
            val ssid = mSsid2.text.toString().trim().toLongOrNull() ?: return@setOnClickListener
            val tplStr = mTpl2.text.toString().trim()
            joinAndPlay2(sid, ssid, tplStr)
        }
        view.findViewById<Button>(R.id.live_test_stop_bt2).setOnClickListener {
            leaveChannelAndStop2()
        }
    }

    private fun joinAndPlay1(sid: Long, ssid: Long, tplStr: String) {
        // The join is issued before playback starts. The video view then starts with a fresh
        // default MixVideoId rather than one built from sid and ssid.
        CoreFactory.getCore(IChannelLinkCore::class.java)
            .joinChannel(sid, ssid, tplStr, null)
        // Enables video on the shared AudienceVideoManager singleton before the view starts.
        AudienceVideoManager.getInstance().setVideoEnable(true)
        mVideoView.start(MixVideoId())
    }

    private fun joinAndPlay2(sid: Long, ssid: Long, tplStr: String) {
        CoreFactory.getCore(IChannelLinkCore::class.java)
            .joinChannel(sid, ssid, tplStr, null)
        AudienceVideoManager.getInstance().setVideoEnable(true)
        mVideoView2.start(MixVideoId())
    }
}

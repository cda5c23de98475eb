/*
 * Builds a debug and demo screen: onCreate inflates the layout and wires its buttons and
 * checkboxes to services that are looked up at click time through DartsApi.getDartsNullable or
 * InternalApiBridge.getApi, and where a lookup returns null the safe calls skip the action.
 * Results from the asynchronous callbacks for login state, sharing, location and cache size are
 * all written into the same tv_login_state TextView. Several toggles keep their state in
 * CommonPref and restore it before their listeners are attached. checkYYLogin and checkHostLogin
 * gate actions on login, and the channel and template inputs remember their last text in
 * SharedPreferences keyed by view id.
 */
package com.duowan.pluginsdemo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.baidu.searchbox.valrelin.entrance.BuildConfig
import com.baidu.searchbox.valrelin.entrance.HookHelper
import com.baidu.searchbox.valrelin.entrance.init.hiido.HandlerEx
import com.duowan.mobile.basemedia.watchlive.activity.MinBaseActivity
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.QUANMIN
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.channel.IMiniChannelProcessor
import com.yy.minlib.utils.runOnDefaultThread
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.demo.IMainDemoFunctionCore
import com.yy.mobile.disk.IDiskLruCore
import com.yy.mobile.disk.YYDiskSizeUtils
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.CallBackMessage
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.Union2YYMemoryAction
import com.yy.mobile.internal.union2yy.Union2YYRouteAction
import com.yy.mobile.internal.union2yy.Union2YYSubscribeAction
import com.yy.mobile.internal.yy2union.LiveRealAuthCallback
import com.yy.mobile.internal.yy2union.LocationCallback
import com.yy.mobile.internal.yy2union.LocationInfo
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.ShareResultCallback
import com.yy.mobile.internal.yy2union.YY2UnionAuthAction
import com.yy.mobile.internal.yy2union.YY2UnionLiveLocationAction
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.internal.yy2union.YY2UnionPersonalPageAction
import com.yy.mobile.nps.pluginmanager.NpsPluginLoaderProxy
import com.yy.mobile.util.AssetsUtils
import com.yy.mobile.util.StringSafeUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.sdk.crashreport.RecordInfo
import com.yy.sdk.crashreport.util.MemFdInfoUtil
import com.yy.union.builtin.R
import java.io.File
import java.lang.ref.WeakReference
import tv.athena.util.toast.ToastUtil

/**
 * Keeps no state of its own besides TAG; everything it shows is read on demand from views,
 * CommonPref or looked-up services.
 */
class MainActivity : MinBaseActivity() {
    val TAG = "PluginsDemoMainActivity_TAG"


    /**
     * Is true only when the core is present and its isReady() returns true; a missing core gives
     * false, so checkYYLogin then opens the demo panel instead of running its action.
     */
    private fun isDemoFunctionEnabled(): Boolean {
        return DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.isReady() == true
    }
 


    /**
     * Does nothing when IMainDemoFunctionCore is not available.
     */
    private fun openDemoPanel() {
        DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.showDialog(supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Both inputs restore their last saved text here, before any click can read them through
        // getChannelId or getTemplateId.
        findViewById<EditText>(R.id.input_channelid)?.let { it.autoSaveLastModifyRecord() }
        findViewById<EditText>(R.id.input_template_id)?.let { it.autoSaveLastModifyRecord() }

         // The callback captures this activity; onDestroy calls addLoginStateCallback again with
         // null.
         DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.addLoginStateCallback(object:IMainDemoFunctionCore.DemoLoginStateCallback{
                 override fun onLoginResult(result: String) {
                     val stateTv = findViewById<TextView>(R.id.tv_login_state)
                     stateTv.text = result
                 }
         })


        findViewById<Button>(R.id.btn_gochannel)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // sid comes from parseLongSafe, so any value of zero or below, including whatever
                // that helper returns for unparsable text, is rejected with a toast.
                val sid = getChannelId()
                if(sid<=0){
                    ToastUtil.showToast("请输入正确频道号")
                    return
                }
                DartsApi.getDartsNullable(IMiniChannelProcessor::class.java)
                   ?.joinChannel(sid, 0L) {
                       MLog.info(TAG, "joinChannel $it")
                       val extension  = it.extension;
                       // A template id carried in the join result wins; the input field is used
                       // only when extension or its templateId is null.
                       val templateId = extension?.templateId ?: getTemplateId()
                       val sub = it.subSid
                       val top = it.topSid

                       // A zero top id falls back to the typed channel number, e.g. input 123 with
                       // topSid 0 and subSid 456 joins top 123, sub 456.
                       val realTopId = if(top == 0L){ sid } else { top }
                       val realSubId = sub
                       InternalApiBridge.getApi(Union2YYJoinChannelAction::class.java)?.joinChannel(
                           this@MainActivity,
                           UnionJoinChannelIntent.Builder("", realTopId, realSubId)
                                .templateId(templateId)
                               .build()
                       )
                 }
            }
        })

        findViewById<Button>(R.id.btn_go_mix_channel).apply {
            // The button is shown for every flavor except QUANMIN; the listener is attached in
            // both cases.
            if(Spdt.currentFlavor !is QUANMIN){
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val channelId = getChannelId()
                if(channelId<=0){
                    ToastUtil.showToast("请输入正确频道号")
                    return
                }
                // The target activity is looked up by class name at click time, and Class.forName
                // throws ClassNotFoundException if that class is absent from the build. The typed
                // channel number is sent as both extras.
                val xirangIntent = Intent(this@MainActivity, Class.forName("com.yy.union.demo.XiRangActivity"))
                xirangIntent.putExtra("xirang-sid", channelId);
                xirangIntent.putExtra("xirang-ssid", channelId);
                startActivity(xirangIntent);
            }
        })

        this.findViewById<Button>(R.id.btn_gotohost).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                InternalApiBridge.getApi(YY2UnionPersonalPageAction::class.java)?.enterPersonalPage(
                    1L,
                    this@MainActivity
                )
            }
        })
 


        // With no callback, checkHostLogin runs nothing when already logged in and only shows the
        // login dialog otherwise.
        findViewById<Button>(R.id.btn_login).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                checkHostLogin()
            }
        })

         

        findViewById<Button>(R.id.btn_yylogin).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                openDemoPanel()
            }
        })

     
        var configBtn = findViewById<Button>(R.id.btn_setting)
        // Outside debuggable builds no click listener is attached, and the layout's own visibility
        // is left unchanged.
        if (BasicConfig.getInstance().isDebuggable) {
            configBtn.visibility = View.VISIBLE
            configBtn.setOnClickListener { getRouteAction()?.gotoSettingActivity(this@MainActivity)
            }
        }

        findViewById<Button>(R.id.btn_suggest).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getRouteAction()?.openFeedbackPage(this@MainActivity)
            }
        })

        findViewById<Button>(R.id.btn_customerservice).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getRouteAction()?.openCustomerServicePage(this@MainActivity)
            }
        })

        findViewById<Button>(R.id.btn_share).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                MLog.info(TAG, "btn_share called")
                // The handler only registers the callbacks; onCancel, onComplete and onError write
                // a status into tv_login_state, while onItemClicked only logs.
                DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.setShareResultCallback(object :
                    ShareResultCallback{
                    override fun onCancel(msg: String) {
                        MLog.info(
                            TAG,
                            " showShareDialog::onCancel: $msg"
                        )
                        val stateTv = findViewById<TextView>(R.id.tv_login_state)
                        stateTv.text = "取消分享"
                    }

                    override fun onComplete(msg: String) {
                        MLog.info(
                            TAG,
                            " showShareDialog::onComplete: $msg"
                        )
                        val stateTv = findViewById<TextView>(R.id.tv_login_state)
                        stateTv.text = "分享完成"

                    }

                    override fun onError(msg: String) {
                        MLog.info(
                            TAG,
                            " showShareDialog::onError: $msg"
                        )
                        val stateTv = findViewById<TextView>(R.id.tv_login_state)
                        stateTv.text = "分享错误:$msg"
                    }

                    override fun onItemClicked(msg: String) {
                        MLog.info(
                            TAG,
                            " showShareDialog::onItemClicked: $msg"
                        )
                    }

                })
              
            }
        })


        findViewById<Button>(R.id.btn_subscribe).setOnClickListener {
            val etInputUid = findViewById<EditText>(R.id.input_uid)
            // The uid is read before the login check, so an empty field is rejected even when the
            // user is not logged in.
            var uid = etInputUid.text?.toString()
            if (uid.isNullOrEmpty()) {
                ToastUtil.showToast("请输入用户的BDUid")
                return@setOnClickListener
            }

            // The label works as the subscribe state: if it shows the cancel text, the request
            // unsubscribes and the label flips back, otherwise it subscribes. The label changes
            // before the request is sent and does not depend on its result. When the demo core is
            // not ready, checkYYLogin opens the panel and nothing here runs.
            checkYYLogin {
				val btnSub = findViewById<Button>(R.id.btn_subscribe)
				var isSub = true
				if (btnSub.text.equals("取消关注")) {
					isSub = false
					findViewById<Button>(R.id.btn_subscribe).text = "关注"
				} else {
					findViewById<Button>(R.id.btn_subscribe).text = "取消关注"
				}
               
				getSubscribeAction()?.updateSubscribeState(
					uid.toString(),
					isSub
				)
            }
        }

        var btnAbTest = findViewById<Button>(R.id.btn_abtest)
        if (BasicConfig.getInstance().isDebuggable) {
            btnAbTest.visibility = View.VISIBLE
            btnAbTest.setOnClickListener {
                DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.openMainPage(this@MainActivity)
            }
         
        }

        findViewById<Button>(R.id.btn_location).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getLiveLocationAction()?.requestLocate(object :LocationCallback{
                    override fun onReceiveLocation(locationInfo: LocationInfo) {
                        MLog.info(
                            TAG,
                            " getLocationInfo: $locationInfo"
                        )
                        val stateTv = findViewById<TextView>(R.id.tv_login_state)
                        // %f prints latitude and longitude with six decimals, followed by county,
                        // province, city, district and street, in that order.
                        stateTv.text = String.format("(%f,%f),%s,%s,%s,%s,%s",locationInfo.latitude,locationInfo.longitude,
                            locationInfo.county,locationInfo.province,
                            locationInfo.city,locationInfo.district,locationInfo.street)
                    }

                    override fun onError(msg: String) {
                        MLog.error(
                            TAG,
                            " requestLocate error: $msg"
                        )
                        val stateTv = findViewById<TextView>(R.id.tv_login_state)
                        stateTv.text = "请确认是否开启定位权限" + "($msg)"
                    }

                })
            }
        })

        findViewById<Button>(R.id.btn_location_sync).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Reads the last known location synchronously; when the action is missing, the
                // template prints "null".
                val locationInfo = getLiveLocationAction()?.locationInfo
                MLog.info(
                    TAG,
                    " getLocationInfo: $locationInfo"
                )
                val stateTv = findViewById<TextView>(R.id.tv_login_state)
                stateTv.text = "$locationInfo"
            }
        })

        findViewById<Button>(R.id.btn_getcache).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                InternalApiBridge.getApi(Union2YYMemoryAction::class.java)?.getMemorySize(this@MainActivity ,  object :Function1<Long,Unit> {
                    override fun invoke(memorySize: Long) {
                        // Integer division truncates, e.g. 5,500,000 bytes gives 5,500,000/1024 =
                        // 5371, then /1024 = 5 MB.
                        val cacheMemory = (memorySize/1024/1024)
                        MLog.info(TAG, " getMemorySize: $cacheMemory")
                        val stateTv = findViewById<TextView>(R.id.tv_login_state)
                        stateTv.text = ("当前缓存大小：" + cacheMemory + " MB")
                    }
                })
            }
        })

        findViewById<Button>(R.id.btn_setcache).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The weak reference keeps the callback from holding the TextView; if the view has
                // been collected, the update is skipped.
                val stateView = WeakReference(findViewById<TextView>(R.id.tv_login_state))
                InternalApiBridge.getApi(Union2YYMemoryAction::class.java)
                    ?.diskClearCacheChange(1,1000000, 20_000_000 ,  object :Function1<CallBackMessage,Unit> {
                        override fun invoke(cb: CallBackMessage) {
                            MLog.info(TAG, " diskClearCacheChange: $cb")
                            val stateTv = stateView.get()
                            if(stateTv!=null){
                                stateTv.text = ("设置后缓存大小：" + cb )
                            }
                        }
                    })
            }
        })

        findViewById<Button>(R.id.btn_pluginversions).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                YYNpsVersionComponent().show(supportFragmentManager, "YYNpsVersionComponent")

            }
        })
 
            // When the asset read returns null, the version is shown as 1.
            val cfgHostBuildVersion = AssetsUtils.readAssetText(assets, "yy_host_build_version.txt", "UTF-8")
            var verTv  = findViewById<TextView>(R.id.tv_version)
            verTv.setText("hostBuildVersion: " + (cfgHostBuildVersion ?: 1))

			findViewById<Button>(R.id.btn_extendinfo).setOnClickListener(object :View.OnClickListener{
					override fun onClick(v: View?) {
                		var info = DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.getUserId()
						// A null id, or a missing core, sets null text, which TextView shows as
						// empty.
						findViewById<TextView>(R.id.text_extendinfo).text = info
					}
				})
			 
            // Only shows the button when the host id string equals "3"; the click listener below
            // is attached regardless.
            if (HostId.getHostId() == "3") {
              var   mobile_live = findViewById<Button>(R.id.btn_mobile_live) as Button
                mobile_live.visibility = View.VISIBLE
            }

        findViewById<Button>(R.id.btn_mobile_live).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)
                    ?.routeToYY(getRouteAction(),this@MainActivity)
            }
        })

        findViewById<Button>(R.id.btn_user_center).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val isRealUrl = DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.isLoggedIn() == true
                MLog.info(TAG, "isReleaseUrl:$isRealUrl")
                // The first page address is chosen when isLoggedIn() is true and the second
                // otherwise, and the page opens only after checkYYLogin passes.
                val url = if (isRealUrl) {
                    "https://web.yy.com/bd_anchor_user_center/index.html"
                } else {
                    "https://webtest.yy.com/bd_anchor_user_center/index.html"
                }
                checkYYLogin {
                    InternalApiBridge.getApi(Union2YYRouteAction::class.java)
                        ?.openRoutePage(this@MainActivity, "garvato://Web/View?url=$url&needLogin=1")
                }
            }
        })

        findViewById<Button>(R.id.btn_auth_certify).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Auth starts only for a logged-in host; otherwise the login dialog appears, and a
                // successful login there does not retry the auth.
                checkHostLogin {
                    InternalApiBridge.getApi(YY2UnionAuthAction::class.java)?.doAuth(
                        emptyMap(),
                        object : LiveRealAuthCallback {
                            override fun onRealAuthResult(
                                statusCode: Int,
                                result: Map<String, Any>
                            ) {
                                MLog.info(
                                    TAG,
                                    "onRealAuthResult: $statusCode, $result"
                                )
                            }
                        })
                }
            }
        })

        findViewById<Button>(R.id.lru_change).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // getTagSize is divided by 1024 twice, so a byte count is shown as whole MB; a
                // missing core leaves cursize null and the toast shows "null".
                var cursize = DartsApi.getDartsNullable(IDiskLruCore::class.java)?.getTagSize("GIFT")?.div(1024)?.div(1024)
                MLog.info(
                    TAG,
                    "cursize change $cursize"
                )
                ToastUtil.showToast("当前size $cursize MB")
                val etLru = findViewById<EditText>(R.id.lruedit)
                val sizeLru = etLru.text
                if ( !TextUtils.isEmpty(sizeLru)) {
                    // Non-numeric text falls back to 60; an empty field skips the call entirely.
                    val size = try {
                        Integer.parseInt(sizeLru.toString())
                    } catch (e: NumberFormatException) {
                        60
                    }
                    // The typed value is treated as MB and turned into bytes, e.g. 60 gives
                    // 60*1024*1024 = 62,914,560.
                    DartsApi.getDartsNullable(IDiskLruCore::class.java)?.recordLruTime("GIFT" ,
                                    size*1024*1024L)
                }
            }
        })

        findViewById<Button>(R.id.lru_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The tag size is read right after clearTag, so the logged and toasted size show
                // the state after clearing.
                DartsApi.getDartsNullable(IDiskLruCore::class.java)?.clearTag("GIFT")
                val curSize = DartsApi.getDartsNullable(IDiskLruCore::class.java)?.getTagSize("GIFT")
                MLog.info(
                    TAG,
                    "delete change $curSize"
                )
                // The directory size scans run inside runOnDefaultThread, and the result goes back
                // through HandlerEx.postMain with zero delay before ToastUtil is used.
                runOnDefaultThread {
                    val rootDir = BasicConfig.getInstance().rootDir
                    val yymobilepath = rootDir.absolutePath
                    var yymobilesize = YYDiskSizeUtils.getPathSize(yymobilepath)
                    val svgaPath = cacheDir.path + File.separator + "svga"
                    val imagePath = cacheDir.path + File.separator + "image_manager_disk_cache"
                    // The svga and image cache sizes are only logged; the toast shows the root
                    // directory size, the GIFT tag size and the VIP flag.
                    val svgasize = YYDiskSizeUtils.getPathSize(svgaPath)
                    val imagesize = YYDiskSizeUtils.getPathSize(imagePath)
                    MLog.info(
                        TAG,
                        "yymobilesize= $yymobilesize, $svgasize, $imagesize, $curSize"
                    )
                    HandlerEx.postMain({
                        val total = yymobilesize.toInt()
                        val vip = CommonPref.getInstance().getBoolean("paying_user_key", false)
                        ToastUtil.showToast(" total= " +
                                "$total MB " +
                                " lrusize = ${    curSize?.let {
                                    curSize.div(1024).div(1024)
                                } }" + " MB vip = $vip")
                    }, 0)
                }
            }
        })

        findViewById<Button>(R.id.clear_VIP).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Resets the same preference key that the lru_delete toast reads as vip.
                CommonPref.getInstance().putBoolean("paying_user_key", false)
            }

        })

         

        findViewById<Button>(R.id.btn_wallet).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.openDemo(this@MainActivity)
            }

        })
 

        findViewById<Button>(R.id.loading_test).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                MLog.info(TAG, "loading_test called")
                DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.logout()
            }
        })
 

        val commonPref = CommonPref.getInstance()
        val hookMemory: Boolean = commonPref.getBoolean("bd_test_hook_memory_open", false)
        // The saved state is applied before the listener is set, so restoring it does not fire the
        // listener and rewrite the preference.
        if (hookMemory) {
            findViewById<CheckBox>(R.id.hookMemory).isChecked = true
        }
        // Setting isChecked to the value it already has does not change the state, so the listener
        // does not run again.
        findViewById<CheckBox>(R.id.hookMemory).setOnCheckedChangeListener { _, checked ->
            CommonPref.getInstance().putBoolean("bd_test_hook_memory_open", checked)
            findViewById<CheckBox>(R.id.hookMemory).isChecked = checked
        }

        findViewById<Button>(R.id.dumpNativeMemory).setOnClickListener {
             MLog.info(TAG, "show threads ==== " + MemFdInfoUtil.getThreadsInfo())

            RecordInfo.dumpNativeMemory()
            // The dump and thread info run on the click thread; the toast only says the dump has
            // started.
            Toast.makeText(this, "正在Dump native内存", Toast.LENGTH_SHORT).show()
        }

        // Shown only in debuggable builds with BuildConfig.enableHook. Restoring a checked state
        // here does not call HookHelper.startHook, because the listener is attached afterwards;
        // only a later toggle starts or stops the hook.
        if (BasicConfig.getInstance().isDebuggable && BuildConfig.enableHook) {
            findViewById<CheckBox>(R.id.btn_collect_thread).visibility=View.VISIBLE
            val hookThreadWindow: Boolean = commonPref.getBoolean("bd_test_hook_thread_window_open", false)
            if (hookThreadWindow) {
                findViewById<CheckBox>(R.id.btn_collect_thread).isChecked = true
            }
            findViewById<CheckBox>(R.id.btn_collect_thread).setOnCheckedChangeListener { _, checked ->
                MLog.info(TAG, "open hook thread window click isChecked:$checked")
                CommonPref.getInstance().putBoolean("bd_test_hook_thread_window_open", checked)
                findViewById<CheckBox>(R.id.btn_collect_thread).isChecked = checked
                if (checked) {
                    HookHelper.startHook(this)
                } else {
                    HookHelper.stopHook()
                }
            }
        }

        if (BasicConfig.getInstance().isDebuggable) {
            findViewById<CheckBox>(R.id.btn_fast_init).visibility=View.VISIBLE

            // The flag is only stored here; this screen does not read init_fast_mode beyond
            // restoring the checkbox.
            val fastmode: Boolean = commonPref.getBoolean("init_fast_mode", false)
            if (fastmode) {
                findViewById<CheckBox>(R.id.btn_fast_init).isChecked = true
            }
            findViewById<CheckBox>(R.id.btn_fast_init).setOnCheckedChangeListener { _, checked ->
                MLog.info(TAG, "init_fast_mode click isChecked:$checked")
                CommonPref.getInstance().putBoolean("init_fast_mode", checked)
                findViewById<CheckBox>(R.id.btn_fast_init).isChecked = checked
            }
        }
        
        if (BasicConfig.getInstance().isDebuggable) {
            findViewById<CheckBox>(R.id.btn_only_minilib).visibility=View.VISIBLE

            // Like the fast-init box, this only persists only_load_minilib for code that reads it
            // elsewhere.
            val only_load_minilib: Boolean = commonPref.getBoolean("only_load_minilib", false)
            if (only_load_minilib) {
                findViewById<CheckBox>(R.id.btn_only_minilib).isChecked = true
            }
            findViewById<CheckBox>(R.id.btn_only_minilib).setOnCheckedChangeListener { _, checked ->
                MLog.info(TAG, "only_load_minilib click isChecked:$checked")
                CommonPref.getInstance().putBoolean("only_load_minilib", checked)
                findViewById<CheckBox>(R.id.btn_only_minilib).isChecked = checked
                 
            }
        }

        findViewById<Button>(R.id.btn_nps_mobile_live).setOnClickListener {
            MLog.info(TAG, "btn_nps_mobile_live called")
            // The load result is only logged.
            NpsPluginLoaderProxy.loadPlugin("com.baidu.searchbox.bjhlivenps", null, {
            
                MLog.info(TAG, "loadsuccess:$it")
            })

             
        }

        setupRongheButton()

        val liveShoppingMock = findViewById<CheckBox>(R.id.live_shopping_mock)
        // Restored before the listener is attached, so opening the screen does not write the
        // preference back.
        liveShoppingMock.isChecked = CommonPref.getInstance().getBoolean("live_shopping_mock", false)

        findViewById<CheckBox>(R.id.live_shopping_mock)
            .setOnCheckedChangeListener { _, checked ->
                findViewById<CheckBox>(R.id.live_shopping_mock).isChecked = checked
                CommonPref.getInstance().putBoolean("live_shopping_mock", checked)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes null through the same registration call that onCreate used for the login-state
        // callback.
        DartsApi.getDartsNullable(IMainDemoFunctionCore::class.java)?.addLoginStateCallback(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false without calling super leaves the three volume keys unhandled by this
        // activity, so they fall through to default handling.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode==KeyEvent.KEYCODE_VOLUME_DOWN || keyCode==KeyEvent.KEYCODE_VOLUME_MUTE) {
           return  false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The ScrollView only supplies a window token so that the keyboard is dismissed whenever
        // the screen pauses.
        val ssv = findViewById<ScrollView>(R.id.scrollView)
        hideKeyboard(ssv)
    }

    private fun getChannelId():Long{
        // A null Editable becomes a null string here, so parseLongSafe decides the value for empty
        // input.
        return StringSafeUtils.parseLongSafe( findViewById<EditText>(R.id.input_channelid).text?.toString())
    }

    private fun getTemplateId():String{
        // The text goes through a Long and back, so the result is always the decimal form of the
        // parsed number, e.g. "0042" would become "42" if it parses normally.
        return   StringSafeUtils.parseLongSafe(findViewById<EditText>(R.id.input_template_id).text?.toString()).toString()
    }




    private fun getRouteAction():Union2YYRouteAction?{
        return InternalApiBridge.getApi(Union2YYRouteAction::class.java)
    }

    private fun getSubscribeAction():Union2YYSubscribeAction?{
        return InternalApiBridge.getApi(Union2YYSubscribeAction::class.java)
    }

 
    private fun getLiveLocationAction(): YY2UnionLiveLocationAction? {
        return InternalApiBridge.getApi(YY2UnionLiveLocationAction::class.java)
    }

    private fun getLoginAction(): YY2UnionLoginAction? {
        return InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
    }


    /**
     * The preference key is the view id as text, so each EditText using this needs a distinct,
     * stable id; defValue is used when nothing has been saved yet.
     */
    private fun EditText.autoSaveLastModifyRecord(defValue:String = "") {
        val shareP = context.getSharedPreferences("autoSaveLastModifyRecord",Context.MODE_PRIVATE)
        // The saved text is restored before the watcher is added, so restoring it does not write
        // back to the preferences.
        this.setText(shareP.getString(this.id.toString(),defValue))
        this.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
 
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit is saved asynchronously with apply, so the stored text always matches
                // the last change.
                shareP.edit().putString(this@autoSaveLastModifyRecord.id.toString(), s.toString()).apply()
            }
        })
    }

    /**
     * Runs the action at once when the demo core is ready; otherwise it opens the demo panel and
     * drops the action, and the user has to tap again.
     */
    private fun checkYYLogin(function:()->Unit = {

    }){
        if(isDemoFunctionEnabled()){
            function.invoke()
        } else {
            openDemoPanel()
        }
    }

    private fun checkHostLogin(function:()->Unit = {

    }){
        // A null login action makes both branches skip, so nothing happens.
        val loginAction  = getLoginAction()
        if (loginAction?.isHostLogined() == true) {
            function.invoke()
        } else {
                // The dialog result is only logged, and the pending function is never invoked from
                // it.
                loginAction?.showLoginDialog(
                    this@MainActivity,
                    object : LoginResultListener {
                        override fun onResult(result: Int) {
                            MLog.info(
                                TAG,
                                "loginDialog callback result -> $result"
                            )
                        }

                        override fun onBtnClick(clickFrom: Int) {

                        }

                    })
        }
    }

    private fun hideKeyboard(view: View) {
        val imm = view .context
            .getSystemService(INPUT_METHOD_SERVICE)
                as? InputMethodManager
        // Flag 0 hides the keyboard unconditionally; if the input service cannot be obtained,
        // nothing happens.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // fanzhishi:ronghe 融合模式调试面板
    private fun setupRongheButton() {
        val rongheBtn = findViewById<Button>(R.id.btn_fanzhishi_ronghe_setting)
        if (BasicConfig.getInstance().isDebuggable) {
            rongheBtn.visibility = View.VISIBLE
            rongheBtn.setOnClickListener {
                val sharedPreference = this.getSharedPreferences("ronghe_data", Context.MODE_PRIVATE)
                val editor = sharedPreference.edit()
                editor.putBoolean("ronghe_board_panel", true)
                // commit writes synchronously on the click thread, so the flag is stored before
                // the log line runs.
                editor.commit()
                MLog.info(TAG, "ronghe_board_panel == true")
            }
        }
    }
}

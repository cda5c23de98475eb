/*
 * Shows a full-screen, dimmed popup that hosts a web page and closes when that page asks it to.
 * onCreate sets the style, onCreateDialog sets up the window, and onCreateView inflates the layout
 * and places the web fragment. The page's URL is the string that
 * IActiveUserCore.getActiveUserText() returns. A JS event from the page dismisses the popup, and
 * with closeType 1 it also posts a leave-channel event.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentTransaction
import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.yy.mobile.livebizwrapper.micaudience.event.LeaveChannelDirectEventArgs
import com.yy.mobile.livebizwrapper.slidefunction.core.IActiveUserCore
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IJsEventListener
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import org.json.JSONObject

class ExitLiveRoomRecommendComponent : BasePopupComponent() {
      public val TAG: String = "ExitLiveRoomRecommendComponent"
         public override fun onCreate(savedInstanceState : Bundle?) {
              super.onCreate(savedInstanceState)
              MLog.info(TAG, " onCreate")
              // This runs in onCreate so the style is in place before onCreateDialog builds the
              // dialog.
              setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar)
          }

         public override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog {
              val dialog: Dialog = super.onCreateDialog(savedInstanceState)
              dialog.setCanceledOnTouchOutside(true)
              // Window features must be requested before content is set, and the dialog gets its
              // content view only after this method returns.
              dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
              val pWindow: Window? = dialog.getWindow()
              pWindow?.setBackgroundDrawableResource(R.color.transparent)
              dialog.getWindow()?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
              dialog.getWindow()?.apply({
                    val params: WindowManager.LayoutParams = getAttributes()
                    // A dim amount of 0.4 darkens whatever lies behind the window, but only
                    // together with FLAG_DIM_BEHIND, which is added next.
                    params.dimAmount = 0.4F
                    setAttributes(params)
                    addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                })
              return dialog
          }

         public override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
              MLog.info(TAG, " onCreateView")
              val view: View = inflater.inflate(R.layout.lbb_exit_room_recommand_layout, container, false)
              // The URL is read here, before refreshActiveUser runs on the next line, so the page
              // gets the value held before this refresh.
              showWebViewFragment()
              CoreFactory.getCore(IActiveUserCore::class.java).refreshActiveUser()
              return view
          }

         private fun showWebViewFragment() {
              // If the bridge core or the created fragment is null, no page is shown and the
              // layout stays empty.
              val bridgeCore: IBridgeToMainPluginCore? = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
              bridgeCore?.let({
                    val url: String? = CoreFactory.getCore(IActiveUserCore::class.java).getActiveUserText()
                    val webFragment: BaseLinkFragment<*, *>? = bridgeCore.createWebViewFragment(url, true)
                    webFragment?.let({
                          val ft1: FragmentTransaction = getChildFragmentManager().beginTransaction()
                          // A detached fragment is attached again and a fragment not yet added
                          // goes into webview_container. A fragment that is already added and
                          // attached needs no transaction, and the settings below are applied in
                          // every case.
                          if (webFragment.isDetached()) {
                                ft1.attach(webFragment);
                                ft1.commitAllowingStateLoss()
                            }else if (!webFragment.isAdded()) {
                                     ft1.add(R.id.webview_container, webFragment);
                                     ft1.commitAllowingStateLoss()
                                 }

                        // The interface is fetched again for each call, and each call is skipped
                        // if it or its web view is null.
                        bridgeCore.getWebViewFragmentInterface(webFragment)?.setEnablePullRefresh(false);
                        bridgeCore.getWebViewFragmentInterface(webFragment)?.getWebView()?.setVerticalScrollBarEnabled(false);
                        bridgeCore.getWebViewFragmentInterface(webFragment)?.getWebView()?.setHorizontalScrollBarEnabled(false);
                        bridgeCore.getWebViewFragmentInterface(webFragment)?.setJsViewEventLister(object : IJsEventListener {
                                  override fun onJsInvoke(module : String?, name : String?, data : String?, callback : String?) {
                                        MLog.info(TAG, "module=$module, name=$name")
                                        if ("ui".equals(module) && "closeExitLiveRoomPop".equals(name)) {
                                              try {
                                                    // Parsing comes before dismissal, so null or
                                                    // malformed data throws, gets logged, and leaves the
                                                    // popup open. With {"closeType":1} the popup closes
                                                    // and a leave-channel event is posted; a missing or
                                                    // other closeType only closes it.
                                                    val json: JSONObject = JSONObject(data)
                                                    dismissAllowingStateLoss()
                                                    val type: Int = json.optInt("closeType", 0)
                                                    if (type == 1) {
                                                          LiveRoomRxBus.getBus().post(LeaveChannelDirectEventArgs())
                                                      }

                                                }
                                                catch (e : Exception) {
                                                      MLog.info(TAG, "closeExitLiveRoomPop error=$e")
                                                  }

                                            }

                                      }
                              })

                    })

                })

          }

         public override fun onDestroyView() {
              super.onDestroyView()
          }


  }

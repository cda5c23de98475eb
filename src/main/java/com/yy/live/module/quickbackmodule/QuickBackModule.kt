/*
 * Places the shared quick-back button in a layout slot from the module context and keeps it in
 * step with screen orientation. onInit takes the bridge from the QuickBackManager singleton and
 * allocates the container. onCreateView then has the bridge build its view in that container, so
 * onInit must run first. In landscape the button is shown and, on cutout-adapting ROMs, the
 * container is padded. onDispose re-initialises the bridge with the context and clears the
 * manager's listeners.
 */
package com.yy.live.module.quickbackmodule

import android.content.Context
import android.view.ViewGroup
import com.duowan.mobile.basemedia.utils.ScreenSizeUtils
import com.yy.immersion.CutoutUtils
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.ui.quickback.IQuickBackBtnBridge
import com.yy.mobile.ui.quickback.QuickBackManager
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RomUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog

class QuickBackModule : ELBasicModule<Any>() {
    private var container: ViewGroup? = null
    private var btnBridge: IQuickBackBtnBridge?=null
    private var moduleContext: ELModuleContext? = null

    override fun onInit(moduleContext: ELModuleContext?, extend: String?) {
        super.onInit(moduleContext, extend)
        // The bridge comes from the singleton, so this module uses it but never constructs it.
        btnBridge = QuickBackManager.INSTANCE.quickBackBtnBridge
        this.moduleContext = moduleContext
        container = moduleContext?.allocateModuleLayout(this)
    }

    override fun onCreateView() {
        MLog.info(TAG, "onCreateView")
        super.onCreateView()
        // Without an allocated container, no button view is built.
        container?.let {
            btnBridge?.createBridgeView(mContext,it)
        }
    }

    override fun onDispose() {
        super.onDispose()
        btnBridge?.initWithContext(mContext);
        QuickBackManager.INSTANCE.clearListener()
    }

    override fun onOrientationChanged(newOrientationIsLandscape: Boolean) {
        MLog.info(TAG,"onOrientationChanges")
        // Visibility follows the orientation flag: true in landscape, false in portrait.
        btnBridge?.setVisible(newOrientationIsLandscape)
        if (RomUtils.isCutoutAdaptRom()){
            if (newOrientationIsLandscape){
                val screenWidth = ResolutionUtils.getScreenWidth(mContext);
                val contentWidth = ScreenSizeUtils.getActivityContentWidth(mContext as Context);
                MLog.info(TAG,"screenWidth = $screenWidth" +
                        "  contentWidth = ${ScreenSizeUtils.getActivityContentWidth(mContext as Context)}")
                // Left padding equal to the status bar height is added only on a cutout device
                // whose content spans the full screen width. For example, screenWidth 2340 with
                // contentWidth 2340 pads the left edge, while contentWidth 2200 leaves the padding
                // as it was.
                if (CutoutUtils.hasCutout() && screenWidth == contentWidth) {
                    container?.setPadding(ScreenUtil.getStatusBarHeight(), 0, 0, 0);
                }
            } else {
                // Portrait removes any landscape padding; when isCutoutAdaptRom is false, the
                // padding is never changed here.
                container?.setPadding(0, 0, 0, 0)
            }
        }
    }

    companion object {
        const  val  TAG = "QuickBackModule"
    }
}

/*
 * Adapts a Configuration into the ITaltetiaService interface by delegating to a WebView pool, the
 * DownloadOfflinePkg singleton and TalteTiaUtils. init must run first, because it copies the
 * context, app name, root directory and two flags into fields that every later call reads. Until
 * then those fields stay null and the flags stay false. The pool flag gates all pool use, and the
 * reuse flag is passed through to the offline response lookup.
 */
package taltetia.duowan.com.taltetia.hide

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebResourceResponse
import android.webkit.WebView

import taltetia.duowan.com.taltetia.api.Configuration
import taltetia.duowan.com.taltetia.api.ITaltetiaService

class TaltetiaService : ITaltetiaService {
    @JvmField var mAppContext: Context? = null
    @JvmField var mAppName: String? = null
    @JvmField var mRootDir: String? = null

    @JvmField var isSupportPool = false
    @JvmField var isSupportReuse = false

    override fun init(mConfig: Configuration){
        this.mAppContext = mConfig.appContext
        this.mAppName = mConfig.appName
        this.isSupportPool = mConfig.isDebugEnabled
        this.isSupportReuse = mConfig.isLogEnabled
        this.mRootDir = mConfig.rootDir

        // maxRequests is assigned on DownloadOfflinePkg before its singleton is initialized and
        // starts fetching the resource list.
        DownloadOfflinePkg.maxRequests = mConfig.maxRequests
        if (isSupportPool) WebViewPool.getInstance().init(mAppContext)

        DownloadOfflinePkg.getInstance().init(mConfig)
        DownloadOfflinePkg.getInstance().fetchResourceList ()
    }

    override fun getWebView(context: Context): WebView? {
        // Without the pool this returns null, so the caller must create its own WebView.
        return if (isSupportPool) WebViewPool.getInstance().acquireWebView(mAppContext)  else  null
    }

    override fun removeWebView(viewGroup: ViewGroup, webView: WebView) {
        if (isSupportPool) WebViewPool.getInstance().removeWebView(viewGroup, webView)
    }

    override fun getOfflineResponse(url: String?): WebResourceResponse? {
        return TalteTiaUtils.getOfflineResponse(mAppContext, mAppName, mRootDir, url, isSupportReuse)
    }

    override fun getVerifyCode(url: String?): String? {
        return DownloadOfflinePkg.getInstance().getVerifyHash(url)
    }

    override fun getLocalFileVerifyCode(url: String?): String? {
        return TalteTiaUtils.getOfflineHash(url, mAppName, mRootDir)
    }

    override fun isReqVertifySuccess(): Boolean {
        return TalteTiaUtils.isHashVerified()
    }

    override fun getBlankJsRes(): WebResourceResponse? {
        return TalteTiaUtils.getBlankJsResponse(mAppContext)
    }

    override fun updateOfflineRes() {
        //再次下载资源
        if (mAppContext != null) DownloadOfflinePkg.getInstance().fetchResourceList()
    }

    override fun delCache() {
        DownloadOfflinePkg.getInstance().clearOfflineDir()
    }

}

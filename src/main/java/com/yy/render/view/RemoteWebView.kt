/*
 * A WebView that links page text fields to the input method. After each http or https page
 * finishes loading, it injects a script that hooks input and textarea click, focus and blur events
 * and posts JSON through a Java bridge named yy_render. JSInterface parses that JSON and asks
 * RenderCallbackHandler to show or hide the input method for the stored channel id. Typed text
 * comes back through onCreateInputConnection and dispatchKeyEvent, which pass it to the script's
 * appendKey. The flag and the channel id are read at event time, so setting them takes effect from
 * the next page finish or bridge message.
 */
package com.yy.render.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient

import com.yy.render.RenderCallbackHandler
import com.yy.render.util.RLog

import java.net.URISyntaxException

import org.json.JSONObject

class RemoteWebView : WebView {
    /**
     * Each constructor unwraps the context with !! and then runs init, so every instance gets the
     * same settings and bridge.
     */
    constructor(context: Context?) : super(context!!){
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs){
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context!!, attrs, defStyleAttr){
        init()
    }

    private fun init(){
        RLog.i("[RemoteWebView](init)")
        settings.javaScriptEnabled = true//可用JS
        settings.builtInZoomControls = true
        settings.domStorageEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // The name yy_render must match the object the injected script calls and the name destroy
        // removes.
        addJavascriptInterface(JSInterface(), "yy_render")
        webViewClient = object : WebViewClient(){
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                RLog.i("[RemoteWebView](onPageStarted)")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // isInjectJs is read on every page finish, so changing it affects only later
                // loads.
                if(isInjectJs){
                    if(url != null && isUrl(url)){
                        RLog.i("[RemoteWebView](onPageFinished) inject js in $url")
                        evaluateJavascript(js, valueCallback)
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (TextUtils.isEmpty(url)) return false
                if (url.startsWith("file://") || isUrl(url)) {
                    return false
                }
                try {
                    val context = view?.context
                    // Otherwise allow the OS to handle it
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.action = Intent.ACTION_VIEW
                    // With the component and selector cleared, the Intent resolves only through
                    // its action, data and categories.
                    intent.component = null
                    intent.selector = null
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that
                    // may not be an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val activityList =  context?.packageManager?.queryIntentActivities(intent, 0)
                    val size = activityList?.size ?: throw NullPointerException()
                    // If no activity matches, nothing starts, but true is still returned, so the
                    // view does not try to load the URL.
                    if (size > 0) {
                        context!!.startActivity(intent)
                    }
                    return true
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                    return false
                }
            }
        }
    }

    private fun isUrl(url : String) : Boolean{
        return url.startsWith("http://") || url.startsWith("https://")
    }

    /**
     * The script makes appendKey and prevClickObj global, and dispatchKeyEvent calls appendKey. It
     * hooks only the input and textarea elements present when it runs. Each event posts tag,
     * funcName and data with initText, selectionStart, selectionEnd, id and class. Click and focus
     * also set refocus and make the target prevClickObj. Blur clears prevClickObj, so keys that
     * arrive after a blur are dropped.
     */
    val js =
            """
            
            function appendKey(key) {
                if(prevClickObj != null) {
                    prevClickObj.value += key;
                }
            }
        
            var inputs = document.getElementsByTagName('input');
            var textArea = document.getElementsByTagName('textarea');
            var current = null;
            var prevClickObj = null;

            for (var i = 0; i < inputs.length; i++) {
              console.log(i);
              inputs[i].addEventListener('click', function(e) {
                var json = {
            	  "tag":"input",
                  "funcName": "click",
                  "data": {
                    "initText": e.target.value,
                    "selectionStart":e.target.selectionStart,
                    "selectionEnd":e.target.selectionEnd,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                };
                prevClickObj = e.target;
            	current = e.target;
                json.data.refocus = (document.activeElement == current);
                var param = JSON.stringify(json);
                console.log(param);
                yy_render.postMessage(param);
              });
            	
              inputs[i].addEventListener('focus', function(e) {
                var json = {
            	  "tag":"input",
                  "funcName": "focus",
                  "data": {
                    "initText": e.target.value,
                    "selectionStart":e.target.selectionStart,
                    "selectionEnd":e.target.selectionEnd,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                };
                prevClickObj = e.target;
            	current = e.target;
                json.data.refocus = (document.activeElement == current);
                var param = JSON.stringify(json);
                console.log(param);
                yy_render.postMessage(param);
              });
            	
              inputs[i].addEventListener('blur', function(e) {
                var json = {
            	  "tag":"input",
                  "funcName": "blur",
                  "data": {
                    "initText": e.target.value,
                    "selectionStart":e.target.selectionStart,
                    "selectionEnd":e.target.selectionEnd,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                };
            	current = null; 
                prevClickObj = null;
                var param = JSON.stringify(json);
                console.log(param);
                yy_render.postMessage(param);
              });
              
            }
            for (var i = 0; i < textArea.length; i++) {
              console.log(i);
              textArea[i].addEventListener('click', function(e)  {
                var json = {
            	  "tag":"textarea",
                  "funcName": "click",
                  "data": {
                    "initText": e.target.value,
                    "selectionStart":e.target.selectionStart,
                    "selectionEnd":e.target.selectionEnd,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                };
                current = e.target;
                prevClickObj = e.target;
                json.data.refocus = (document.activeElement == current);
                var param = JSON.stringify(json);
                console.log(param);
                yy_render.postMessage(param);
              });

              textArea[i].addEventListener('focus', function(e)  {
                var json = {
            	  "tag":"textarea",
                  "funcName": "focus",
                  "data": {
                    "initText": e.target.value,
                    "selectionStart":e.target.selectionStart,
                    "selectionEnd":e.target.selectionEnd,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                };
                current = e.target;
                prevClickObj = e.target;
                json.data.refocus = (document.activeElement == current);
                var param = JSON.stringify(json);
                console.log(param);
                yy_render.postMessage(param);
              });
            	
              textArea[i].addEventListener('blur', function(e)  {
                var json = {
            	  "tag":"textarea",
                  "funcName": "blur",
                  "data": {
                    "initText": e.target.value,
                    "selectionStart":e.target.selectionStart,
                    "selectionEnd":e.target.selectionEnd,
            		"id":e.target.id,
            		"class":e.target.className
                  }
                };
                current = null;
                prevClickObj = null;
                var param = JSON.stringify(json);
                console.log(param);
                yy_render.postMessage(param);
              });
              	
            };
            console.log('===JS CODE INJECTED INTO MY WEBVIEW===');
        """

    /**
     * The view is first detached from its parent, and the yy_render bridge is removed before
     * super.destroy.
     */
    override fun destroy() {
        if(parent is ViewGroup){
            (parent as ViewGroup).removeView(this);
        }
        stopLoading();
        removeAllViews();
        freeMemory();
        removeJavascriptInterface("yy_render")
        super.destroy();
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        RLog.i("[RemoteWebView](onCreateInputConnection)")
        // With fullEditor false, BaseInputConnection turns committed text into key events. Text
        // longer than one character arrives as a KEYCODE_UNKNOWN event that carries its
        // characters.
        var baseInputConnection = BaseInputConnection(this, false)
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        // TYPE_NULL marks the editor as not editable, so the input method sends key events instead
        // of editing text in place.
        outAttrs.inputType = InputType.TYPE_NULL

        return baseInputConnection
    }

    /**
     * The new value applies from the next onPageFinished.
     */
    fun isInjectJs(isInjectJs : Boolean){
        this.isInjectJs = isInjectJs
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only KEYCODE_UNKNOWN events carry text in characters. For example, committing "ab" runs
        // appendKey("ab") in the page. Every event, including this one, still goes to super.
        if(event != null && event.keyCode == KeyEvent.KEYCODE_UNKNOWN){
            // Quoted as a JS string literal so typed quotes cannot break out of the call
            var js = "javascript:appendKey(${JSONObject.quote(event.characters)})"
            RLog.i("[RemoteWebView](dispatchKeyEvent) exec js")
            evaluateJavascript(js, valueCallback)
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The id is passed to showImm and hideImm on every bridge message, with null sent as an empty
     * string.
     */
    fun setChannelId(channelId : String?){
        RLog.i("[RemoteWebView]setChannelId: $channelId")
        this.channeId = channelId
    }

    /**
     * It starts empty, and the bridge reads it on its own thread when a message arrives.
     */
    private var channeId : String? = ""

    private var isInjectJs : Boolean = true

    /**
     * It receives the result of both evaluateJavascript calls and only logs it.
     */
    private var valueCallback : ValueCallback<String> = object : ValueCallback<String>{
        override fun onReceiveValue(value: String?) {
            RLog.i("[RemoteWebView]valuecallback $value")
        }
    }

    inner class JSInterface{
        @Volatile
        var state = 0
        /**
         * These key strings must match the property names the injected script writes into its
         * JSON.
         */
        val KEYTAG : String = "tag"
        val KEYFUNCNAME : String = "funcName"
        val KEYDATA = "data"
        val KEYINITTEXT = "initText"
        val KEYSELECTIONSTART = "selectionStart"
        val KEYSELECTIONEND = "selectionEnd"
        val KEYID = "id"
        val KEYCLASS = "class"
        val KEYREFOCUS = "refocus"
        @JavascriptInterface
        fun postMessage(json : String){
            RLog.i("[RemoteWebView](postMessage) $json")
            var tag = ""
            var funcName = ""
            var initText = ""
            var selectionStart = 0
            var selectionEnd = 0
            var id = ""
            var clz = ""
            var refocus = false
            try {
                val jsonObject = JSONObject(json)
                tag = jsonObject.optString(KEYTAG, "")
                funcName = jsonObject.optString(KEYFUNCNAME, "")
                val data = jsonObject.getJSONObject(KEYDATA)
                initText = data.optString(KEYINITTEXT, "")
                selectionStart = data.optInt(KEYSELECTIONSTART, 0)
                selectionEnd = data.optInt(KEYSELECTIONEND, 0)
                id = data.optString(KEYID, "")
                clz = data.optString(KEYCLASS, "")
                refocus = data.optBoolean(KEYREFOCUS, false)

                // tag, id, class, the selection and refocus are parsed only for this log line and
                // do not change what happens next.
                RLog.e("[RemoteWebView](postMessage) parse json tag=$tag, funcName=$funcName, " +
                        "initText=$initText, selecStart=$selectionStart, selecEnd=$selectionEnd, " +
                        "id=$id, cssClass=$clz, refocus=$refocus, channel: $channeId")
                // Click and focus show the input method and blur hides it. Any other funcName,
                // including an empty one, is ignored.
                if(funcName == "click" || funcName == "focus"){
                    RenderCallbackHandler.getInstance().showImm(channeId?:"")
                }else if(funcName == "blur"){
                    RenderCallbackHandler.getInstance().hideImm(channeId?:"")
                }
            } catch (e: Exception) {
                // A malformed message is logged and swallowed, so one bad message cannot throw
                // back into the page.
                e.printStackTrace()
                RLog.e(e.message ?: "[RemoteWebView](postMessage)parse json error")
            }
        }
    }
}

/*
 * Gives a do-nothing IShoppingJsMethodDiversity as a DartsTransfer: every method body is empty, so
 * nothing is shown, refreshed or dismissed, and the IJSCallback passed to
 * showShoppingPageWithCallback or callJsMethod is never invoked.
 */
package com.garvato.core.default_

import android.content.Context

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.entlive.client.shopping.IShoppingJsMethodDiversity
import com.yy.mobile.util.javascript.apiModule.IApiModule

class DefaultShoppingJsMethodImpl : DartsTransfer(),IShoppingJsMethodDiversity{
    override fun showShoppingPage(param: String, activity: Context) {

    }

    override fun showShoppingPageWithCallback(param: String, activity: Context, callback: IApiModule.IJSCallback) {

    }

    override fun hideShoppingEntry() {

    }
    override fun callJsMethod(param: String,callback: IApiModule.IJSCallback) {

    }
    override fun refreshShopping(activity: Context) {

    }
    override fun dismissShopping() {

    }
    override fun resetShopping() {

    }
}

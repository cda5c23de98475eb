package com.yy.mobile.ycloud.unionimpl.pay

import android.app.Activity
import android.net.Uri

/**
 * Shared steps of the pay-UI route services: opening the pay UI for a schema uri and reading the
 * schema's query parameters, which the pay dialog receives as extra info.
 */
class PayUiWalletRouteService {

    companion object {

        fun openPayUi(activity: Activity, uri: Uri, open: (Activity, Uri) -> Unit) {
            open(activity, uri)
        }

        fun parseSchemaParams(url: String): Map<String, String> {
            val uri = Uri.parse(url)
            val params = HashMap<String, String>()
            for (name in uri.queryParameterNames) {
                params[name] = uri.getQueryParameter(name) ?: ""
            }
            return params
        }
    }
}

/*
 * Declares the single call that fills a given TextView with a stream-loss tip.
 */
package com.duowan.mobile.basemedia.watchlive.loss

import android.widget.TextView

interface IViewerLossCore {
    fun showLossTips(textView: TextView)
}

/*
 * Pairs a weakly held view with the translationY it animates from.
 */
package com.duowan.mobile.basemedia.levelanim

import android.view.View
import java.lang.ref.WeakReference

class TransInfo(val view: WeakReference<View>, val startValue: Float)

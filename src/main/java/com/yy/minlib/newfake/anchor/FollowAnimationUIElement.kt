/*
 * Holds a follow container and an optional true-love icon.
 */
package com.yy.minlib.newfake.anchor

import android.widget.FrameLayout
import android.widget.ImageView

class FollowAnimationUIElement(val followContainerfl: FrameLayout, val trueloveIv: ImageView?)

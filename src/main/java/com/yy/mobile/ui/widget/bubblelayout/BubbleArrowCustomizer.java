package com.yy.mobile.ui.widget.bubblelayout;

import android.widget.ImageView;

/**
 * Restyles a bubble's arrow view for the side it is shown on; each side keeps its look by default.
 */
public class BubbleArrowCustomizer {

    public void customizeTopArrow(ImageView arrow) {
    }

    public void customizeBottomArrow(ImageView arrow) {
    }

    public void customizeLeftArrow(ImageView arrow) {
    }

    public void customizeRightArrow(ImageView arrow) {
    }
}

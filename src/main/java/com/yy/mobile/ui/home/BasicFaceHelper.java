/*
 * Maps a face index to a background color resource: index 13 gets white, every other index
 * common_color_7.
 */
package com.yy.mobile.ui.home;

import com.yy.union.builtin.R;

/**
 * 基础的Face设置方法
 */
public class BasicFaceHelper extends FaceHelperFactory {


    public static int getFaceBackgroundColor(int faceIndex) {
        switch (faceIndex) {
            case 13:
                return R.color.white;
            default:
                return R.color.common_color_7;
        }
    }
}

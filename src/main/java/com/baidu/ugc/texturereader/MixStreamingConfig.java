/*
 * Holds the layout of a two-picture mixed live stream and turns it into pixel rectangles. It
 * stores a template, a small-window size, a position in [0, 1] and the output frame size. Each
 * constructor sets the template and the small-window size, then fixes the position either from x,
 * y or from a corner LOCATION. setOutputWidth and setOutputHeight should be called before the
 * getWindow* methods, because every rectangle is computed from the output size, which is 0 until
 * then. For a given WindowType, getWindowPosX and getWindowPosY give that window's offset inside
 * the output frame, and getWindowWidth and getWindowHeight give its size.
 */
package com.baidu.ugc.texturereader;

/**
 * 直播混流配置
 */
public class MixStreamingConfig {

    /**
     * 小窗口默认宽度起始宽度
     */
    public static final int DEFAULT_MIX_WINDOW_WIDTH = 180;

    /**
     * 小窗口起始高度
     */
    public static final int DEFAULT_MIX_WINDOW_HEIGHT = 320;

    /**
     * 直播混流模板类型
     */
    public enum MixTemplate {
        /**
         * 左右分屏模板
         */
        SIDE_BY_SIDE_H,

        /**
         * 画中画模板
         */
        PIC_IN_PIC
    }

    /**
     * Selects which rectangle the getWindow* methods compute: the master picture, the sub picture
     * or the base (background) picture.
     */
    public enum WindowType {
        /**
         * 主屏
         */
        MASTER_WINDOW,

        /**
         * 辅屏
         */
        SUB_WINDOW,

        /**
         * 背景画面
         */
        BASE_WINDOW
    }

    /**
     * 混屏小窗口在基屏中的位置
     */
    public enum LOCATION {
        /**
         * 左上角
         */
        LEFT_TOP,
        /**
         * 右上角
         */
        RIGHT_TOP,
        /**
         * 左下角
         */
        LEFT_BOTTOM,
        /**
         * 右下角
         */
        RIGHT_BOTTOM
    }

    /**
     * 直播混流模板类型
     */
    private MixTemplate mMixTemplate;

    /**
     * 画中画中，小窗口的位置
     */
    public LOCATION mLocation = LOCATION.LEFT_TOP;

    /**
     * 画中画中小窗口的位置，处于一个flat平面中,此平面的高宽等于基屏的高宽,并自定义了一套x,y坐标系其中,左上角坐标为(1,1),右
     * 下角坐标(0,0),设置小窗口处于一个flat平面中的x,y坐标.目前flat平面中的x,y不是小窗口左上角的x,y坐标值
     */
    private float mPositionY = 0.5f;
    /**
     * Paired with mPositionY, and both stay within [0, 1]: setPosition rejects other values and
     * setLocation writes only 0 or 1. The default (0, 0.5) is also what the three-argument
     * constructor applies.
     */
    private float mPositionX = 0.0f;

    /**
     * 窗口宽度
     */
    private int mWidth = DEFAULT_MIX_WINDOW_WIDTH;

    /**
     * 窗口高度
     */
    private int mHeight = DEFAULT_MIX_WINDOW_HEIGHT;

    /**
     * 输出视频宽度
     */
    private int mOutputWidth;

    /**
     * 输出视频高度
     */
    private int mOutputHeight;

    /**
     * 混流分辨率设置
     * @param mixTemplate
     * @param width
     * @param height
     */
    public MixStreamingConfig(MixTemplate mixTemplate, int width, int height) {
        mMixTemplate = mixTemplate;
        mWidth = width;
        mHeight = height;
        // Applies x 0 and y 0.5 through setPosition, which also clears mLocation, so getLocation
        // returns null for configs built this way.
        setPosition(0, 0.5f);
    }

    /**
     * 混流小窗口位置自定义设置
     * @param mixTemplate
     * @param width
     * @param height
     * @param x：取值0-1
     * @param y：取值0-1
     */
    public MixStreamingConfig(MixTemplate mixTemplate, int width, int height, float x, float y) {
        mMixTemplate = mixTemplate;
        mWidth = width;
        mHeight = height;
        // An x or y outside [0, 1] makes setPosition throw IllegalArgumentException, so
        // construction fails. A custom position also leaves mLocation null.
        setPosition(x,y);
    }

    /**
     * 混流小窗口位置设置
     * @param mixTemplate
     * @param width
     * @param height
     * @param location
     */
    public MixStreamingConfig(MixTemplate mixTemplate, int width, int height, LOCATION location) {
        mMixTemplate = mixTemplate;
        mWidth = width;
        mHeight = height;
        // The corner is converted to its (x, y) pair, for example RIGHT_BOTTOM to (0, 0). A null
        // location makes the enum switch throw NullPointerException.
        setLocation(location);
    }

    /**
     * 获取小窗口的高度
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * 获取模板类型
     */
    public MixTemplate getMixTemplate() {
        return mMixTemplate;
    }

    /**
     * 在画中画模板中,获取小窗口的位置
     */
    public LOCATION getLocation() {
        return mLocation;
    }

    /**
     * 在画中画模板中,获取小窗口的左上角渲染的位置
     */
    public int getWindowPosX(WindowType windowType) {
        int x = 0;
        // Side by side splits the output into halves, so the sub window starts at half the output
        // width, for example 360 for a 720-wide output. The master and base windows stay at 0.
        if (mMixTemplate == MixTemplate.SIDE_BY_SIDE_H) {
            switch (windowType) {
                case MASTER_WINDOW:
                    x = 0;
                    break;
                case SUB_WINDOW:
                    x = mOutputWidth / 2;
                    break;
                default:
                    break;
            }
        } else if (mMixTemplate == MixTemplate.PIC_IN_PIC) {
            switch (windowType) {
                case SUB_WINDOW:
                    // Maps position x onto the free horizontal range: x = 1 gives 0, and x = 0
                    // gives outputWidth - width. Example: output 720, width 180 and x 0.5 give 540
                    // - (int)(0.5 * 540) = 270. MASTER and BASE stay at 0.
                    x = mOutputWidth - mWidth - (int)(getPositionX() * (mOutputWidth - mWidth));
                    break;
                default:
                    break;
            }
        }
        return x;
    }

    public int getWindowPosY(WindowType windowType) {
        int y = 0;
        if (mMixTemplate == MixTemplate.SIDE_BY_SIDE_H) {
            switch (windowType) {
                case MASTER_WINDOW:
                case SUB_WINDOW:
                    // Both halves share the same vertical offset, taken from position y. With
                    // output height 1280, height 320 and the default y 0.5, this is 960 -
                    // (int)(0.5 * 960) = 480.
                    y = mOutputHeight - mHeight - (int)(getPositionY() * (mOutputHeight - mHeight));
                    break;
                default:
                    break;
            }
        } else if (mMixTemplate == MixTemplate.PIC_IN_PIC) {
            switch (windowType) {
                case SUB_WINDOW:
                    // Uses the same mapping as x: y = 1 gives 0 and y = 0 gives outputHeight -
                    // height. The (int) cast truncates toward zero.
                    y = mOutputHeight - mHeight - (int)(getPositionY() * (mOutputHeight - mHeight));
                    break;
                default:
                    break;
            }
        }
        return y;
    }

    /**
     * 在画中画模板中,获取小窗口宽度
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * 在画中画模板中,获取小窗口的x坐标
     */
    public float getPositionX() {
        return mPositionX;
    }

    /**
     * 在画中画模板中,获取小窗口的y坐标
     */
    public float getPositionY() {
        return mPositionY;
    }

    /**
     * 设置小窗口宽度
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * 设置窗口高度
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * 在画中画模板中,设置小窗口位置(1,1)表示左上角,(0,0)表示右下角
     */
    public void setPosition(float x, float y) {
        // Both bounds are inclusive. Both values are checked before either field changes, so a
        // rejected call leaves the old position intact. NaN fails every comparison and is rejected
        // too.
        if ((x >= 0.0f && x <= 1.0f) && (y >= 0.0f && y <= 1.0f)) {
            mPositionX = x;
            mPositionY = y;
            // A custom position no longer names a corner, so mLocation is cleared and getLocation
            // returns null.
            mLocation = null;
        } else {
            throw new IllegalArgumentException("position must be [0.0, 1.0]");
        }
    }

    /**
     * 在画中画模板中,设置小窗口在画面中的相对位置
     */
    public void setLocation(LOCATION location) {
        mLocation = location;
        // Corners are the ends of the scale used by getWindowPos*, where 1 gives offset 0 and 0
        // gives the far edge.
        switch (mLocation) {
            case LEFT_TOP:
                mPositionX = 1.0f;
                mPositionY = 1.0f;
                break;
            case LEFT_BOTTOM:
                mPositionX = 1.0f;
                mPositionY = 0.0f;
                break;
            case RIGHT_TOP:
                mPositionX = 0.0f;
                mPositionY = 1.0f;
                break;
            case RIGHT_BOTTOM:
                mPositionX = 0.0f;
                mPositionY = 0.0f;
                break;
            default:
                break;
        }
    }

    public void setOutputHeight(int height) {
        this.mOutputHeight = height;
        // A negative height means the height is sized from the output: it becomes a third of the
        // output height, for example 1280 / 3 = 426 by integer division. Once set this way it is
        // positive, so later calls keep it.
        if (this.mHeight < 0) {
            this.mHeight = this.mOutputHeight / 3;
        }
    }

    public void setOutputWidth(int width) {
        this.mOutputWidth = width;
        // Width follows the same rule: a negative width becomes a third of the output width, for
        // example 720 / 3 = 240.
        if (this.mWidth < 0) {
            this.mWidth = this.mOutputWidth / 3;
        }
    }

    public int getWindowWidth(WindowType windowType) {
        // Starts at the full output width, which is what a template matching neither branch
        // returns. In side by side, master and sub get half the width each. In picture-in-picture,
        // the sub window keeps its own width and the other windows cover the whole output.
        int width = mOutputWidth;
        if (mMixTemplate == MixTemplate.SIDE_BY_SIDE_H) {
            switch (windowType) {
                case MASTER_WINDOW:
                case SUB_WINDOW:
                    width = mOutputWidth / 2;
                    break;
                case BASE_WINDOW:
                    width = mOutputWidth;
                default:
                    break;
            }
        } else if (mMixTemplate == MixTemplate.PIC_IN_PIC) {
            switch (windowType) {
                case MASTER_WINDOW:
                    width = mOutputWidth;
                    break;
                case SUB_WINDOW:
                    width = mWidth;
                    break;
                case BASE_WINDOW:
                    width = mOutputWidth;
                    break;
                default:
                    break;
            }
        }
        return width;
    }

    public int getWindowHeight(WindowType windowType) {
        // This starting value is returned only when the template matches neither branch. In side
        // by side, the master and sub heights come from mHeight rather than from the output, and
        // only the base window takes the output height.
        int height = mOutputWidth;
        if (mMixTemplate == MixTemplate.SIDE_BY_SIDE_H) {
            switch (windowType) {
                case MASTER_WINDOW:
                    height = mHeight;
                    break;
                case SUB_WINDOW:
                    height = mHeight;
                    break;
                case BASE_WINDOW:
                    height = mOutputHeight;
                    break;
                default:
                    break;
            }
        } else if (mMixTemplate == MixTemplate.PIC_IN_PIC) {
            switch (windowType) {
                case MASTER_WINDOW:
                    height = mOutputHeight;
                    break;
                case SUB_WINDOW:
                    height = mHeight;
                    break;
                case BASE_WINDOW:
                    height = mOutputHeight;
                    break;
                default:
                    break;
            }
        }
        return height;
    }
}

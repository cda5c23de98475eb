/*
 * Wraps a native player object identified by a long handle stored in mNativeID. innerNativeLoad
 * creates the object and keeps the returned handle. Every other inner method calls the matching
 * static native method, passing that handle as the last argument. The nested classes group
 * arguments for sprite text, sprite images, playback and offsets. Only innerNativeDestroy checks
 * the handle, so any other call made before a load passes 0 to the native side.
 */
package com.yy.y2aplayerandroid.player;

import android.graphics.Bitmap;

public class Y2APlayerInner {
    public static final String TAG = "Y2APlayerInner";
    /**
     * 0 means no native player is held; the value is set by innerNativeLoad and returned to 0 only
     * by resetNativeID.
     */
    public long mNativeID = 0;

    /**
     * Holds the same values innerNativeSetTextForSprite takes: a sprite key, a font file path, the
     * text, a font size and four color components.
     */
    public static class TextSpriteParams {
        public String mImageKey;
        public String mTtfFilePath;
        public String mText;
        public int mFontSize;
        public float mRed, mGreen, mBlue, mAlpha;

        public TextSpriteParams(String imageKey, String ttfFilePath, String text,int fontSize,float red, float green, float blue,float alpha) {
            mImageKey = imageKey;
            mTtfFilePath = ttfFilePath;
            mText = text;
            mFontSize = fontSize;
            mRed = red;
            mGreen = green;
            mBlue = blue;
            mAlpha = alpha;
        }
    }

    /**
     * Pairs a sprite key with an image path, matching the arguments of
     * innerNativeSetImageForSprite.
     */
    public static class  ImageSpriteParams{
        public String mImageKey;
        public String mImagePath;

        public ImageSpriteParams(String imageKey, String imagePath) {
            mImageKey = imageKey;
            mImagePath = imagePath;
        }
    }

    /**
     * Holds the speed and loop count that innerNativePlay passes on.
     */
    public static class PlayParams {
        public float mSpeed;
        public int mLoopCount;

        public PlayParams(float speed, int loopCount) {
            mSpeed = speed;
            mLoopCount = loopCount;
        }
    }

    /**
     * Holds the x and y offsets that innerNativeSetOffset passes on.
     */
    public static class OffsetParams {
        public float mOffsetX;
        public float mOffsetY;

        public OffsetParams(float offsetX, float offsetY) {
            mOffsetX = offsetX;
            mOffsetY = offsetY;
        }
    }

    public long getNativeID() {
        return mNativeID;
    }

    public void innerNativeClearImageForSprite(String spriteKey) {
        nativeClearImageForSprite(spriteKey, mNativeID);
    }

    public void innerNativeClearTextForSprite(String spriteKey) {
        nativeClearTextForSprite(spriteKey, mNativeID);
    }

    public void innerNativeDestroy() {
        // Skipped when no handle is held. mNativeID keeps its value afterwards; only resetNativeID
        // returns it to 0, after which this method does nothing.
        if(mNativeID != 0)
            nativeDestroy(mNativeID);
    }

    public int  innerNativeGetFPS() {
      return nativeGetFPS(mNativeID);
    }

    public int innerNativeGetFrameIndex() {
        return nativeGetFrameIndex(mNativeID);
    }

    public long innerNativeGetSize() {
        return nativeGetSize(mNativeID);
    }

    public boolean innerNativeIsStopped() {
        return nativeIsStopped(mNativeID);
    }

    public long innerNativeLoad(String params) {
        // Overwrites any previously held handle; the new value is both stored and returned.
        mNativeID = nativeLoad(params);
        return mNativeID;
    }

    public void innerNativePause(boolean pause) {
        nativePause(pause, mNativeID);
    }

    public int  innerNativePlay(float speed, int loopCount){
        return nativePlay(speed, loopCount, mNativeID);
    }

    public void innerNativeRender() {
        nativeRender(mNativeID);
    }

    public void innerNativeResize(int width, int height) {
        nativeResize(width, height, mNativeID);
    }

    public void innerNativeResourceRecycle(){
        // Passes no handle, so this call does not target this instance's native player.
        nativeResourceRecycle();
    }

    public void innerNativeSetFLipX(boolean flipX) {
        nativeSetFLipX(flipX, mNativeID);
    }

    public void innerNativeSetFLipY(boolean flipY) {
        nativeSetFLipY(flipY, mNativeID);
    }

    public void innerNativeSetImageForSprite(String spriteKey, String imagePath){
        nativeSetImageForSprite(spriteKey, imagePath, mNativeID);
    }

    public void innerNativeSetOffset(float offsetX, float offsetY){
        nativeSetOffset(offsetX, offsetY, mNativeID);
    }

    public void innerNativeSetScaleMode(int mode){
        nativeSetScaleMode(mode, mNativeID);
    }

    public void innerNativeSetTextForSprite(String spriteKey, String ttfFilePath,
                               String text,int fontSize, float red, float green, float blue,
                               float alpha){
        // Color components and font size are passed through unchanged; no range is checked here.
        nativeSetTextForSprite(spriteKey, ttfFilePath, text , fontSize,
                red, green, blue,alpha, mNativeID);
    }

    public void innerNativeSetTextImageForSprite(String spriteKey, Bitmap bitmap){
        // Supplies a ready-made Bitmap for the sprite instead of a font path and text.
        nativeSetTextImageForSprite(spriteKey, bitmap, mNativeID);
    }

    public void innerNativeStop(){
        nativeStop(mNativeID);
    }

    public void resetNativeID(){
        // Forgets the handle without calling native code; afterwards innerNativeDestroy does
        // nothing and other calls pass 0.
        mNativeID = 0;
    }

    /**
     * Native entry points; every one except nativeLoad and nativeResourceRecycle takes the player
     * handle as its last parameter.
     */
    public static native void nativeClearImageForSprite(String spriteKey, long nativeID);

    public static native void nativeClearTextForSprite(String spriteKey, long nativeID);

    public static native void nativeDestroy(long nativeID);

    public static native int nativeGetFPS(long nativeID);

    public static native int nativeGetFrameIndex(long nativeID);

    public static native long nativeGetSize(long nativeID);

    public static native boolean nativeIsStopped(long nativeID);

    /**
     * Returns the handle that innerNativeLoad stores in mNativeID.
     */
    public static native long nativeLoad(String path);

    public static native void nativePause(boolean pause, long nativeID);

    public static native int nativePlay(float speed, int loopCount, long nativeID);

    public static native void nativeRender(long nativeID);

    public static native void nativeResize(int width, int height, long nativeID);

    public static native void nativeResourceRecycle();

    public static native void nativeSetFLipX(boolean flipX, long nativeID);

    public static native void nativeSetFLipY(boolean flipY, long nativeID);

    public static native void nativeSetImageForSprite(String spriteKey, String imagePath, long nativeID);

    public static native void nativeSetOffset(float offsetX, float offsetY, long nativeID);

    public static native void nativeSetScaleMode(int mode, long nativeID);

    public static native void nativeSetTextForSprite(String spriteKey, String ttfFilePath,
                                                        String text,int fontSize, float red, float green, float blue,
                                                        float alpha, long nativeID);

    public static native void nativeSetTextImageForSprite(String spriteKey, Bitmap bitmap, long nativeID);

    public static native void nativeStop(long nativeID);
}

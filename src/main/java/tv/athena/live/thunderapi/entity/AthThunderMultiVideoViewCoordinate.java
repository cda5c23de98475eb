/*
 * Holds one rectangle of a multi-seat layout as five public mutable ints. They can be read
 * directly or through the getter and setter pairs, which read and write the same fields without
 * any checks. AthThunderMultiVideoViewParam uses this type both for each seat and for the
 * background.
 */
package tv.athena.live.thunderapi.entity;

/**
 * Position of one seat (or of the background) in a multi-seat view.
 */
public class AthThunderMultiVideoViewCoordinate {
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;
    public int mIndex;

    public int getX() {
        return mX;
    }

    public void setX(int x) {
        this.mX = x;
    }

    public int getY() {
        return mY;
    }

    public void setY(int y) {
        this.mY = y;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    public String toString() {
        // Compact form, for example {x=0, y=0, w=360, h=640, index=1}. The list form of the layout
        // param is built from these strings.
        return "{x=" + mX + ", y=" + mY + ", w=" + mWidth + ", h=" + mHeight + ", index=" + mIndex + "}";
    }
}

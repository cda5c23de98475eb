/*
 * Holds nine-patch chunk data: stretch divisions along each axis, content padding and one color
 * value per region. It converts this to and from a little-endian byte layout. The layout is four
 * count bytes, two skipped ints, four padding ints (left, right, top, bottom), one skipped int,
 * then the x divs, y divs and colors. The factories build chunks with given stretch bounds, zero
 * padding and nine colors set to FLAG_SET. toBytes writes the same layout readFrom parses.
 */
package com.yy.mobile.ui.gift.utils;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {

    /**
     * Used both as the value filled into colors and as the low-bit mask in validateCount.
     */
    public static final int FLAG_SET = 1;
    public static final int FLAG_CLEAR = 0;

    /**
     * A new chunk starts with version 1 and counts of two divs per axis, but its arrays stay null
     * until readFrom or a factory fills them.
     */
    public byte version = 1;
    // Number of horizontal div
    public byte numXDivs = 2;
    // Number of vertical div
    public byte numYDivs = 2;
    // Number of colors
    public byte numColors = 0;
    // horizontal divs
    public int xDivs[];
    // vertical divs
    public int yDivs[];
    // padding of view
    public Rect padding = new Rect();
    // colors
    public int colors[];

    public static NinePatchChunk fromBytes(byte[] np) {
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.readFrom(np);
        return chunk;
    }

    public void readFrom(byte[] np) {
        // The counts are read as signed bytes, so a count above 127 becomes negative and the array
        // allocation throws; too short an input throws when a read runs past the end.
        ByteBuffer byteBuffer = ByteBuffer.wrap(np).order(ByteOrder.LITTLE_ENDIAN);
        version = byteBuffer.get();
        numXDivs = byteBuffer.get();
        numYDivs = byteBuffer.get();
        numColors = byteBuffer.get();
        xDivs = new int[numXDivs];
        yDivs = new int[numYDivs];
        colors = new int[numColors];
        // Div counts must be non-zero and even, since divs come in start and end pairs. The color
        // count is not checked.
        NinePatchChunk.validateCount(xDivs.length);
        NinePatchChunk.validateCount(yDivs.length);
        // These two slots and the one after the padding are discarded; toBytes writes zeros there.
        byteBuffer.getInt();
        byteBuffer.getInt();
        padding.left = byteBuffer.getInt();
        padding.right = byteBuffer.getInt();
        padding.top = byteBuffer.getInt();
        padding.bottom = byteBuffer.getInt();
        byteBuffer.getInt();
        NinePatchChunk.readInts(xDivs, byteBuffer);
        NinePatchChunk.readInts(yDivs, byteBuffer);
        NinePatchChunk.readInts(colors, byteBuffer);
    }

    public static NinePatchChunk create(int out_l, int out_r, int out_t, int out_b) {
        // Returns null for inverted bounds. Otherwise, e.g. create(10, 20, 5, 15) gives xDivs {10,
        // 20} and yDivs {5, 15}.
        if (out_l > out_r || out_t > out_b) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.numXDivs = 2;
        chunk.xDivs = new int[2];
        chunk.xDivs[0] = out_l;
        chunk.xDivs[1] = out_r;
        chunk.numYDivs = 2;
        chunk.yDivs = new int[2];
        chunk.yDivs[0] = out_t;
        chunk.yDivs[1] = out_b;
        // Two divs per axis split the image into 3 by 3 regions, hence nine colors.
        chunk.numColors = 9;
        chunk.colors = new int[chunk.numColors];
        int len = chunk.colors.length;
        for (int i = 0; i < len; i++) {
            chunk.colors[i] = FLAG_SET;
        }
        chunk.padding.left = 0;
        chunk.padding.top = 0;
        chunk.padding.right = 0;
        chunk.padding.bottom = 0;
        return chunk;
    }

    /**
     * 通过传入的 xDivs和yDivs
     */
    public static NinePatchChunk createFromDivs(int[] yDivs, int[] xDivs) {
        // Takes yDivs first. Null or odd-length arrays give null, and the values are copied so
        // later changes to the caller's arrays do not affect the chunk.
        if (yDivs == null || xDivs == null || yDivs.length % 2 != 0 || xDivs.length % 2 != 0) {
            return null;
        }
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.numXDivs = (byte) xDivs.length;
        chunk.xDivs = new int[chunk.numXDivs];
        for (int i = 0; i < chunk.numXDivs; i++) {
            chunk.xDivs[i] = xDivs[i];
        }
        chunk.numYDivs = (byte) yDivs.length;
        chunk.yDivs = new int[chunk.numYDivs];
        for (int i = 0; i < chunk.numYDivs; i++) {
            chunk.yDivs[i] = yDivs[i];
        }
        chunk.numColors = 9;
        chunk.colors = new int[chunk.numColors];
        int len = chunk.colors.length;
        for (int i = 0; i < len; i++) {
            chunk.colors[i] = FLAG_SET;
        }
        chunk.padding.left = 0;
        chunk.padding.top = 0;
        chunk.padding.right = 0;
        chunk.padding.bottom = 0;
        return chunk;
    }

    /**
     * A null array writes nothing, while readInts needs a non-null array.
     */
    public static void writeInts(int[] data, ByteBuffer buffer) {
        if (data == null) {
            return;
        }
        for (int i : data) {
            buffer.putInt(i);
        }
    }

    public static void readInts(int[] data, ByteBuffer buffer) {
        for (int i = 0, len = data.length; i < len; i++) {
            data[i] = buffer.getInt();
        }
    }

    public static void validateCount(int xCount) {
        // Example: 2 passes, while 0 and 3 throw.
        if (xCount == 0 || (xCount & FLAG_SET) != 0) {
            throw new RuntimeException("invalid nine-patch: " + xCount);
        }
    }

    public byte[] toBytes() {
        // A default-constructed chunk has null arrays and yields null.
        if (xDivs == null || yDivs == null || colors == null) {
            return null;
        }
        // The header is 32 bytes: four count bytes plus seven ints. A chunk from create has 2 + 2
        // + 9 ints after it, so it takes 84 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(32 + (xDivs.length + yDivs.length + colors.length) * 4).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(version);
        // The count bytes are written from the fields, not from the array lengths; readFrom sizes
        // its arrays from them, so they must match.
        byteBuffer.put(numXDivs);
        byteBuffer.put(numYDivs);
        byteBuffer.put(numColors);

        byteBuffer.putInt(0);
        byteBuffer.putInt(0);

        // same padding order as readFrom: left, right, top, bottom
        byteBuffer.putInt(padding.left);
        byteBuffer.putInt(padding.right);
        byteBuffer.putInt(padding.top);
        byteBuffer.putInt(padding.bottom);
        byteBuffer.putInt(0);

        writeInts(xDivs, byteBuffer);
        writeInts(yDivs, byteBuffer);
        writeInts(colors, byteBuffer);

        // The buffer was sized to exactly what is written, so its whole backing array is the
        // result.
        return byteBuffer.array();
    }
}

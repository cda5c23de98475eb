/*
 * Describes a mixed canvas: a style plus one Params per stream placed on it, each holding that
 * stream's rectangle, mic slot and anchor uid. Equality and hashing are value-based over the style
 * and the params list, and Params compares all six of its fields, so layouts built separately are
 * equal when their contents match. clone rebuilds the list with cloned entries, so the copy shares
 * no Params objects with the original. LiveInfo.getMic2Uid reads the mic and uid of each entry.
 */
package tv.athena.live.streamaudience.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 混流&画布信息
 */
public final class MixVideoLayout implements Serializable, Cloneable {
    /**
     * 画布整体排版模式
     */
    public final Style style;
    /**
     * 主播流参数集合
     */
    public final List<Params> params;

    public MixVideoLayout(Style style,
                          List<Params> params) {
        this.style = style;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MixVideoLayout.class != o.getClass()) return false;

        MixVideoLayout that = (MixVideoLayout) o;

        if (style != that.style) return false;
        // List equality compares entries in order through Params.equals, so the same params in a
        // different order make two layouts unequal.
        return params != null ? params.equals(that.params) : that.params == null;

    }

    @Override
    public int hashCode() {
        int result = style != null ? style.hashCode() : 0;
        // Mirrors equals by combining the style's hash with the list hash, using 0 for nulls.
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MixVideoLayout{" +
                "style=" + style +
                ", params=" + params +
                '}';
    }


    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public MixVideoLayout clone() throws CloneNotSupportedException {
        // Makes a new list holding a fresh copy of each Params. The style enum is shared, since
        // each enum constant is a single instance.
        List<Params> clonedParams = new ArrayList<>();
        for (final Params tmpParams : params) {
            clonedParams.add(tmpParams.clone());
        }
        return new MixVideoLayout(style, clonedParams);
    }

    /**
     * 画布排布模式
     */
    public enum Style {
        HP,
        /**
         * 画中画模式
         */
        PIP,

        /**
         * 不识别的排布方式
         */
        NA
    }

    /**
     * 混流参数类，描述混到主流上的每一路流的配置
     */
    public static class Params implements Serializable, Cloneable {

        /**
         * h为该路流在画布中所占的高度
         */
        public final int h;
        /**
         * w为该路流在画布中所占的宽度
         */
        public final int w;
        /**
         * x为该路流视图左上角在画布中的X轴
         */
        public final int x;
        /**
         * y为该路流视图左上角在画布中的Y轴
         */
        public final int y;
        /**
         * mic为该路流在画布中排布的位置
         */
        public final int mic;
        /**
         * uid为该路流包含的主播uid
         */
        public final long uid;

        public Params(int h,
                      int w,
                      int x,
                      int y,
                      int mic,
                      long uid) {
            this.h = h;
            this.w = w;
            this.x = x;
            this.y = y;
            this.mic = mic;
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "Params{" +
                    "h=" + h +
                    ", w=" + w +
                    ", x=" + x +
                    ", y=" + y +
                    ", mic=" + mic +
                    ", uid=" + uid +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Params.class != o.getClass()) return false;

            Params params = (Params) o;

            if (h != params.h) return false;
            if (w != params.w) return false;
            if (x != params.x) return false;
            if (y != params.y) return false;
            if (mic != params.mic) return false;
            return uid == params.uid;

        }

        @Override
        public int hashCode() {
            int result = h;
            result = 31 * result + w;
            result = 31 * result + x;
            result = 31 * result + y;
            result = 31 * result + mic;
            // The two 32-bit halves of uid are xored so the value fits the int hash.
            result = 31 * result + (int) (uid ^ (uid >>> 32));
            return result;
        }

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public Params clone() {
            // Every field is a final primitive, so a new instance with the same values is a full
            // copy.
            return new Params(h, w, x, y, mic, uid);
        }
    }

}

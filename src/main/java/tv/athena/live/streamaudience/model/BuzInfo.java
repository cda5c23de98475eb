/*
 * Describes a co-host entry with a type, a seat position and a map of string extensions. The class
 * always owns its own HashMap, because each constructor copies the entries it is given. clone
 * copies the map again, so changes made after cloning stay within one instance.
 */
package tv.athena.live.streamaudience.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streambase.services.utils.FP;

/**
 * 连麦人群信息
 */
public class BuzInfo implements Serializable, Cloneable {
    /**
     * 连麦类型
     */
    public final int lianmaiType;
    /**
     * 所在线上版位顺序
     */
    public final int seat;
    /**
     * 可拓展属性
     */
    public final Map<String, String> extend;

    /**
     * Passes a fresh empty map, which the main constructor then copies into its own map.
     */
    public BuzInfo(int lianmaiType, int seat) {
        this(lianmaiType, seat, new HashMap<String, String>());
    }

    @Override
    public String toString() {
        return "BuzInfo{" +
                "lianmaiType=" + lianmaiType +
                ", seat=" + seat +
                ", extend=" + extend +
                '}';
    }

    public BuzInfo(int lianmaiType, int seat, Map<String, String> extend) {
        this.lianmaiType = lianmaiType;
        this.seat = seat;
        // The caller's map is copied rather than kept, so later changes to it do not reach this
        // instance. Copying is skipped when FP.isEmptyMap reports the input as empty.
        this.extend = new HashMap<>();
        if (!FP.isEmptyMap(extend)) {
            this.extend.putAll(extend);
        }
    }

    @Override
    public BuzInfo clone() {
        // Makes a fresh copy of the map, which the constructor copies once more.
        Map<String, String> ext = new HashMap<>();
        if (!FP.isEmptyMap(extend)) {
            ext.putAll(extend);
        }
        return new BuzInfo(lianmaiType, seat, ext);
    }
}

/*
 * Accumulates named integer counters in one static map and reports them as a single statistics
 * event, then empties the map.
 */
package com.garvato.core.messagenotifycenter;

import com.yy.hiidostatis.defs.obj.Property;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Set;

public class MessageStatisticUtil {

    public static HashMap<String,Integer> counts = new HashMap<>();

    /**
     * Adds value to the stored total, or stores it as the first total; increaseCount("a", 2) then
     * increaseCount("a", 3) leaves a at 5.
     */
    public static void increaseCount(String key, Integer value){
        if (counts != null) {
            Integer integer = counts.get(key);
            if (integer == null) {
                counts.put(key,value);
            } else {
                counts.put(key,integer+value);
            }
        }
    }

    public static HashMap<String, Integer> getCounts(){
        return counts;
    }

    /**
     * Skips an empty map. Otherwise it puts every counter into one Property as a string, reports
     * once, then clears so later counts start from zero.
     */
    public static void reportAndClearCounts(){
        if (counts != null && counts.size() > 0) {
            Set<String> keys = counts.keySet();
            Property property = new Property();
            for (String key : keys) {
                property.putString(key, String.valueOf(counts.get(key)));
            }
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("1803","0006",property);
            clearCounts();
        }
    }

    public static void clearCounts(){
        if (counts != null) {
            counts.clear();
        }
    }
}

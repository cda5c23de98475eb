/*
 * Holds attached views in a hash set: null is ignored, duplicates collapse, and getView returns
 * the live set itself.
 */
package mobile.yy.com.toucheventbus;

import java.util.HashSet;
import java.util.Set;

public class TouchViewHolder<VIEW> {
    public Set<VIEW> set = new HashSet<>();

    public void attach(VIEW view) {
        if (view != null) {
            set.add(view);
        }
    }

    public void dettach(VIEW view) {
        if (view != null) {
            set.remove(view);
        }
    }

    public Set<VIEW> getView() {
        return set;
    }
}

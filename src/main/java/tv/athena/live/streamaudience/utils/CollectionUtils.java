package tv.athena.live.streamaudience.utils;

import java.util.Collection;

/**
 * Visits each element of a collection in iteration order.
 */
public class CollectionUtils {
    public interface Visitor<T> {
        void visit(T element);
    }

    public static <T> void visit(Collection<T> collection, Visitor<T> visitor) {
        for (T element : collection) {
            visitor.visit(element);
        }
    }
}

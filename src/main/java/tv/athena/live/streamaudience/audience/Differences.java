/*
 * Set diff helpers that split two sets into only-old, common and only-new parts, either by equals
 * and hashCode or by a DiffOption predicate, and that pair matched elements. Null inputs are
 * treated as empty sets. Each result is built in new HashSets, and the inputs are only iterated.
 */
package tv.athena.live.streamaudience.audience;

import java.util.HashSet;
import java.util.Set;

import tv.athena.live.streambase.utils.Triple;
import tv.athena.live.streambase.utils.Tuple;

/**
 * 集合的 diff utils
 */
public final class Differences {

  /**
   * 集合的 diff，就是把集合分成了三个集合：仅在旧集合中、交集、仅在新集合中
   * 返回 Triple<仅旧集合, 交集, 仅新集合>
   */
  public static <T> Triple<Set<T>, Set<T>, Set<T>> diffSets(Set<T> oldSet, Set<T> newSet) {
    if (oldSet == null) {
      oldSet = new HashSet<>();
    }

    if (newSet == null) {
      newSet = new HashSet<>();
    }

    Set<T> left = new HashSet<>();
    Set<T> center = new HashSet<>();
    Set<T> right = new HashSet<>();

    for (T l : oldSet) {
      if (newSet.contains(l)) {
        center.add(l);
      } else {
        left.add(l);
      }
    }

    // Checking center instead of oldSet gives the same result, since center holds exactly the old
    // elements also found in newSet.
    for (T r : newSet) {
      if (!center.contains(r)) {
        right.add(r);
      }
    }

    return new Triple<>(left, center, right);
  }

  public static <T> Triple<Set<T>, Set<T>, Set<T>> diffSetsWithOption(Set<T> oldSet, Set<T> newSet, DiffOption option) {
    if (oldSet == null) {
      oldSet = new HashSet<>();
    }

    if (newSet == null) {
      newSet = new HashSet<>();
    }

    Set<T> left = new HashSet<>();
    Set<T> center = new HashSet<>();
    Set<T> right = new HashSet<>();

    for (T l : oldSet) {
      // Matching here uses only option.accept over a linear scan, so the cost grows with the old
      // size times the new size.
      if (containsMatch(newSet, l, option)) {
        center.add(l);
      } else {
        left.add(l);
      }
    }

    for (T r : newSet) {
      // A new element goes right unless option accepts it against some element already in center.
      if (!containsMatch(center, r, option)) {
        right.add(r);
      }
    }

    return new Triple<>(left, center, right);
  }

  /**
   * For each new element with an accepted equal in the old set, the old one goes into the first
   * set and the new one into the second; unmatched elements appear in neither.
   */
  public static <T> Tuple<Set<T>, Set<T>> diffMatchedPairs(Set<T> oldSet, Set<T> newSet, DiffOption option) {
    Set<T> left = new HashSet<>();
    Set<T> right = new HashSet<>();


    if (oldSet == null) {
      oldSet = new HashSet<>();
    }

    if (newSet == null) {
      newSet = new HashSet<>();
    }

    for (T r : newSet) {
      T l = findMatch(oldSet, r, option);

      if (l != null) {
        left.add(l);
        right.add(r);
      }
    }

    return new Tuple<>(left, right);

  }

  /**
   * Requires both equals and option.accept; returns the first such element in the set's iteration
   * order, or null.
   */
  public static <T> T findMatch(Set<T> set, T value, DiffOption option) {
    for (T t : set) {
      if (t.equals(value)) {
        if (option.accept(t, value)) {
          return t;
        }
      }
    }

    return null;
  }

  public static <T> boolean containsMatch(Set<T> set, T value, DiffOption option) {
    for (T t : set) {
      if (option.accept(t, value)) {
        return true;
      }
    }

    return false;
  }

  public interface DiffOption<T> {
    boolean accept(T t1, T t2);
  }
}

/*
 * Holds one mutable, publicly exposed set of Int values, so adding a duplicate changes nothing.
 */
package tv.athena.live.streambase.cut

import java.util.HashSet

class CutManager {
    val cuts: HashSet<Int> = HashSet()
}

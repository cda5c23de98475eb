/*
 * Treats a uid as reserved when it lies in any of the fixed half-open ranges below or is not
 * positive; filterReservedUid replaces reserved uids with 0.
 */
package com.yy.mobile.ui.utils;

import java.util.ArrayList;
import java.util.List;

public class UidUtil {

    public static final List<AnonymousRange> RESERVED_RANGES = new ArrayList<>();

    static {
        RESERVED_RANGES.add(new AnonymousRange(2074428900L, 2114428900L));
        RESERVED_RANGES.add(new AnonymousRange(2117428900L, 2118428900L));
        RESERVED_RANGES.add(new AnonymousRange(2118429900L, 2122429900L));
        RESERVED_RANGES.add(new AnonymousRange(2122449900L, 2126499900L));
        RESERVED_RANGES.add(new AnonymousRange(2126500000L, 2127000000L));
        RESERVED_RANGES.add(new AnonymousRange(2140000000L, 2142000000L));
        RESERVED_RANGES.add(new AnonymousRange(2148000000L, 2158000000L));
        RESERVED_RANGES.add(new AnonymousRange(2168000000L, 2171000000L));
        // The last range covers everything from 4200000000 up to, but excluding, Long.MAX_VALUE.
        RESERVED_RANGES.add(new AnonymousRange(4200000000L, Long.MAX_VALUE));
    }

    public static long filterReservedUid(long uid) {
        if (isReservedUid(uid)) {
            return 0L;
        }
        return uid;
    }

    public static boolean isReservedUid(long uid) {
        for (AnonymousRange range : RESERVED_RANGES) {
            if (range.contains(uid)) {
                return true;
            }
        }
        return false;
    }

    static class AnonymousRange {
        public final long start;
        public final long end;
        public AnonymousRange(long start, long end) {
            this.start = start;
            this.end = end;
        }
        public boolean contains(long point) {
            // Every range claims non-positive ids, so isReservedUid returns true for 0 and for any
            // negative uid.
            if (point <= 0) {
                return true;
            }
            if (point < start) {
                return false;
            }
            // end is exclusive: 2114428900 falls in no range, while 2074428900 is reserved.
            if (point >= end) {
                return false;
            }
            return true;
        }
    }
}

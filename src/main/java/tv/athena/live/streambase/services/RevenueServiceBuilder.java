/*
 * Keeps process-wide static lists of service types, top sids and sub sids, filled by the add
 * methods. The getters return the same list objects, so a change made through any reference is
 * seen by every reader.
 */
package tv.athena.live.streambase.services;

import java.util.ArrayList;
import java.util.List;

public class RevenueServiceBuilder {

    public static long SERVICE_ID_A = 4041273699L;
    public static long SERVICE_ID_B = 4040225123L;

    /**
     * Each list is an ArrayList shared by all callers through the static getters.
     */
    public static List<Integer> svcTypes = new ArrayList<Integer>();

    public static List<Long> topSids = new ArrayList<Long>();

    public static List<Long> subSids = new ArrayList<Long>();

    public static List<Long> getTopSids() {
        return topSids;
    }

    public static List<Long> getSubSids() {
        return subSids;
    }

    public static List<Integer> getSvcTypes() {
        return svcTypes;
    }

    /**
     * The add methods append without checking for duplicates, so adding the same sid twice leaves
     * it in the list twice.
     */
    public static void addSubSid(long subSid) {
        RevenueServiceBuilder.subSids.add(subSid);
    }
    public static void addTopSid(long topSid) {
        RevenueServiceBuilder.topSids.add(topSid);
    }

    public static void addSvcType(int svcType) {
        RevenueServiceBuilder.svcTypes.add(svcType);
    }
}

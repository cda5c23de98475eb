/*
 * Holds process-wide, mutable settings for the revenue service. Every accessor is synchronized on
 * the class, setters replace the whole list reference, and getters return the stored list object
 * itself rather than a copy.
 */
package tv.athena.live.streambase.services.revenue;

import java.util.ArrayList;
import java.util.List;

public class RevenueServiceParams {
    public static long broadcastUri = 4041273699L;
    public static long unicastUri = 4040225123L;
    /**
     * Starts empty. Until setServiceTypes supplies values, LpfRevenueService.onSvcData decodes
     * nothing.
     */
    public static List<Integer> serviceTypes = new ArrayList<>();
    public static List<Long> broUris = new ArrayList<>();
    public static List<Long> unicastUris = new ArrayList<>();

    public synchronized static List<Integer> getServiceTypes() {
        return serviceTypes;
    }

    public synchronized static List<Long> getBroUris() {
        return broUris;
    }

    public synchronized static List<Long> getUnicastUris() {
        return unicastUris;
    }

    /**
     * The caller's list is stored as is, so later changes the caller makes to it are seen by
     * readers.
     */
    public synchronized static void setServiceTypes(List<Integer> serviceTypes) {
        RevenueServiceParams.serviceTypes = serviceTypes;
    }

    public synchronized static void setBroUris(List<Long> broUris) {
        RevenueServiceParams.broUris = broUris;
    }

    public synchronized static void setUnicastUris(List<Long> unicastUris) {
        RevenueServiceParams.unicastUris = unicastUris;
    }
}

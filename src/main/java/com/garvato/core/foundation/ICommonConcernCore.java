/*
 * Asks the server for relation data, or for distance and time, for given user ids.
 */
package com.garvato.core.foundation;

import java.util.List;

public interface ICommonConcernCore {

    void requestLbsTime(List<Long> uidList);

    void requestUserRelation(List<Long> uidList);
}

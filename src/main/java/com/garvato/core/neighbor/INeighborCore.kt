/*
 * Declares a query that emits the neighbor entrance as a String.
 */
package com.garvato.core.neighbor

import com.garvato.core.IBaseCore

import io.reactivex.Flowable

public interface INeighborCore: IBaseCore {
    public fun queryNeighborEntrance(): Flowable<String>
}

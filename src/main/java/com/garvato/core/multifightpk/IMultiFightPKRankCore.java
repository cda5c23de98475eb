/*
 * Contract for one query that returns a Flowable of guest contribution rank results for an int
 * argument.
 */
package com.garvato.core.multifightpk;

import com.garvato.core.IBaseCore;

import io.reactivex.Flowable;

public interface IMultiFightPKRankCore extends IBaseCore {

    Flowable<MultiFightPK_OnQueryAllGuestContRank_EventArgs> queryAllGuestContRank(int contId);

}

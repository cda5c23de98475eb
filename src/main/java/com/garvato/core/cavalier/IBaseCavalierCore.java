/*
 * Declares the cavalier operations that BaseCavalierCoreImpl forwards to ICavalierCore.
 */
package com.garvato.core.cavalier;

public interface IBaseCavalierCore {

    void requestInfo();

    String getCavalierText();

    void queryOtherCavalierInfo(long uid);

    void closeCavalier();
}

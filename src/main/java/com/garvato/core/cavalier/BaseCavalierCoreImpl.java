/*
 * Implements IBaseCavalierCore by pure delegation: each of its four methods looks up the
 * ICavalierCore instance from CoreFactory on every call. It then forwards the arguments, and any
 * return value, unchanged, and keeps no state of its own.
 */
package com.garvato.core.cavalier;

import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;

public class BaseCavalierCoreImpl extends AbstractBaseCore implements IBaseCavalierCore {

    @Override
    public void requestInfo() {
        CoreFactory.getCore(ICavalierCore.class).requestInfo();
    }

    @Override
    public String getCavalierText() {
        return CoreFactory.getCore(ICavalierCore.class).getCavalierText();
    }

    @Override
    public void queryOtherCavalierInfo(long uid) {
        CoreFactory.getCore(ICavalierCore.class).queryOtherCavalierInfo(uid);
    }

    @Override
    public void closeCavalier(){
        CoreFactory.getCore(ICavalierCore.class).closeCavalier();
    }
}

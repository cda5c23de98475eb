/*
 * Implementation of IMRecoderCore whose init and destroy do nothing.
 */
package com.duowan.mobile.basemedia.api

class DefaultMRecoderCoreImpl: IMRecoderCore{
    override fun init() {

    }

    override fun destroy() {

    }


}

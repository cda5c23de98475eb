/*
 * Exposes gift configuration lookups as suspend functions for coroutine callers. Each method
 * forwards to one shared IGiftConfigApi instance inside withContext(Dispatchers.Default), so the
 * work runs on the Default pool rather than on the caller's dispatcher. Results, including null
 * for items the api does not find, are returned unchanged. The object keeps no state of its own
 * besides that api reference.
 */
package com.garvato.core.gift.config

import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftConfigType
import com.garvato.core.gift.config.bean.GiftRainBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * As a Kotlin object, this is a single instance, so every caller shares the same api reference.
 */
object GiftConfigCoroutineImpl : IGiftConfigCoroutineApi {

    /**
     * Set once, when the object is first accessed, so every method works against the same
     * instance.
     */
    private val api : IGiftConfigApi = GiftConfigParserNew.getInstance()

    override suspend fun getBigGiftInfos(): Map<Int, GiftConfigParser.BigGiftInfo> {
        return withContext(Dispatchers.Default) {
            api.bigGiftInfos
        }
    }

    override suspend fun getFreePropsList(): List<GiftConfigParser.FreeGiftConfigItem> {
        return withContext(Dispatchers.Default) {
            api.freeGifts
        }
    }

    override suspend fun getPutAwayGiftList(): List<GiftConfigParser.PaidGiftConfigItem> {
        return withContext(Dispatchers.Default) {
            api.allPaidGifts
        }
    }

    override suspend fun getVrGiftItemByType(type: Int): GiftConfigParser.VRGiftConfigItem? {
        return withContext(Dispatchers.Default) {
            api.getVRGiftItem(type)
        }
    }

    override suspend fun getAIGiftConfigById(type: Int): GiftConfigParser.AIGiftConfigItem? {
        return withContext(Dispatchers.Default) {
            api.getAIGiftItem(type)
        }
    }

    /**
     * This overload is chosen by passing an id; it returns only the paid gifts that
     * getPaidGiftsInCategory matches for that tempID, while the no-argument version returns
     * allPaidGifts.
     */
    override suspend fun getPutAwayGiftList(tempID: Int): List<GiftConfigParser.PaidGiftConfigItem> {
        return withContext(Dispatchers.Default) {
            api.getPaidGiftsInCategory(tempID)
        }
    }

    override suspend fun getGiftIconPath(type: Int): String? {
        return withContext(Dispatchers.Default) {
            api.getGiftNameById(type)
        }
    }

    override suspend fun isBigGift(giftType: Int): Boolean {
        return withContext(Dispatchers.Default) {
            api.isBigGift(giftType)
        }
    }

    override suspend fun isArGift(type: Int): Boolean {
        return withContext(Dispatchers.Default) {
            api.isBigGift(type)
        }
    }

    override suspend fun isAIGift(type: Int): Boolean {
        return withContext(Dispatchers.Default) {
            api.isAIGift(type)
        }
    }

    override suspend fun getFreeGiftConfigByType(type: Int): GiftConfigParser.FreeGiftConfigItem? {
        return withContext(Dispatchers.Default) {
            api.getFreeGiftItem(type)
        }
    }

    override suspend fun getBigGiftInfoByType(type: Int): GiftConfigParser.BigGiftInfo? {
        return withContext(Dispatchers.Default) {
            api.getBigGiftItem(type)
        }
    }

    /**
     * A null giftConfigType is forwarded to getGiftsByType as is, with no check here.
     */
    override suspend fun getGiftConfigsByType(giftConfigType: GiftConfigType?): List<GiftConfigItemBase> {
        return withContext(Dispatchers.Default) {
            api.getGiftsByType(giftConfigType)
        }
    }

    /**
     * The grade is the value from the api's getGiftRank for this type.
     */
    override suspend fun getGiftGrade(type: Int): Int {
        return withContext(Dispatchers.Default) {
            api.getGiftRank(type)
        }
    }

    override suspend fun getGiftPrice(type: Int): Int {
        return withContext(Dispatchers.Default) {
            api.getGiftPrice(type)
        }
    }

    override suspend fun getGiftConfigItemByType(type: Int): GiftConfigItemBase? {
        return withContext(Dispatchers.Default) {
            api.getGiftItem(type)
        }
    }

    override suspend fun getVrPropsList(): List<GiftConfigParser.VRGiftConfigItem> {
        return withContext(Dispatchers.Default) {
            api.vrGifts
        }
    }

    /**
     * The result may be null; when present, it is a map from String keys to GiftRainBean entries
     * for this type.
     */
    override suspend fun getGiftRainAttrsById(type: Int): Map<String, GiftRainBean>? {
        return withContext(Dispatchers.Default) {
            api.getGiftRainConfig(type)
        }
    }

    /**
     * The caller is suspended until setGiftItems returns, so lookups made after this call in the
     * same coroutine run after the new configs are set. A null list is passed through unchanged.
     */
    override suspend fun addExternalGiftConfig(configs: List<GiftConfigItemBase>?) {
        withContext(Dispatchers.Default){
            api.setGiftItems(configs)
        }
    }

}

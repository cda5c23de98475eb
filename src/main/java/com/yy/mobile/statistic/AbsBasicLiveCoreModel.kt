package com.yy.mobile.statistic

/** Data of one pending live-core statistic, kept by BasicLiveCoreStatistic under its logic key. */
abstract class AbsBasicLiveCoreModel

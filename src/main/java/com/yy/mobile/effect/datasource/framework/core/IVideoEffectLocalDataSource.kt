package com.yy.mobile.effect.datasource.framework.core

/**
 * A data source that reads its data on the device (assets, files).
 */
interface IVideoEffectLocalDataSource<out A, out B> : IVideoEffectDataSource<A, B>

package com.yy.mobile.effect.datasource.framework.core

/**
 * A data source that fetches its data from a server.
 */
interface IVideoEffectRemoteDataSource<out A, out B> : IVideoEffectDataSource<A, B>

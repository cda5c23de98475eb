package com.yy.mobile.effect.datasource.framework.core

/**
 * @FileName: IVideoEffectDataSource
 *
 *
 * 该框架不表示一种特定的数据类型返回
 *
 * 可直接用于同步或异步获取数据，如果用于异步获取数据，那么需要确保只有在数据获取成功才返回
 * 且只能成功一次，受限于rxjava的实现
 *
 * A: 获取数据的类型
 * B: 获取数据失败默认实现的类型
 *
 * 比如用于获取RxJava的类型，可以设置为IVideoEffectDataSource<Flowable<T>, T>或者IVideoEffectDataSource<Observable<T>, T>
 * 比如同步获取本地数据，可以设置为IVideoEffectDataSource<String, String>等任意可以同步返回的类型
 */
interface IVideoEffectDataSource<out A, out B> {
    /**
     * A and B are covariant, so a source of a subtype can stand in where a supertype is expected.
     */
    val data: A
    /**
     * 由于[data]返回的可能不一定是某种数据类型，所以此处提供一个可用的默认实现
     * @return B
     */
    val fallbackData: B?
}

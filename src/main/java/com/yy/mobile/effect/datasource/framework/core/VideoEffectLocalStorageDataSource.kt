package com.yy.mobile.effect.datasource.framework.core

/**
 * @FileName: VideoEffectLocalStorageDataSource
 *
 *
 * 本地获取数据的对象定义
 *
 * A: 获取数据的类型
 * B: 获取数据失败默认实现的类型
 *
 * </P>
 * 本地获取数据在逻辑上可能需要执行解压缩等动作，请确保{@link #unzipEffectPkg()} PERFECT
 */
abstract class VideoEffectLocalStorageDataSource<out A, out B> : IVideoEffectLocalDataSource<A, B> {

    /**
     * 解压
     */
    abstract fun unzipEffectPkg()
}

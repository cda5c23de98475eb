package com.yy.minlib.livetemplate.newslide

/**
 * ChannelSlideContainer implements this and forwards each call to its layout manager or
 * RecyclerView.
 */
interface ISlideCtrl {

  /**
   * 自动切换频道
   * @param anim true 带动画滑动 false 只通知当前页面
   */
  fun autoSlide(anim:Boolean)

  /**
   * 自动切换 下一频道
   * @param isNext  true 向下 false 向上
   */
  fun autoSlideAnim(isNext: Boolean)

  /**
   * 设置垂直滑动
   * @param enable false 关闭滑动 true 打开滑动
   */
  fun enableVerticalSlide(enable: Boolean)
}

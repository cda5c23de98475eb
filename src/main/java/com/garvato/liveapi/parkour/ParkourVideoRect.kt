package com.garvato.liveapi.parkour

import android.graphics.RectF

/**
 * 主播跑道绘制消息
 */
class ParkourVideoRect(val uid: Long, val rectF: RectF)

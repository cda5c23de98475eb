package com.garvato.event.parkour

/**
 * 奔跑赛道结束
 */
class ParkourFinishEvent

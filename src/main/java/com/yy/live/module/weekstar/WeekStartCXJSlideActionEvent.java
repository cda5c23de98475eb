package com.yy.live.module.weekstar;

/**
 * Posted when the week-star banner has been slid.
 */
public final class WeekStartCXJSlideActionEvent {
}

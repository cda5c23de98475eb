/*
 * Lazily creates the shared barrage RxBus on the first getBus call, via RxBus.create with 10 and
 * BUS_NAME.
 */
package com.yy.mobile.barrage;

import com.yy.mobile.RxBus;

public class BarrageRxBus {


	public static final String BUS_NAME = "barrage_bus";

	public static RxBus bus;

	public static RxBus getBus() {
		if (bus == null) {
			bus = RxBus.create(10, BUS_NAME);
		}
		return bus;
	}
}

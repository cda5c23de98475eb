/*
 * Carries a red diamond amount with a success flag; success is a boxed Boolean, so it can be null,
 * and testing it directly in an if would then throw NullPointerException.
 */
package com.yy.mobile.plugin.main.events;

public final class IPayClient_onQueryRedDiamondAmount_EventArgs {

	public final long amount;
	public final Boolean success;
	
	public IPayClient_onQueryRedDiamondAmount_EventArgs(Boolean success, long amount){
		this.success = success;
		this.amount = amount;
	}

	public long getAmount() {
		return amount;
	}

	public Boolean getSuccess() {
		return success;
	}
	
	
}

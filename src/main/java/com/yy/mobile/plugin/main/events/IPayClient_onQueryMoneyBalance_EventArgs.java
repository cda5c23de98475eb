/*
 * Reports a money balance query as an int result code, a MoneyBalance and a message, with two
 * constructors that differ only in whether the message is given.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.pay.MoneyBalance;

/**
 * 钱相关功能变更回调
 *
 */
public final class IPayClient_onQueryMoneyBalance_EventArgs {
	public MoneyBalance balance;
	public  int result;
	/**
	 * 错误描述
	 */
	public String message= "";

	/**
	 * The message is not set here, so it keeps its initializer value and is non-null; only the
	 * other constructor can make it null.
	 */
	public IPayClient_onQueryMoneyBalance_EventArgs(int result,MoneyBalance balance ) {
		this.result = result;
		this.balance = balance;
	}

	public String getMessage() {
		return message;
	}

	public MoneyBalance getBalance() {
		return balance;
	}

	public int getResult() {
		return result;
	}

	public IPayClient_onQueryMoneyBalance_EventArgs(int result,MoneyBalance balance, String message ) {
		this.result = result;
		this.balance = balance;
		this.message = message;
	}


}

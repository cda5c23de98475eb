/*
 * Contract for objects that check their own state and report the result as a boolean.
 */
package com.yy.mobile.util.valid;

public interface Validateable {

	public boolean validate();

}

/*
 * Holds a numeric result code and a message, both public and mutable.
 */
package com.garvato.core.customizedIm;

public class RGGatherResultEventArgs {

	public int resultCode;
	public String message;

	public RGGatherResultEventArgs(int resultCode, String message) {
		this.resultCode = resultCode;
		this.message = message;
	}
}
